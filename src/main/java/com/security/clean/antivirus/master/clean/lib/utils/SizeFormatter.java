/*
 * Formats a byte count with binary steps and one decimal, so 1536 gives "1.5 KB" and 1023 gives
 * "1023 B"; Locale.ENGLISH keeps the decimal point a dot.
 */
package com.security.clean.antivirus.master.clean.lib.utils;

import java.util.Locale;

public class SizeFormatter {
  public static String formatSize(long byteSize) {
    if (byteSize >= 1073741824L) {
      return String.format(Locale.ENGLISH, "%.1f GB", (float) byteSize / 1073741824L);
    } else if (byteSize >= 1048576L) {
      return String.format(Locale.ENGLISH, "%.1f MB", (float) byteSize / 1048576L);
    } else if (byteSize >= 1024L) {
      return String.format(Locale.ENGLISH, "%.1f KB", (float) byteSize / 1024L);
    } else {
      return String.format(Locale.ENGLISH, "%d B", byteSize);
    }
  }
}
