/*
 * Describes one advertising banner: its image paths, link, placement, campaign, weight and active
 * time window. It is Serializable and exposes most fields both publicly and through accessors.
 * getFilename returns only the last path segment of the stored filename. getResultFromList uses
 * that trimmed name to find the banner in a list whose image file matches a given name.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;
import java.util.List;

public class AdvertiResult implements Serializable {

	public String comments;// 模式描述
	public int target;// 目标窗口
	public String imgFullPath;// 图片完整路径
	public int gomethod;
	public String isbutton;// 是否按钮 yes:是
	public int oac_category_id;// 列表Id
	public String alt;// Alt描述
	/**
	 * sfilename and pictitle are private with accessors. The other fields are public and have
	 * accessors too.
	 */
	private String sfilename;
	public int zone_id; // 展位id
	public String version;// 图片版本
	public String activate_time;// 起始时间
	public String expire_time; // 结束时间
	/**
	 * Stores whatever value is set. Only getFilename trims it.
	 */
	public String filename; // 图片全路径
	public String url;
	public String campaignid;// 活动id
	public String campaignname;// 活动名
	public int bannerid;// 图片id
	public String bannertext;// banner 描述
	public String weight;// banner 权重
	private String pictitle;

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
	 * Returns the text after the last slash. For example, "img/ad/banner.jpg" has its last slash
	 * at index 6, so the result is "banner.jpg". A value with no slash, such as "banner.jpg",
	 * returns null, as does a null field. A trailing slash, as in "img/", gives an empty string.
	 */
	public String getFilename() {
		if (filename != null && filename.contains("/")) {
			return filename.substring(filename.lastIndexOf("/") + 1);
		} else {
			return null;
		}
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
	 * Scans the whole list without stopping early, so when several entries share the name, the
	 * last match is returned. It returns null for a null or empty list or when nothing matches.
	 * fileName must not be null once the list is non-empty. The method never reads this object's
	 * own fields.
	 */
	public AdvertiResult getResultFromList(List<AdvertiResult> list, String fileName) {
		AdvertiResult result = null;
		if (list != null && list.size() > 0) {
			for (AdvertiResult aar : list) {
				String tempName = null;
				if (aar.getFilename() != null) {
					aar.getFilename();
					// getFilename has already removed the directories. For "banner.jpg",
					// lastIndexOf("/") is -1, so substring(0) leaves the name unchanged.
					tempName = aar.getFilename().substring(aar.getFilename().lastIndexOf("/") + 1);
				}
				// Entries whose getFilename is null keep tempName null, and equals then returns
				// false for them.
				if (fileName.equals(tempName)) {
					result = aar;
				}
			}
		}

		return result;
	}

}
