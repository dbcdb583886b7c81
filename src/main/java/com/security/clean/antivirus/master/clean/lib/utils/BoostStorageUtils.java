/*
 * Pairs a formatted size string with a storage unit, both Parcelable so they can be passed between
 * Android components.
 */
package com.security.clean.antivirus.master.clean.lib.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class BoostStorageUtils {

  public enum Unit implements Parcelable {
    /**
     * Byte
     */
    B(0),
    /**
     * KByte
     */
    KB(1),
    /**
     * MByte
     */
    MB(2),
    /**
     * GByte
     */
    GB(3),
    /**
     * TByte
     */
    TB(4),
    /**
     * Petabyte
     */
    PB(5);

    /**
     * Must equal the constant's declaration position, because createFromParcel looks the unit up
     * with values()[value]; B is 0 and PB is 5.
     */
    private int value;

    Unit(int value) {
      this.value = value;
    }

    public static final Creator<Unit> CREATOR = new Creator<Unit>() {
      @Override
      public Unit createFromParcel(Parcel in) {
        int value = in.readInt();
        // A value outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        return Unit.values()[value];
      }

      @Override
      public Unit[] newArray(int size) {
        return new Unit[size];
      }
    };

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(value);
    }
  }

  public static class StorageModel implements Parcelable {
    public String value;
    public Unit unit;

    public StorageModel() {
    }

    protected StorageModel(Parcel in) {
      value = in.readString();
      unit = in.readParcelable(Unit.class.getClassLoader());
    }

    public static final Creator<StorageModel> CREATOR = new Creator<StorageModel>() {
      @Override
      public StorageModel createFromParcel(Parcel in) {
        return new StorageModel(in);
      }

      @Override
      public StorageModel[] newArray(int size) {
        return new StorageModel[size];
      }
    };

    @Override
    public String toString() {
      // Joins number and unit with no space, so value "1.5" with MB gives "1.5MB"; unit must be
      // set before this is called.
      return value + unit.toString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(value);
      // The unit is written as a nested Parcelable and read back with Unit's class loader in the
      // constructor.
      dest.writeParcelable(unit, flags);
    }
  }

}
