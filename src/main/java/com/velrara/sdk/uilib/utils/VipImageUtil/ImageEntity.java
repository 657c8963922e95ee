/*
 * Size and quality settings that ImageUrlUtil reads when building image URLs.
 */
package com.velrara.sdk.uilib.utils.VipImageUtil;

public class ImageEntity {
    public int qua = 80;
    public int width;
    public int height;
    public int standardWidth = 720;


}
