/*
 * Holds HTML5 update details (version, MD5 digest and URL) as three private strings with plain
 * accessors; StartUpInfo.H5UpgradeInfoEntity carries the same values under camelCase names.
 */
package com.syradex.jalsalia.model.entity;

public class HtmlUpdateInfo {
    private String html5_version;
    private String html5_md5;
    private String html5_url;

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
