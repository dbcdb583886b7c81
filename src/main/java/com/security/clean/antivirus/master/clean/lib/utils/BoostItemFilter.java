/*
 * Narrows a scan result to launchable apps (type 2), returning a new list and leaving the input
 * list untouched.
 */
package com.security.clean.antivirus.master.clean.lib.utils;

import com.security.clean.antivirus.master.clean.source.boost.BoostItem;

import java.util.ArrayList;
import java.util.List;

public class BoostItemFilter {

  public static List<BoostItem> filterSafeItems(List<BoostItem> items) {
    List<BoostItem> filteredItems = new ArrayList<>();
    for (BoostItem item : items) {
      // keep only launchable apps
      if (item.getType() == 2) {
        filteredItems.add(item);
      }
    }
    return filteredItems;
  }
}
