/*
 * Holds data about one app or package file: package name, version code, icon, label, size, file
 * path and junk slot, through plain getters and setters.
 */
package com.security.clean.antivirus.master.clean.source.model;

import android.graphics.drawable.Drawable;

public class AppInfo {
   private int versionCode;

   private String packageName;
   /**
    * The Drawable is held by reference as given to setIcon.
    */
   private Drawable icon;
   private String label;
   private long size;
   private String path;
   /**
    * The junk slot (0 to 5) the item was listed under.
    */
   private int type;

   public int getType() {
      return type;
   }

   /**
    * No range check is made here, so values outside 0 to 5 are stored as given.
    */
   public void setType(int type) {
      this.type = type;
   }

   public String getPath() {
      return path;
   }

   public void setPath(String path) {
      this.path = path;
   }

   public int getVersionCode() {
      return versionCode;
   }

   public void setVersionCode(int versionCode) {
      this.versionCode = versionCode;
   }

   public String getPackageName() {
      return packageName;
   }

   public void setPackageName(String packageName) {
      this.packageName = packageName;
   }

   public Drawable getIcon() {
      return icon;
   }

   public void setIcon(Drawable icon) {
      this.icon = icon;
   }

   /**
    * getName and setName read and write the label field.
    */
   public String getName() {
      return label;
   }

   public void setName(String label) {
      this.label = label;
   }

   public long getSize() {
      return size;
   }

   public void setSize(long size) {
      this.size = size;
   }
}
