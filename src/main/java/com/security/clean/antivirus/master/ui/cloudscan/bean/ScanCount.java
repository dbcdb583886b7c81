package com.security.clean.antivirus.master.ui.cloudscan.bean;

/**
 * Mutable holder for one end-card type; it reads 0 until set.
 */
public class ScanCount {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    
}
