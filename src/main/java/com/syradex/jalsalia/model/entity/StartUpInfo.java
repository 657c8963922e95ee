/*
 * Maps a startup response into four nested sections (app upgrade, city data, HTML5 package,
 * warehouse info) plus a server time string and a sortable int. Each section is a non-static inner
 * class, so its instances hold a reference to an enclosing StartUpInfo and must be created from
 * one, as in info.new UpgradeInfoEntity(); serializing a section therefore also serializes that
 * StartUpInfo. Several accessor names differ from their field names, so code that matches
 * properties by accessor name sees different names than code that reads fields.
 */
package com.syradex.jalsalia.model.entity;

import java.io.Serializable;

/**
 * Applies to the whole class, inner entity classes included.
 */
@SuppressWarnings("unused")
public class StartUpInfo implements Serializable {

    private UpgradeInfoEntity versionInfo;
    /**
     * This type is the inner StartUpInfo.CityUpdateInfo, which shadows the package-level
     * CityUpdateInfo inside this class; the two are not interchangeable.
     */
    private CityUpdateInfo city;
    private H5UpgradeInfoEntity html5;
    private WarehouseInfosEntity warehouseInfo;
    private String serverTime;
    private int sortable;

    /**
     * Reads the field named city under the property name cityInfo.
     */
    public CityUpdateInfo getCityInfo() {
        return city;
    }

    public void setCityInfo(CityUpdateInfo cityInfo) {
        this.city = cityInfo;
    }

    public int getSortable() {
        return sortable;
    }

    public void setSortable(int sortable) {
        this.sortable = sortable;
    }

    public UpgradeInfoEntity getversionInfo() {
        return versionInfo;
    }

    /**
     * Reads and writes the html5 field under the name H5_versionInfo.
     */
    public H5UpgradeInfoEntity getH5_versionInfo() {
        return html5;
    }

    public void setH5_versionInfo(H5UpgradeInfoEntity h5_versionInfo) {
        this.html5 = h5_versionInfo;
    }

    public void setversionInfo(UpgradeInfoEntity versionInfo) {
        this.versionInfo = versionInfo;
    }

    public WarehouseInfosEntity getwarehouseInfo() {
        return warehouseInfo;
    }

    public void setwarehouseInfo(WarehouseInfosEntity warehouseInfo) {
        this.warehouseInfo = warehouseInfo;
    }

    public void setserverTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getserverTime() {
        return serverTime;
    }

    /**
     * Upgrade fields use lower-case-led accessors such as getversionCode; versionCode is kept as
     * text and updateType as an int.
     */
    public class UpgradeInfoEntity implements Serializable {
        private String officialAddress;
        private String updateInfo;
        private int updateType;
        private String versionCode;
        private String downloadAddress;

        public void setofficialAddress(String officialAddress) {
            this.officialAddress = officialAddress;
        }

        public void setupdateInfo(String updateInfo) {
            this.updateInfo = updateInfo;
        }

        public void setupdateType(int updateType) {
            this.updateType = updateType;
        }

        public void setdownloadAddress(String downloadAddress) {
            this.downloadAddress = downloadAddress;
        }

        public void setversionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public String getofficialAddress() {
            return officialAddress;
        }

        public String getupdateInfo() {
            return updateInfo;
        }

        public int getupdateType() {
            return updateType;
        }

        public String getdownloadAddress() {
            return downloadAddress;
        }

        public String getversionCode() {
            return versionCode;
        }

    }

    public class H5UpgradeInfoEntity implements Serializable {
        private String html5Version;
        private String html5Md5;
        private String html5Url;

        public String getHtml5Version() {
            return html5Version;
        }

        public void setHtml5Version(String html5Version) {
            this.html5Version = html5Version;
        }

        public String getHtml5Md5() {
            // An empty string is reported as null, while null and any non-empty value pass through
            // unchanged; "" gives null, "abc" gives "abc".
            if (html5Md5 != null && html5Md5.length() < 1)
                return null;
            return html5Md5;
        }

        public void setHtml5Md5(String html5Md5) {
            this.html5Md5 = html5Md5;
        }

        /**
         * The html5Url field is set and read as GetHtml5Url, not Html5Url.
         */
        public void setGetHtml5Url(String getHtml5Url) {
            this.html5Url = getHtml5Url;
        }

        public String getGetHtml5Url() {
            return html5Url;
        }
    }

    /**
     * Same three values as the package-level CityUpdateInfo but with camelCase names, so data
     * shaped for one does not fill the other by name.
     */
    public class CityUpdateInfo implements Serializable {
        private String cityVersion;
        private String cityMd5;
        private String cityUrl;

        public String getCityUrl() {
            return cityUrl;
        }

        public void setCityUrl(String cityUrl) {
            this.cityUrl = cityUrl;
        }

        public String getCityVersion() {
            return cityVersion;
        }

        public void setCityVersion(String cityVersion) {
            this.cityVersion = cityVersion;
        }

        public String getCityMd5() {
            return cityMd5;
        }

        public void setCityMd5(String cityMd5) {
            this.cityMd5 = cityMd5;
        }

    }

    /**
     * Stores an int version beside text URLs and update_time; nothing here chooses between url,
     * androidUrl and iosUrl.
     */
    public class WarehouseInfosEntity implements Serializable {
        private String url;
        private String androidUrl;
        private String iosUrl;
        private String update_time;
        private int version;

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setAndroidUrl(String androidUrl) {
            this.androidUrl = androidUrl;
        }

        public void setIosUrl(String iosUrl) {
            this.iosUrl = iosUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getAndroidUrl() {
            return androidUrl;
        }

        public String getIosUrl() {
            return iosUrl;
        }

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }
    }
}
