/*
 * Plain holder for six strings named for an app update: status, URL, size, note, version and MD5.
 * Every value stays a string, including size and status, and each getter returns exactly what its
 * setter stored, or null until set.
 */
package com.jalsalia.sdk.middleware.model.syradex;

public class UpdateInfo {
    private String update_status;
    private String update_url;
    /**
     * Size is kept as text, so the caller must parse it before any numeric comparison or
     * arithmetic.
     */
    private String update_size;
    private String update_note;
    private String update_version;
    private String update_md5;
    
    public String getUpdate_status() {
        return update_status;
    }
    public void setUpdate_status(String update_status) {
        this.update_status = update_status;
    }
    public String getUpdate_url() {
        return update_url;
    }
    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }
    public String getUpdate_size() {
        return update_size;
    }
    public void setUpdate_size(String update_size) {
        this.update_size = update_size;
    }
    public String getUpdate_note() {
        return update_note;
    }
    public void setUpdate_note(String update_note) {
        this.update_note = update_note;
    }
    public String getUpdate_version() {
        return update_version;
    }
    public void setUpdate_version(String update_version) {
        this.update_version = update_version;
    }
    public String getUpdate_md5() {
        return update_md5;
    }
    public void setUpdate_md5(String update_md5) {
        this.update_md5 = update_md5;
    }

}
