/*
 * Mutable record of one scanned entry: its path, name, level, type, detail text and the ignored,
 * selected and virus flags. Identity rests on the path alone, so two items with the same path are
 * equal in sets and maps whatever their other fields hold.
 */
package com.security.clean.antivirus.master.ui.cloudscan.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class ScanItem {

    private String path;
    private String name;
    private int level;
    private String type;
    private String detail;
    private boolean ignored;
    private boolean selected;
    private boolean virus;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean getIgnored() {
        return ignored;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVirus() {
        return virus;
    }

    public void setVirus(boolean virus) {
        this.virus = virus;
    }

    /**
     * Equal only to another object of exactly this class with the same path; TextUtils.equals
     * treats two null paths as equal, so items without a path all match each other.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        return TextUtils.equals(((ScanItem) obj).getPath(), path);
    }

    /**
     * Hashes the path alone to stay consistent with equals; a null path hashes to 0.
     */
    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    
}
