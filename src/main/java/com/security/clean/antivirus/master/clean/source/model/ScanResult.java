/*
 * Groups a scan's junk categories with its boost items; the setters keep the given list references
 * without copying.
 */
package com.security.clean.antivirus.master.clean.source.model;

import com.security.clean.antivirus.master.clean.source.boost.BoostItem;

import java.util.List;

public class ScanResult {
   private List<JunkType> junkTypes;
   private List<BoostItem> boostItems;

   public void setJunkTypes(List<JunkType> junkTypes) {
      this.junkTypes = junkTypes;
   }

   public void setBoostItems(List<BoostItem> boostItems) {
      this.boostItems = boostItems;
   }
}
