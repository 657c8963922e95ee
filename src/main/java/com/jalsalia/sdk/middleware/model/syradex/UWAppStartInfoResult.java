/*
 * Groups a startup response on top of what BaseResult holds: an UpdateInfo, a CityUpdateInfo, an
 * HtmlUpdateInfo, a server time string and a list of AdvertiResult entries. Each part is stored
 * and returned by reference, so callers share the same nested objects and list.
 */
package com.jalsalia.sdk.middleware.model.syradex;

import com.jalsalia.sdk.middleware.model.AdvertiResult;
import com.jalsalia.sdk.middleware.model.BaseResult;

import java.util.ArrayList;

public class UWAppStartInfoResult extends BaseResult {
    private static final long serialVersionUID = 11111L;
    private UpdateInfo update;
    
    private CityUpdateInfo city;
    
    private HtmlUpdateInfo html5;
    
    private String server_time;
    
    private ArrayList<AdvertiResult> ads;

    /**
     * The accessors are spelled getUpdata and setUpdata while the field is named update, so
     * bean-style tools see a property named updata.
     */
    public UpdateInfo getUpdata() {
        return update;
    }

    public void setUpdata(UpdateInfo updata) {
        this.update = updata;
    }
    
    public CityUpdateInfo getCity() {
        return city;
    }
    public void setCity(CityUpdateInfo city) {
        this.city = city;
    }
    
    public HtmlUpdateInfo getHtml5() {
        return html5;
    }

    public void setHtml5(HtmlUpdateInfo html5) {
        this.html5 = html5;
    }
    
    public String getServer_time() {
        return server_time;
    }
    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public ArrayList<AdvertiResult> getAds() {
        return ads;
    }

    public void setAds(ArrayList<AdvertiResult> ads) {
        this.ads = ads;
    }

}
