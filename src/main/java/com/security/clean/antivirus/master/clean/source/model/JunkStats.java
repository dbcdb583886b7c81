/*
 * Plain holder pairing a total size with an item count; the setters store values unchecked.
 */
package com.security.clean.antivirus.master.clean.source.model;

public class JunkStats {
   private long size;
   private int count;

   public long getSize() {
      return size;
   }

   public void setSize(long size) {
      this.size = size;
   }

   public int getCount() {
      return count;
   }

   public void setCount(int count) {
      this.count = count;
   }
}
