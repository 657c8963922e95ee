/*
 * Plain holder for three strings named for an HTML5 URL, version and MD5, in the same shape as the
 * city holder. The getters and setters store and return the values unchanged, and all start as
 * null.
 */
package com.jalsalia.sdk.middleware.model.syradex;

public class HtmlUpdateInfo {
    private String html5_url;
    private String html5_version;
    private String html5_md5;
    public String getHtml5_url() {
        return html5_url;
    }
    public void setHtml5_url(String html5_url) {
        this.html5_url = html5_url;
    }
    public String getHtml5_version() {
        return html5_version;
    }
    public void setHtml5_version(String html5_version) {
        this.html5_version = html5_version;
    }
    public String getHtml5_md5() {
        return html5_md5;
    }
    public void setHtml5_md5(String html5_md5) {
        this.html5_md5 = html5_md5;
    }
}
