/*
 * Mutable pair of a flag and a text label for one result; the flag reads false and the label null
 * until set.
 */
package com.security.clean.antivirus.master.ui.cloudscan.bean;

public class ScanResult {

    private boolean flagged;
    private String label;

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
