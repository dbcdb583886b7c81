/*
 * Describes one app entry for memory boost, identified by its package name. Equality and hashing
 * use only that name, and natural ordering puts larger sizes first. setType also sets the default
 * selection. The item travels as a Parcelable whose write and read orders must stay the same.
 */
package com.security.clean.antivirus.master.clean.source.boost;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BoostItem implements Parcelable, Comparable {
   /**
    * Transient and not written to the parcel, so an item rebuilt from a Parcel has no icon.
    */
   private transient Drawable icon;
   private String label;
   private String packageName;
   private long size;
   private int type;
   private boolean selected;
   private int state;
   private long lastUsed;
   private boolean checked;

   // Sorts by size, largest first
   @Override
   public int compareTo(Object o) {
      return compareBySize( (BoostItem) o);
   }

   public BoostItem() {
   }

   public BoostItem(String packageName) {
      this.packageName = packageName;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      }

      if (!(o instanceof BoostItem)) {
         return false;
      }

      BoostItem boostItem = (BoostItem) o;
      // Two items with null package names count as equal, matching hashCode's 0 for null.
      return TextUtils.equals(packageName, boostItem.packageName);
   }

   @Override
   public int hashCode() {
      return packageName == null ? 0 : packageName.hashCode();
   }

   public void setIcon(Drawable icon) {
      this.icon = icon;
   }

   public int getState() {
      return state;
   }

   public void setState(int state) {
      this.state = state;
   }

   public boolean getSelected() {
      return selected;
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   public String getLabel() {
      return label;
   }

   public void setLabel(String label) {
      this.label = label;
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

   public int getType() {
      return type;
   }

   public void setType(int type) {
      // Selection is reset on every call, so an earlier setSelected is overwritten; call
      // setSelected after setType to change it.
      this.type = type;

      // Types 0, 1 and 3 start unselected, all others selected
      if (type == 3 || type == 0 || type == 1) {
         setSelected(false);
      } else {
         setSelected(true);
      }
   }

   public int compareBySize(BoostItem another) {
      if (another.getSize() == getSize()) {
         return 0;
      }
      // Example: this size 10 and another 30 give 20 > 0, so the result is 1 and this item sorts
      // after the larger one.
      if (another.getSize() - getSize() > 0) {
         return 1;
      } else {
         return -1;
      }
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Field order here must match the Parcel constructor exactly; the icon is left out.
      dest.writeString(this.label);
      dest.writeString(this.packageName);
      dest.writeLong(this.size);
      dest.writeInt(this.type);
      dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
      dest.writeInt(this.state);
      dest.writeLong(this.lastUsed);
      dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
   }

   protected BoostItem(Parcel in) {
      this.label = in.readString();
      this.packageName = in.readString();
      this.size = in.readLong();
      // Assigned directly rather than through setType, so the parcelled selected value is kept.
      this.type = in.readInt();
      this.selected = in.readByte() != 0;
      this.state = in.readInt();
      this.lastUsed = in.readLong();
      this.checked = in.readByte() != 0;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * Lets Android rebuild items, and arrays of them, from a Parcel.
    */
   public static final Creator<BoostItem> CREATOR = new Creator<BoostItem>() {
      @Override
      public BoostItem createFromParcel(Parcel source) {
         return new BoostItem(source);
      }

      @Override
      public BoostItem[] newArray(int size) {
         return new BoostItem[size];
      }
   };
}
