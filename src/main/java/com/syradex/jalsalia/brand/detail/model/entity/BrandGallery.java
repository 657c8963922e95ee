/*
 * Serializable record of one gallery and its list of pictures, using underscore field names with
 * matching getters and setters. The nested GalleryPic is also Serializable, which Java
 * serialization needs so that the pictures list can be written along with the gallery. Values are
 * stored as given; only GalleryPic's cover flag is converted when it is read.
 */
package com.syradex.jalsalia.brand.detail.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandGallery implements Serializable {

    private String brand_id;
    private String title;
    private String cover;
    /**
     * Kept as an int, and the getter returns it raw, unlike is_cover in GalleryPic, which is
     * turned into a boolean.
     */
    private int is_show;// 是否发布
    private int is_recom;
    private long start_time;// 发布时间
    /**
     * Nothing here checks that expired_time falls after start_time.
     */
    private long expired_time;
    /**
     * Null until setGalleryPic is called; the getter returns the same list object, so a caller who
     * changes it changes this gallery.
     */
    private ArrayList<GalleryPic> galleryPic;

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getIs_recom() {
        return is_recom;
    }

    public void setIs_recom(int is_recom) {
        this.is_recom = is_recom;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(long expired_time) {
        this.expired_time = expired_time;
    }

    public ArrayList<GalleryPic> getGalleryPic() {
        return galleryPic;
    }

    public void setGalleryPic(ArrayList<GalleryPic> galleryPic) {
        this.galleryPic = galleryPic;
    }

    public static class GalleryPic implements Serializable {
        private String gallery_id;
        /**
         * Held as given; nothing in this class orders pictures by it.
         */
        private int sort;
        private int is_cover;
        private String pic;
        private String desc;

        public String getGallery_id() {
            return gallery_id;
        }

        public void setGallery_id(String gallery_id) {
            this.gallery_id = gallery_id;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        /**
         * Any positive is_cover reads as true, so 1 gives true while 0 or -1 give false. The
         * getter returns a boolean but the setter takes an int, so a value read here cannot be
         * passed straight back to the setter.
         */
        public boolean getIs_cover() {
            return is_cover > 0 ? true : false;
        }

        public void setIs_cover(int is_cover) {
            this.is_cover = is_cover;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
