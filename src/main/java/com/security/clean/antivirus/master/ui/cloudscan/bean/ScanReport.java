package com.security.clean.antivirus.master.ui.cloudscan.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The type picks the result card. The two counts are set independently; nothing keeps
 * totalCount in step with dangerCount.
 */
public class ScanReport {

    private int totalCount;
    private int type;
    private int dangerCount;
    
    private List<ScanItem> items = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDangerCount() {
        return dangerCount;
    }

    public void setDangerCount(int dangerCount) {
        this.dangerCount = dangerCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the live list, so changes made by callers alter this report.
     */
    public List<ScanItem> getItems() {
        return this.items;
    }

    /**
     * Appends in order and keeps duplicates, including items equal by path.
     */
    public void addItems(List<ScanItem> items) {
        this.items.addAll(items);
    }
    
}
