/*
 * Mutable holder for one activity post with twenty-six private fields, each with a setter and a
 * getter (is-prefixed for booleans) that store and return values unchanged, with no validation. It
 * shares many field names with BrandNamic but gives several of them different types, so code
 * copying between the two must convert them. Unlike BrandNamic, it does not implement
 * Serializable.
 */
package com.syradex.jalsalia.brand.detail.model.entity;

import java.util.List;

public class BrandActivityDetailsEntity {
    private int weight;
    private int likeCount;
    /**
     * setTag keeps the caller's list and getTag hands back that same list, so changes made outside
     * show up here; it is null until set.
     */
    private List<String> tag;
    /**
     * An int here, whereas BrandNamic keeps cityCode as a String, so moving values between them
     * needs parsing or formatting.
     */
    private int cityCode;
    /**
     * endTime and startTime are longs, but postTime is an int, so any time value beyond the int
     * range cannot be held in postTime.
     */
    private long endTime;
    /**
     * An int here but a long in BrandNamic, so copying from there needs an explicit narrowing
     * cast.
     */
    private int brandStoreSn;
    private long startTime;
    private String subTitle;
    private String title;
    /**
     * An int here but a String in BrandNamic.
     */
    private int rate;
    private String postExcerpt;
    private String coverImage;
    /**
     * The boolean flags video, top, like, commend, enlighten and favorite read as false until set,
     * while BrandNamic stores its matching flags, such as isTop, as ints.
     */
    private boolean video;
    private int postTime;
    private boolean top;
    /**
     * BrandNamic's counterpart field is named url.
     */
    private String detailUrl;
    private int status;
    private boolean like;
    private boolean commend;
    /**
     * An int here but a long in BrandNamic.
     */
    private int postId;
    private String content;
    private String typeName;
    private String headImage;
    private int pv;
    private boolean enlighten;
    private boolean favorite;

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setBrandStoreSn(int brandStoreSn) {
        this.brandStoreSn = brandStoreSn;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setPostExcerpt(String postExcerpt) {
        this.postExcerpt = postExcerpt;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setPostTime(int postTime) {
        this.postTime = postTime;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setCommend(boolean commend) {
        this.commend = commend;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public void setEnlighten(boolean enlighten) {
        this.enlighten = enlighten;
    }

    public int getWeight() {
        return weight;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public List<String> getTag() {
        return tag;
    }

    public int getCityCode() {
        return cityCode;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getBrandStoreSn() {
        return brandStoreSn;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getRate() {
        return rate;
    }

    public String getPostExcerpt() {
        return postExcerpt;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public boolean isVideo() {
        return video;
    }

    public int getPostTime() {
        return postTime;
    }

    public boolean isTop() {
        return top;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getStatus() {
        return status;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isCommend() {
        return commend;
    }

    public int getPostId() {
        return postId;
    }

    public String getContent() {
        return content;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getPv() {
        return pv;
    }

    public boolean isEnlighten() {
        return enlighten;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
