package com.syradex.jalsalia.brand.detail.model.entity;

import java.util.ArrayList;

/**
 * Public fields and no accessors. picture stays null until assigned, and sort is not applied to it
 * here.
 */
public class GalleryEntity {

    public int brandStoreId;
    public String coverImage;
    public String title;
    public boolean recommend;
    public ArrayList<PictureEntity> picture;

    public static class PictureEntity {
        public String picture;
        public String desc;
        public int sort;
    }
}
