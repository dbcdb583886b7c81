/*
 * Holds one junk entry found by a scan: its path, owning package, size, label, summary, icon, and
 * pinned and selected flags. It also lets the entry travel between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel form a pair that must stay in step, and the
 * icon lives only in memory.
 */
package com.security.clean.antivirus.master.clean.lib.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class BaseJunk implements Parcelable {

  private String path;
  private String packageName;
  private long size;
  private String label;
  private String summary;
  /**
   * Not written to the Parcel, so an entry rebuilt through CREATOR has a null icon and the caller
   * must load it again.
   */
  private Drawable icon;
  private boolean pinned;
  /**
   * Entries start selected, so a fresh entry already counts in JunkUtils.sumSelectedSize.
   */
  private boolean selected = true;

  public BaseJunk() {
  }

  /**
   * Reads in exactly the order writeToParcel writes; reordering or adding a field on one side only
   * shifts every later read.
   */
  protected BaseJunk(Parcel in) {
    path = in.readString();
    packageName = in.readString();
    size = in.readLong();
    label = in.readString();
    summary = in.readString();
    pinned = in.readByte() != 0;
    selected = in.readByte() != 0;
  }

  public static final Creator<BaseJunk> CREATOR = new Creator<BaseJunk>() {
    @Override
    public BaseJunk createFromParcel(Parcel in) {
      return new BaseJunk(in);
    }

    @Override
    public BaseJunk[] newArray(int size) {
      return new BaseJunk[size];
    }
  };

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public long getSize() {
    return size;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getSummary() {
    return summary;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public Drawable getIcon() {
    return icon;
  }

  public void setIcon(Drawable icon) {
    this.icon = icon;
  }

  public void setPinned(boolean pinned) {
    this.pinned = pinned;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(path);
    dest.writeString(packageName);
    dest.writeLong(size);
    dest.writeString(label);
    dest.writeString(summary);
    // Booleans go out as one byte, 1 or 0, and the reader treats any non-zero byte as true.
    dest.writeByte((byte) (pinned ? 1 : 0));
    dest.writeByte((byte) (selected ? 1 : 0));
  }
}
