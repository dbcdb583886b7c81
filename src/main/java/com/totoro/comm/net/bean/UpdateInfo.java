/*
 * Update offer read by Gson. The versions default to "0", which offers nothing, and title, content
 * and url stay null when absent.
 */
package com.totoro.comm.net.bean;

/**
 * The version the config offers. Versions are version codes as text; "0" offers nothing.
 */
public class UpdateInfo {
    private String version = "0";
    private String forceVersion = "0";
    private String title;
    private String content;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getForceVersion() {
        return forceVersion;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
