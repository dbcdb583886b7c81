/*
 * Plain data holder for one scan entry: an id, a display name, a path, a checked flag and a
 * summary, exposed both as public fields and through getters and setters.
 */
package com.security.clean.antivirus.master.model;

public class ScanItem {
    private Long id;
    /**
     * name and path default to "" so the no-arg constructor leaves them non-null; id and summary
     * stay null until set.
     */
    public String name = "";
    public String path = "";
    public boolean checked = false;
    private String summary;

    public ScanItem() {
    }

    /**
     * Copies every argument as given, so a null name or path here replaces the empty defaults.
     */
    public ScanItem(Long id, String name, String path, boolean checked, String summary) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.checked = checked;
        this.summary = summary;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
