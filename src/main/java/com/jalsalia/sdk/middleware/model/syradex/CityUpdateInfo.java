/*
 * Plain holder for three strings named for a city URL, version and MD5. Each is read and written
 * only through its matching getter and setter, with no checks, so all stay null until set.
 */
package com.jalsalia.sdk.middleware.model.syradex;

public class CityUpdateInfo {

    private String city_url;
    private String city_version;
    private String city_md5;
    
    public String getCity_url() {
        return city_url;
    }
    public void setCity_url(String city_url) {
        this.city_url = city_url;
    }
    public String getCity_version() {
        return city_version;
    }
    public void setCity_version(String city_version) {
        this.city_version = city_version;
    }
    public String getCity_md5() {
        return city_md5;
    }
    public void setCity_md5(String city_md5) {
        this.city_md5 = city_md5;
    }
}
