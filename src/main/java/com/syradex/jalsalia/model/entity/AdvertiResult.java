/*
 * Carries one advertisement record as a Serializable bean, with most fields public and also
 * reachable through getters and setters. getFilename does not return the stored filename but only
 * its part after the last slash, and getResultFromList relies on that to find the record whose
 * short file name equals a given key. sfilename and pictitle are the only private fields and are
 * reached only through their accessors.
 */
package com.syradex.jalsalia.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 广告信息
 */
public class AdvertiResult implements Serializable {
    private String sfilename;
    public String version; // 版本
    public String activate_time; // 广告开始时间
    public String expire_time; // 广告到期时间
    /**
     * Kept exactly as set; only getFilename trims it, so reading this public field directly gives
     * the full path.
     */
    public String filename; // 引用文件名称
    public String url; // 调用URL
    public String alt;
    public String isbutton; // 是否为按钮
    public int gomethod; // 链接跳转方式
    public String imgFullPath;
    public int target;
    public String comments;
    private String pictitle;
    public String weight;
    public String campaignid;
    public int zone_id;
    public int bannerid;
    public String campaignname;
    public String bannertext;
    public int oac_category_id;

    public String getSfilename() {
        return sfilename;
    }

    public void setSfilename(String sfilename) {
        this.sfilename = sfilename;
    }

    public int getZone_id() {
        return zone_id;
    }

    public void setZone_id(int zone_id) {
        this.zone_id = zone_id;
    }

    public String getCampaignid() {
        return campaignid;
    }

    public void setCampaignid(String campaignid) {
        this.campaignid = campaignid;
    }

    public String getCampaignname() {
        return campaignname;
    }

    public void setCampaignname(String campaignname) {
        this.campaignname = campaignname;
    }

    public int getBannerid() {
        return bannerid;
    }

    public void setBannerid(int bannerid) {
        this.bannerid = bannerid;
    }

    public String getBannertext() {
        return bannertext;
    }

    public void setBannertext(String bannertext) {
        this.bannertext = bannertext;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getOac_category_id() {
        return oac_category_id;
    }

    public void setOac_category_id(int oac_category_id) {
        this.oac_category_id = oac_category_id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getActivate_time() {
        return activate_time;
    }

    public void setActivate_time(String activate_time) {
        this.activate_time = activate_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    /**
     * Returns the text after the last slash, or null when filename is null or has no slash; for
     * example "ads/top.png" gives "top.png", while a bare "top.png" gives null.
     */
    public String getFilename() {
        if (filename != null && filename.contains("/"))
            return filename.substring(filename.lastIndexOf("/") + 1);
        return null;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getIsbutton() {
        return isbutton;
    }

    public void setIsbutton(String isbutton) {
        this.isbutton = isbutton;
    }

    public int getGomethod() {
        return gomethod;
    }

    public void setGomethod(int gomethod) {
        this.gomethod = gomethod;
    }

    public String getImgFullPath() {
        return imgFullPath;
    }

    public void setImgFullPath(String imgFullPath) {
        this.imgFullPath = imgFullPath;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPictitle() {
        return pictitle;
    }

    public void setPictitle(String pictitle) {
        this.pictitle = pictitle;
    }


    /**
     * 从广告结果集中取出指定参数的广告信息
     * @param adverti_array
     * @param param
     * @return 返回指定广告信息或NULL
     */
    public AdvertiResult getResultFromList(List<AdvertiResult> adverti_array, String param){
        // Stays null when the list is null or empty or when no entry matches.
        AdvertiResult advertiResult = null;
        if(adverti_array != null && adverti_array.size() > 0)
        {
            // The loop does not stop at a match, so when several entries share the short name the
            // last one in the list is returned.
            for (AdvertiResult aar : adverti_array){
                String filename_str = null;
                // Entries whose filename is null or has no slash count as non-matches, since
                // getFilename returns null for them.
                if(aar.getFilename() != null)
                {
                    aar.getFilename();
                    // getFilename has already removed everything up to the last slash, so
                    // lastIndexOf returns -1 and substring(0) keeps the whole short name;
                    // "a/b/top.png" ends up as "top.png".
                    filename_str = aar.getFilename().substring(aar.getFilename().lastIndexOf("/") + 1);
                }

                // param must be non-null whenever the list has entries, because equals is called
                // on it; a null filename_str never equals it.
                if(param.equals(filename_str)){
                    advertiResult = aar;
                }
            }
        }

        return advertiResult;
    }

}
