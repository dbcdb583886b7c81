package com.security.clean.antivirus.master.ui.cloudscan.bean;

/**
 * Title and description can only be written here; no getters are exposed.
 */
public class ScanInfo {
    
    private String description;
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String description) {
        this.description = description;
    }
    
}
