/*
 * Helpers for the push flow: finding the current process name, checking whether the main page task
 * is running, routing a push type to a page, supplying a persistent device id and decoding URLs.
 * NotificationActionActivity calls isRunning and onPageJump to choose between a direct jump and a
 * main page restart. NotificationActionActivity and PushCallbackImp both call getMid, which caches
 * its id in a static field after the first lookup. onPageJump maps numeric types to the cart, web
 * pages, product details, home, the sale and category lists, brand activities, and login-gated
 * personal pages.
 */
package com.syradex.jalsalia.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syradex.jalsalia.brand.BrandCreator;
import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.control.YouCodeFlow;
import com.syradex.jalsalia.product.ProductDetails;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;
import com.syradex.jalsalia.ui.activity.MineActivity;
import com.syradex.jalsalia.ui.activity.NewFeedbackActivity;
import com.syradex.jalsalia.webview.YwCordova;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.statistics.util.PreferencesUtils;
import com.synerel.sdk.statistics.uuid.DeviceUuidFactory;
import com.jalsalia.sdk.push.HttpPushMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.UUID;

public class PushUtils {
    private static final String VIP_MID_KEY = "VIPS_MID_NEW";
    /**
     * Process-wide cache for getMid; once set it is not read from preferences again.
     */
    private static String mid;

    public static String getCurProcessName(Context context) {
        // Returns the name of the running process whose pid equals this process's pid, or "" when
        // there is no match, no ActivityManager, or any exception.
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    // 判断APP是否在栈中
    public static boolean isRunning(Context con, String activityName) {
        // True when any of up to 40 running tasks has its top activity in this app's package and
        // MainPageFragmentActivity at its base; the loop stops at the first match.
        boolean result = false;
        ActivityManager actManager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = actManager.getRunningTasks(40);
        for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
            if ("com.syradex.jalsalia".equals(taskInfo.topActivity.getPackageName())
                    && taskInfo.baseActivity.getClassName().equals("com.syradex.jalsalia.ui.activity.MainPageFragmentActivity")) {
                result = true;
                break;
            }
        }
        return result;

    }

