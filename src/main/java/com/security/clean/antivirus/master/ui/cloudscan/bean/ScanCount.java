package com.security.clean.antivirus.master.ui.cloudscan.bean;

/**
 * Mutable holder for one count; it reads 0 until set.
 */
public class ScanCount {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    
}
