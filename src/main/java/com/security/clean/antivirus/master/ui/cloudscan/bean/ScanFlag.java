/*
 * Mutable holder for a single on/off flag; it reads false until set.
 */
package com.security.clean.antivirus.master.ui.cloudscan.bean;

public class ScanFlag {

    private boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
}
