/*
 * Checks that formatSize shows whole bytes below 1024 and above that divides by 1024 per unit,
 * with one decimal place.
 */
package com.security.clean.antivirus.master.clean.lib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SizeFormatterTest {
    @Test
    public void stepsUpBy1024AtEachUnit() {
        assertEquals("1023 B", SizeFormatter.formatSize(1023));
        assertEquals("1.0 KB", SizeFormatter.formatSize(1024));
        assertEquals("1.5 KB", SizeFormatter.formatSize(1536));
        assertEquals("1.0 MB", SizeFormatter.formatSize(1048576));
        // 1073741824 is 1024 cubed, so times 5 / 2 gives 2.5 GB; the long literal keeps the
        // product out of int range.
        assertEquals("2.5 GB", SizeFormatter.formatSize(1073741824L * 5 / 2));
    }
}