    /**
     * value and mActivity are final so the anonymous login callbacks below can use them.
     */
    static public void onPageJump(HttpPushMessage.SpecialData specialData, int type, final String value, final Activity mActivity) {
        final Context tempActivity;
        switch (type) {
            /**
             * 购物车
             */
            case 9:
            // Types 9 and 104 both open the cart.
            case 104:
                Cart.enterCart(mActivity);
                break;
            case 13:
                if (specialData != null) {
                    // Opens the URL-decoded URL from the special data's added part with an empty
                    // title; a null specialData opens nothing.
                    YwCordova.startCommonWebActivity(mActivity, decodeUrl(specialData.getAdded().getUrl()), "");
                }
                break;
            case 14:
                if (specialData != null) {
                    YwCordova.startCommonWebActivity(mActivity, decodeUrl(specialData.getAdded().getUrl()), "");
                }
                break;
            /*
             * 商品
             */
            case 100:
                try {
                    // value is passed straight through with the configured warehouse key; an
                    // exception is printed and swallowed, so the jump does nothing.
                    ProductDetails.enterProductDetails(mActivity, value, AppConfig.WAREHOUSE_KEY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            /*
             * 首页
             */
            case 101:
                Intent intent = new Intent(mActivity, MainPageFragmentActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing main page, which gets the intent
                // through onNewIntent instead of being recreated.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("router_type", "Home");
                intent.putExtra("sale_from", "2");
                mActivity.startActivity(intent);
                break;
            /*
             * 云码
             */
            case 102:
                // Started from the application context, not the activity.
                YouCodeFlow.enterYouCodeActivity(BaseApplication.getAppContext(), "4");
                break;
            /*
             * 特卖
             */
            case 103:
                SaleCreator.getSaleFlow().gotoOnSale(mActivity, "3");
                break;
            /*
             * 登录后进入个人中心
             */
            case 105:
                // Types 105 to 108 go through login first; the callback checks isLogin again, so a
                // cancelled login opens nothing.
                Session.startNormalLogin(mActivity, new SessionCallback() {
                    @Override
                    public void callback(UserEntity userEntity) {
                        if (Session.isLogin()) {
                            Intent intent = new Intent(BaseApplication.getAppContext(), MineActivity.class);
                            // NEW_TASK is needed because the start comes from the application
                            // context, not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApplication.getAppContext().startActivity(intent);
                        }
                    }
                });
                break;
            /*
             * 登录后进入我的收藏
             */
            case 106:
                // Final local copy so the login callback can reach the activity.
                tempActivity = mActivity;
                Session.startNormalLogin(mActivity, new SessionCallback() {
                    @Override
                    public void callback(UserEntity userEntity) {
                        if (Session.isLogin()) {
                            BrandCreator.getBrandFlow().enterMyfavorActivity(tempActivity, value);
                        }
                    }
                });
                break;
            /*
             * 问题反馈
             */
            case 107:
                Session.startNormalLogin(mActivity, new SessionCallback() {
                    @Override
                    public void callback(UserEntity userEntity) {
                        if (Session.isLogin()) {
                            Intent intentFeedback = new Intent(BaseApplication.getAppContext(), NewFeedbackActivity.class);
                            intentFeedback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApplication.getAppContext().startActivity(intentFeedback);
                        }
                    }
                });
                break;
            /*
             * 我的订单
             */
            case 108:
                tempActivity = mActivity;
                Session.startNormalLogin(mActivity, new SessionCallback() {
                    @Override
                    public void callback(UserEntity userEntity) {
                        if (Session.isLogin()) {
                            // Refreshes the order data before showing the full order list.
                            Order.refreshOrder(tempActivity);
                            Order.showOrderAll(tempActivity);
                        }
                    }
                });

                break;
            /*
             * 链接
             */
            case 109:
                // value is treated as URL-encoded; a null value gives a null URL, since decodeUrl
                // returns null for null.
                YwCordova.startCommonWebActivity(mActivity, decodeUrl(value), "");
                break;
            case 113: // 品牌活动
                // Splits at the first comma: "B01,778" gives brandSn "B01" and activityId "778";
                // later commas stay in the activity id, and "B01," gives an empty one.
                if (!TextUtils.isEmpty(value) && value.contains(",")) {
                    int middle = value.indexOf(",");
                    if (middle < value.length()) {
                        String brandSn = value.substring(0, middle);
                        String activityId = value.substring(middle + 1, value.length());
                        BrandDetailCreator.getBrandDetailFlow().enterBrandActivityDetailsActivity(mActivity, activityId, brandSn, "4");
                    }
                }
                break;
            case 114: // 品类
                // value goes to the sale flow's wares list unchanged, with source "3".
                SaleCreator.getSaleFlow().gotoWaresList(mActivity, value, "3");
                break;
            // Unknown types, including the -1 used when no type was sent, do nothing.
            default:
                break;
        }
    }

    public static String getMid(Context context) {
        // Lookup order is the static cache, then preferences, then the device UUID, then a random
        // UUID; a newly made id is saved to preferences so later launches reuse it.
        if (Utils.isNull(mid)) {
            mid = PreferencesUtils.getStringByKey(context, VIP_MID_KEY);
            if (Utils.isNull(mid)) {
                mid = DeviceUuidFactory.getDeviceUuid(context).toString();
                if (Utils.isNull(mid)) {
                    mid = UUID.randomUUID().toString();
                }
                PreferencesUtils.addConfigInfo(context, VIP_MID_KEY, mid);
            }
        }
        return mid;
    }

    public static boolean getPushSetting(Context context) {
        return AppConfig.isReceiveNotification(context);
    }

    static public String decodeUrl(String str) {
        // Returns null for null input and on a charset failure; "+" decodes to a space, so
        // "a%2Fb+c" becomes "a/b c".
        if (str != null) {

            try {
                return URLDecoder.decode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
