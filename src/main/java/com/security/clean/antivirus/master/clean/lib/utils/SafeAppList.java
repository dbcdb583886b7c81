/*
 * Holds the package list that buildItems marks as type 1; it starts empty, and getSafePackages
 * returns the live list.
 */
package com.security.clean.antivirus.master.clean.lib.utils;

import java.util.ArrayList;
import java.util.List;

public class SafeAppList {

  private static final List<String> safePackages;

  static {
    safePackages = new ArrayList<>();
  }

  public static List<String> getSafePackages() {
    return safePackages;
  }

}
