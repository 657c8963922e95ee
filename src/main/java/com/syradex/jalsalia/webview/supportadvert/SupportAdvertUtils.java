/*
 * Routes advertisement clicks and prepares URLs for web pages. wrapWapUrl strips query parameters
 * that the app sets itself, then appends fresh values from a WapParam. That WapParam is filled
 * from the session, warehouse, display and network. advertUrlJump sends links in the app's own
 * scheme to Cordova.handleSchemeUrl, and wraps any other link before opening it in the common web
 * activity. handleADUrlJump picks the action from an item's gomethod.
 */
package com.syradex.jalsalia.webview.supportadvert;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.syradex.jalsalia.advertise.model.entity.AdvertisementItem;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.product.ProductDetails;
import com.syradex.jalsalia.webview.YwCordova;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.cordova.Cordova;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.warehouse.WareHouseHelper;

import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SupportAdvertUtils {

    /**
     * Group 2 is the parameter name and group 3 its value, which may be empty; each match starts
     * at a "?" or at a run of "&".
     */
    static final String URL_PARAMS_PATTERN = "(\\?|&+)(.+?)=([^&]*)";
    /**
     * Names that removeUrlParameters drops from incoming URLs, whatever their value.
     */
    static final List<String> knownParams = Arrays.asList("width", "height", "area_id", "net", "vipruid", "app_name",
            "source", "client", "warehouse", "app_version", "mars_cid", "newcustomer");

    public static String wrapWapUrl(Context mContext, String url, String zone_id, String is_preload) {
        if (!Utils.isNull(url)) {
            url = removeUrlParameters(url);

            // Fallback used when Utils.isNull rejects the warehouse id.
            String area_id = "104104";
            if (!Utils.isNull(WareHouseHelper.getWareHouseId(mContext))) {
                area_id = WareHouseHelper.getWareHouseId(mContext);
            }

            WapParam wapParam = new WapParam();
            wapParam.setUser_id(Session.getUserEntity().getUserId());
            wapParam.setArea_id(area_id);
            wapParam.setWidth(AndroidUtils.getDisplayWidth());
            wapParam.setHeight(AndroidUtils.getDisplayHeight());
            wapParam.setNet(Utils.getNetWorkType(BaseApplication.getAppContext()));
            wapParam.setZone_id(zone_id == null ? "" : zone_id);
            wapParam.setIs_preload(is_preload == null ? "" : is_preload);
            url = wrapWapParameters(url, wapParam);
        }
        return url;
    }

    public static String wrapWapParameters(String url, WapParam p) {
        if (!Utils.isNull(url)) {
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            // Every parameter starts with "&", so a URL without a query becomes
            // "page?&width=1080&height=1920...", while a URL that already has one keeps its own
            // parameters first.
            if ((url.indexOf("?") < 0)) {
                sb.append("?");
            }

            sb.append("&width=").append(p.getWidth());
            sb.append("&height=").append(p.getHeight());
            sb.append("&area_id=").append(p.getArea_id());
            sb.append("&net=").append(p.getNet());
            sb.append("&vipruid=").append(p.getUser_id());
            sb.append("&app_name=").append(p.getApp_name());
            sb.append("&source=").append(p.getSource());
            sb.append("&warehouse=").append(p.getWarehouse());
            sb.append("&app_version=").append(p.getApp_version());
            sb.append("&client=").append(p.getClient());
            sb.append("&mars_cid=").append(p.getMars_cid());

            url = sb.toString();
        }
        return url;
    }

    // Drops the known (later re-appended) and empty-valued parameters from the query string
    private static String removeUrlParameters(String url) {
        if (url != null) {
            int index = url.indexOf("?");
            // A "?" at position 0 or at the very end leaves the URL unchanged.
            if ((index > 0) && (index != (url.length() - 1))) {
                String pre = new String(url.substring(0, (index + 1)));
                Pattern p = Pattern.compile(URL_PARAMS_PATTERN);
                Matcher m = p.matcher(url.trim());
                StringBuilder sb = new StringBuilder(pre);

                while (m.find()) {
                    // For "a?width=5&x=1&y=", width is known and y is empty, so only x is kept and
                    // the builder holds "a?x=1&" before the trim below.
                    if ((!knownParams.contains(m.group(2)) && !Utils.isNull(m.group(3)))) {
                        sb.append(m.group(2)).append("=").append(m.group(3)).append("&");
                    }
                }

                int index2 = sb.lastIndexOf("&");
                // Only a trailing "&" is removed; when nothing was kept the builder ends in "?"
                // and stays that way, so "a?width=5" becomes "a?".
                if (index2 == (sb.length() - 1)) {
                    sb.deleteCharAt(index2);
                }
                url = sb.toString();
            }
        }
        return url;
    }

    public static void advertUrlJump(Context mContext, String url, String zone_id) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // URI.create throws on malformed input; the catch below prints the error and no
                // page opens.
                if ("syradex".equals(URI.create(url).getScheme())) {
                    if (!Cordova.handleSchemeUrl(mContext, url))
                        Toast.makeText(mContext, "无效的广告跳转链接", Toast.LENGTH_SHORT).show();
                } else {
                    // The "0" is passed as is_preload.
                    YwCordova.startCommonWebActivity(mContext, wrapWapUrl(mContext, url, zone_id, "0"), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void handleADUrlJump(Context mContext, AdvertisementItem adDataItem) {
        // Values other than 2, 4 and 5 do nothing.
        switch (adDataItem.gomethod) {
        case 2:
            advertUrlJump(mContext, adDataItem.url, adDataItem.zone_id);
            break;
        case 4: // 打开商品详情
            try {
                if (!Utils.isNull(adDataItem.url)) {
                    // The trimmed url string is passed on as is, together with the configured
                    // warehouse key.
                    ProductDetails.enterProductDetails(mContext, adDataItem.url.trim(), AppConfig.WAREHOUSE_KEY);
                }
            } catch (Exception e) {

            }
            break;
        case 5:
            try {
                if (!Utils.isNull(adDataItem.url)) {
                    String url = adDataItem.url;
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Exceptions here, such as no app handling the URI, are ignored by the empty
                    // catch.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
            }
            break;
        }
    }

}
