/*
 * Parcelable record of one image on the device: path, name, dimensions, size, mime type, and
 * selected and hidden flags.
 */
package com.security.clean.antivirus.master.clean.source.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalImage implements Parcelable {
   private String path;
   private String name;

   /**
    * Package-private unlike the other fields, so classes in this package can read it directly.
    */
   int width;
   private int height;

   private long size;
   private boolean selected;
   private boolean hidden;
   private String mimeType;

   public LocalImage() {
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Order is path, name, width, size, selected, hidden, mimeType, height; height comes last,
      // unlike the field order, and the Parcel constructor must read in exactly this order.
      dest.writeString(this.path);
      dest.writeString(this.name);
      dest.writeInt(this.width);
      dest.writeLong(this.size);
      dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
      dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
      dest.writeString(this.mimeType);
      dest.writeInt(this.height);
   }

   protected LocalImage(Parcel in) {
      this.path = in.readString();
      this.name = in.readString();
      this.width = in.readInt();
      this.size = in.readLong();
      this.selected = in.readByte() != 0;
      this.hidden = in.readByte() != 0;
      this.mimeType = in.readString();
      this.height = in.readInt();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * Used by Android to rebuild images, and arrays of them, from a Parcel.
    */
   public static final Parcelable.Creator<LocalImage> CREATOR = new Parcelable.Creator<LocalImage>() {
      @Override
      public LocalImage createFromParcel(Parcel source) {
         return new LocalImage(source);
      }

      @Override
      public LocalImage[] newArray(int size) {
         return new LocalImage[size];
      }
   };
}
