/*
 * Builds sized thumbnail URLs by inserting a width, height and quality suffix before the URL's
 * extension. A type constant picks a design size laid out for a 720-pixel-wide reference. That
 * size is scaled to the device width, capped at 1080. The entity overload stores the quality in
 * the static QUA, which the string overload then reads. URLs that already carry a size suffix are
 * returned unchanged.
 */
package com.velrara.sdk.uilib.utils.VipImageUtil;

import android.content.Context;

import com.synerel.sdk.base.utils.AndroidUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlUtil {

    /**
     * The entity overload writes this value just before it calls the string overload. A direct
     * call to the string overload uses whatever value was written last.
     */
    private static String QUA = "_80";
    /**
     * Cached display width, where 0 means not read yet. After the first entity-overload call it is
     * at most 1080.
     */
    private static int mScreentWidth = 0;

    public static final int SALE_BRAND_LIST_IMG = 0; // 品牌列表
    public static final int GOODS_LIST_IMG = 1; // 商品列表
    public static final int GOODS_DETAILS_IMG = 2; //商品详情
    public static final int GOODS_DETAILS_MAKEUP_IMG = 3; //商品详情

    public static final int GOODS_DETAILS_LONG_IMG = 4;
    public static final int XAPI_BRAND_IMG = 5; //映像目录banner
    public static final int XAPI_LOGO_IMG = 6; //映像目录Logo
    public static final int BRAND_GRALLERY_IMG = 7; //品牌馆列表图
    public static final int HOME_SALE_BRAND_IMG = 8; //HomeFragment精品特卖
    public static final int NEAR_AREA_IMG = 9; // newfare 和 newinflux
    public static final int FULL_SCREEN = 100;


    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }


    /**
     * 正则表达式的方式获取缩略图
     *
     * @param url
     * @param width
     * @param height
     * @return
     */
    public static String getImageUrl(String url, int width, int height) {
        if (!isEmpty(url)) {
            // Any underscore followed by an x, with optional digits around it, counts as an
            // existing size, e.g. "a_360x450.jpg". Such a URL is left unchanged.
            String reg = "^.*_\\d*?x\\d*?.*";
            Pattern p = Pattern.compile(reg);
            Matcher m = p.matcher(url);
            if (!m.find()) {
                // Inserts the size before the last dot: "a/b.jpg" at 360x450 becomes
                // "a/b_360x450_80.jpg". A url with no dot after its last slash is returned
                // unchanged.
                int dot = url.lastIndexOf(".");
                if (dot <= url.lastIndexOf("/")) {
                    return url;
                }
                String preStr = url.substring(0, dot);
                String subStr = url.substring(dot);
                url = preStr + "_" + width + "x" + height + QUA + subStr;
            }
        }
        return url;
    }


    public static String getImageUrl(Context context, String url, int type) {
        // A null or empty URL gives null here, while the string overload returns it unchanged.
        if (isEmpty(url)) {
            return null;
        }
        ImageEntity imageEntity = new ImageEntity();
        if (mScreentWidth <= 0) {
            mScreentWidth = AndroidUtils.getDisplayWidth();
        }
        // Sizes are given for the 720-wide reference; any unknown type falls to the default of
        // 720x451.
        switch (type) {
            case SALE_BRAND_LIST_IMG://品牌列表
                imageEntity.width = 720;
                imageEntity.height = 654;
                break;
            case GOODS_LIST_IMG://商品列表
                imageEntity.width = 328;
                imageEntity.height = 414;
                break;
            case GOODS_DETAILS_IMG: //商品详情
                imageEntity.width = 720;
                imageEntity.height = 908;
                break;
            case GOODS_DETAILS_MAKEUP_IMG: //商品详情广告
                imageEntity.width = 720;
                imageEntity.height = 417;
                break;
            case GOODS_DETAILS_LONG_IMG: //商品详情文字描述图
                imageEntity.width = 640;
                imageEntity.height = 8000;
                break;
            case XAPI_BRAND_IMG: //奢侈品牌banner
                imageEntity.width = 720;
                imageEntity.height = 456;
                break;
            case XAPI_LOGO_IMG: //奢侈品牌Logo
                imageEntity.width = 60;
                imageEntity.height = 60;
                break;
            case BRAND_GRALLERY_IMG: //品牌馆列表
                imageEntity.width = 560;
                imageEntity.height = 800;
                break;
            case HOME_SALE_BRAND_IMG: //HomeFragment 特卖品牌
                imageEntity.width = 316;
                imageEntity.height = 242;
                break;
            case NEAR_AREA_IMG:
                imageEntity.width = 162;
                imageEntity.height = 162;
                break;
            case FULL_SCREEN:
                imageEntity.width = 720;
                imageEntity.height = 1280;
                break;

            default:
                imageEntity.width = 720;
                imageEntity.height = 451;
                break;
        }

        // Only the long detail image passes true, so its height of 8000 stays unscaled while its
        // width still scales.
        return getImageUrl(context, url, imageEntity, type == GOODS_DETAILS_LONG_IMG);
    }


    public static String getImageUrl(Context context, String url, ImageEntity imageEntity, boolean isLongImage) {
        if (mScreentWidth <= 0) {
            mScreentWidth = AndroidUtils.getDisplayWidth();
        }
        // The cap is written back into the cache, so later calls also use at most 1080.
        if (mScreentWidth > 1080) {
            mScreentWidth = 1080;
        }
        // Multiplying before dividing keeps integer precision. On a 1080-pixel screen,
        // GOODS_LIST_IMG at 328x414 becomes 1080*328/720 = 492 by 1080*414/720 = 621.
        final int width = mScreentWidth * imageEntity.width / imageEntity.standardWidth;
        int height = mScreentWidth * imageEntity.height / imageEntity.standardWidth;
        if (isLongImage) {
            // For example, GOODS_DETAILS_LONG_IMG on a 1080-pixel screen gives width 1080*640/720
            // = 960 and height 8000.
            height = imageEntity.height;
        }
        // A non-positive quality falls back to 80, which is also ImageEntity's default.
        if (imageEntity.qua > 0) {
            QUA = "_" + imageEntity.qua;
        } else {
            QUA = "_80";
        }

        return getImageUrl(url, width, height);
    }
}
