package com.security.clean.antivirus.master.ui.cloudscan.bean;

/**
 * Title and url can only be written here; no getters are exposed.
 */
public class ScanInfo {
    
    private String url;
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    
}
