/*
 * Adds up the sizes of selected junk entries, skipping null ones; a null or empty list gives 0.
 * For example, selected entries of 100 and 50 with an unselected 30 give 150.
 */
package com.security.clean.antivirus.master.clean.lib.utils;

import com.security.clean.antivirus.master.clean.lib.model.BaseJunk;

import java.util.List;

public class JunkUtils {

  public static long sumSelectedSize(List<BaseJunk> junks) {
    if (junks == null || junks.isEmpty()) {
      return 0L;
    }

    long totalSize = 0L;
    for (BaseJunk junk : junks) {
      if (junk != null && junk.isSelected()) {
        long size = junk.getSize();
        totalSize += size;
      }
    }

    return totalSize;
  }

}
