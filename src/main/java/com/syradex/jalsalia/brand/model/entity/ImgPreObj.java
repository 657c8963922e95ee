package com.syradex.jalsalia.brand.model.entity;

/**
 * One preview image of a nearby brand (NearBrandObj.img_pre); nothing reads its fields yet.
 */
public class ImgPreObj {
}
