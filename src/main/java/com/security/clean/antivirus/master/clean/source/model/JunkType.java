/*
 * Represents one category of junk found by a scan, extending JunkGroup with a tri-state check flag
 * and a scan-finished flag. computeChecked derives the flag from the selection of the group's
 * junks, while setChecked pushes a selection down to every junk. The static arrays give the
 * category titles and icons. The group is Parcelable, including its inherited type, total size and
 * junk list.
 */
package com.security.clean.antivirus.master.clean.source.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.clean.lib.model.BaseJunk;
import com.security.clean.antivirus.master.clean.lib.model.JunkGroup;

import java.util.ArrayList;

public class JunkType extends JunkGroup implements Parcelable {
    /**
     * Parallel six-entry arrays: entry i of titleIds goes with entry i of iconIds.
     */
    public static final int[] titleIds = new int[]{R.string.clean_system_cache, R.string.clean_memory_junk,
            R.string.clean_residual_files, R.string.clean_cache_junk,R.string.clean_obsolete_apks, R.string.clean_temp_junk};
    public static final int[] iconIds = new int[]{R.drawable.ic_clean_apk, R.drawable.ic_memory_junk,
            R.drawable.ic_clean_residual, R.drawable.ic_clean_cache,R.drawable.ic_clean_obsolete, R.drawable.ic_temp_files};

    /**
     * Boxed so that null can mean a mixed selection.
     */
    private Boolean checked;
    private boolean scanFinished;

    public JunkType() {
    }

    public Boolean computeChecked() {
        if (junks == null) {
            junks = new ArrayList<>();
        }

        // Null junks are ignored. An empty list leaves both flags true and returns true, since
        // checkedAll is tested first. Example: one selected and one unselected junk clear both
        // flags, giving null.
        boolean checkedAll = true;
        boolean uncheckedAll = true;
        for (BaseJunk junk : junks) {
            if (junk != null) {
                checkedAll = checkedAll && junk.isSelected();
                uncheckedAll = uncheckedAll && !junk.isSelected();
            }
        }

        if (checkedAll) {
            return checked = true;
        }

        if (uncheckedAll) {
            return checked = false;
        }

        return checked = null;
    }


    /**
     * The value is not stored in checked; call computeChecked afterwards to refresh it.
     */
    public void setChecked(Boolean checked) {
        if (junks == null) {
            junks = new ArrayList<>();
        }

        for (BaseJunk junk : junks) {
            junk.setSelected(checked);
        }
    }

    public boolean isScanFinished() {
        return scanFinished;
    }

    public void setScanFinished(boolean scanFinished) {
        this.scanFinished = scanFinished;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null checked intact, and the constructor below reads fields in this
        // same order.
        dest.writeValue(this.checked);
        dest.writeByte(this.scanFinished ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeLong(this.totalSize);
        dest.writeTypedList(this.junks);
    }

    protected JunkType(Parcel in) {
        this.checked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.scanFinished = in.readByte() != 0;
        this.type = in.readInt();
        this.totalSize = in.readLong();
        this.junks = in.createTypedArrayList(BaseJunk.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JunkType> CREATOR = new Creator<JunkType>() {
        @Override
        public JunkType createFromParcel(Parcel source) {
            return new JunkType(source);
        }

        @Override
        public JunkType[] newArray(int size) {
            return new JunkType[size];
        }
    };
}
