/*
 * Public-field holder for a home ad with ids, link, image, texts and a list of related logo
 * strings.
 */
package com.syradex.jalsalia.home.model;

import java.util.List;

/**
 * 首页广告类
 */
public class HomeAdModel {
    public String adImage;
    public String title;
    public String subTitle;
    public String tag;
    public String linkUrl;
    public long adId;
    public long adPosId;
    public List<String> relatedLogos;
}
