/*
 * Holds one process-wide list of junk types between screens, with the instance created lazily on
 * the first getInstance call.
 */
package com.security.clean.antivirus.master.clean.lib.utils;

import com.security.clean.antivirus.master.clean.source.model.JunkType;

import java.util.ArrayList;

public class JunkTypeCache {

  private static JunkTypeCache instance;
  private ArrayList<JunkType> junkTypes;

  public static JunkTypeCache getInstance() {
    if (instance == null) {
      instance = new JunkTypeCache();
    }
    return instance;
  }

  public void setJunkTypes(ArrayList<JunkType> junkTypes) {
    this.junkTypes = junkTypes;
  }

  /**
   * Returns the stored list itself, possibly null; with select true every entry is checked first,
   * which changes it for all holders.
   */
  public ArrayList<JunkType> getAndSelectJunkTypes(boolean select) {
    if (select) {
      if (junkTypes != null) {
        for (JunkType junkType : junkTypes) {
          junkType.setChecked(true);
        }
      }
    }
    return junkTypes;
  }

  public void clearJunkTypes() {
    if (junkTypes != null) {
      // Clearing empties the very list passed to setJunkTypes, so any caller still holding it sees
      // it empty.
      junkTypes.clear();
      junkTypes = null;
    }
  }

}
