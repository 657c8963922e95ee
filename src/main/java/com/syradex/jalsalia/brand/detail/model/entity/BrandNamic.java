/*
 * Serializable holder for one post; NewBrandDetails keeps a list of these as its event field. Its
 * twenty-three fields each have a setter and a getter that store and return values unchanged.
 * Flags such as isTop, isVedio, isEnlighten and isCommend are kept as ints, and ids and times as
 * longs.
 */
package com.syradex.jalsalia.brand.detail.model.entity;

import java.io.Serializable;

public class BrandNamic implements Serializable {

    /**
     * An int flag whose values the code never interprets; BrandActivityDetailsEntity uses a
     * boolean commend instead.
     */
    private int isCommend;

    private int weight;

    private int likeCount;

    private int status;

    /**
     * A String here but an int in BrandActivityDetailsEntity.
     */
    private String cityCode;

    private long endTime;

    /**
     * A long here but an int in BrandActivityDetailsEntity, so values above Integer.MAX_VALUE do
     * not fit there.
     */
    private long postId;

    /**
     * Its counterpart field in BrandActivityDetailsEntity is named detailUrl.
     */
    private String url;

    private long startTime;

    /**
     * Stored as a primitive long, so it reads as 0 until set.
     */
    private long brandStoreSn;

    private int isVedio;

    private String typeName;

    private int isEnlighten;

    private String subTitle;

    private String title;

    /**
     * A String here but an int in BrandActivityDetailsEntity.
     */
    private String rate;

    private String headImage;

    /**
     * BrandActivityDetailsEntity has no counterpart to this field.
     */
    private int userId;

    private String postExcerpt;

    private int pv;

    private int isTop;

    private String coverImage;

    /**
     * An int, while startTime and endTime are longs.
     */
    private int postTime;




    public void setIsCommend(int isCommend){
        this.isCommend = isCommend;
    }


    public void setWeight(int weight){
        this.weight = weight;
    }


    public void setLikeCount(int likeCount){
        this.likeCount = likeCount;
    }


    public void setStatus(int status){
        this.status = status;
    }


    public void setCityCode(String cityCode){
        this.cityCode = cityCode;
    }


    public void setEndTime(long endTime){
        this.endTime = endTime;
    }


    public void setPostId(long postId){
        this.postId = postId;
    }


    public void setUrl(String url){
        this.url = url;
    }


    public void setStartTime(long startTime){
        this.startTime = startTime;
    }


    /**
     * Takes a boxed Long and unboxes it into the primitive field, so passing null throws
     * NullPointerException. Every other setter takes a primitive or a String.
     */
    public void setBrandStoreSn(Long brandStoreSn){
        this.brandStoreSn = brandStoreSn;
    }


    public void setIsVedio(int isVedio){
        this.isVedio = isVedio;
    }


    public void setTypeName(String typeName){
        this.typeName = typeName;
    }


    public void setIsEnlighten(int isEnlighten){
        this.isEnlighten = isEnlighten;
    }


    public void setSubTitle(String subTitle){
        this.subTitle = subTitle;
    }


    public void setTitle(String title){
        this.title = title;
    }


    public void setRate(String rate){
        this.rate = rate;
    }


    public void setHeadImage(String headImage){
        this.headImage = headImage;
    }


    public void setUserId(int userId){
        this.userId = userId;
    }


    public void setPostExcerpt(String postExcerpt){
        this.postExcerpt = postExcerpt;
    }


    public void setPv(int pv){
        this.pv = pv;
    }


    public void setIsTop(int isTop){
        this.isTop = isTop;
    }


    public void setCoverImage(String coverImage){
        this.coverImage = coverImage;
    }


    public void setPostTime(int postTime){
        this.postTime = postTime;
    }


    public int getIsCommend(){
        return isCommend;
    }


    public int getWeight(){
        return weight;
    }


    public int getLikeCount(){
        return likeCount;
    }


    public int getStatus(){
        return status;
    }


    public String getCityCode(){
        return cityCode;
    }


    public long getEndTime(){
        return endTime;
    }


    public long getPostId(){
        return postId;
    }


    public String getUrl(){
        return url;
    }


    public long getStartTime(){
        return startTime;
    }


    public long getBrandStoreSn(){
        return brandStoreSn;
    }


    public int getIsVedio(){
        return isVedio;
    }


    public String getTypeName(){
        return typeName;
    }


    public int getIsEnlighten(){
        return isEnlighten;
    }


    public String getSubTitle(){
        return subTitle;
    }


    public String getTitle(){
        return title;
    }


    public String getRate(){
        return rate;
    }


    public String getHeadImage(){
        return headImage;
    }


    public int getUserId(){
        return userId;
    }


    public String getPostExcerpt(){
        return postExcerpt;
    }


    public int getPv(){
        return pv;
    }


    public int getIsTop(){
        return isTop;
    }


    public String getCoverImage(){
        return coverImage;
    }


    public int getPostTime(){
        return postTime;
    }

}
