package com.security.clean.antivirus.master.clean.lib.model;

import java.util.List;

/**
 * Plain holder whose sizes and type are set independently. Nothing here keeps them consistent
 * with the junks list.
 */
public class JunkGroup {

  protected long freedSize;
  protected int type;
  protected long totalSize;
  protected List<BaseJunk> junks;

  public long getFreedSize() {
    return freedSize;
  }

  public void setFreedSize(long freedSize) {
    this.freedSize = freedSize;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public long getTotalSize() {
    return totalSize;
  }

  public void setTotalSize(long totalSize) {
    this.totalSize = totalSize;
  }

  public void setJunkList(List<BaseJunk> junks) {
    this.junks = junks;
  }

  /**
   * Returns the stored list itself, or null if it was never set.
   */
  public List<BaseJunk> getJunks() {
    return junks;
  }
}
