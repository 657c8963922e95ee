/*
 * Shows banner notifications inside an activity through the NiftyNotification library. The failure
 * and success wrappers call showNotification with fixed colours and a display time of 400. The
 * loading variant calls builderNotification with 1000 * 60 and returns the banner without showing
 * it, leaving the caller to call show. Both core methods build the same configuration and differ
 * only in whether show is called.
 */
package com.syradex.jalsalia.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.gitonway.lee.niftynotification.lib.Configuration;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.NiftyNotificationView;

public class NotificationUtil {


    /**
     * 失败通知
     *
     * @param activit
     * @param viewId
     * @param notificationTip
     */
    public static void showNotificationFailure(final Activity activit, int viewId, String notificationTip) {
        showNotification(activit, viewId, notificationTip, "#CCFC5154", "#FFFFFFFF", 400);

    }


    /**
     * 加载中通知
     *
     * @param activit
     * @param viewId
     * @param notificationTip
     */
    public static NiftyNotificationView builderNotificationLoding(final Activity activit, int viewId, String notificationTip) {
        // 1000 * 60 gives 60000, so the loading banner stays up far longer than the 400 used for
        // success or failure banners.
        return builderNotification(activit, viewId, notificationTip, "#CC000000", "#FFFFFFFF", 1000 * 60);

    }

    /**
     * 成功通知拉
     *
     * @param activit
     * @param viewId
     * @param notificationTip
     */
    public static void showNotificationSucceed(final Activity activit, int viewId, String notificationTip) {
        showNotification(activit, viewId, notificationTip, "#CCFCA03A", "#FFFFFFFF", 400);

    }

    /**
     * 通知
     *
     * @param activit
     * @param viewId
     * @param notificationTip
     * @param bg
     * @param textColor
     */
    public static void showNotification(final Activity activit, int viewId, String notificationTip, String bg, String textColor, int dispaly) {
        // Only the background, text colour and display time vary between calls. Animation 250,
        // height 28, padding 5 and two centred text lines are fixed for every banner.
        Configuration cfg = new Configuration.Builder()
                .setAnimDuration(250)
                .setDispalyDuration(dispaly)
                .setBackgroundColor(bg)
                .setTextColor(textColor)
                .setIconBackgroundColor("#FFFFFFFF")
                .setTextPadding(5)
                .setViewHeight(28)
                .setTextLines(2)
                .setTextGravity(Gravity.CENTER)
                .build();
        // The listener does nothing, so tapping a banner triggers no app action.
        NiftyNotificationView.build(activit, notificationTip, Effects.standard, viewId, cfg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }


    public static NiftyNotificationView builderNotification(final Activity activit, int viewId, String notificationTip, String bg, String textColor, int dispaly) {
        Configuration cfg = new Configuration.Builder()
                .setAnimDuration(250)
                .setDispalyDuration(dispaly)
                .setBackgroundColor(bg)
                .setTextColor(textColor)
                .setIconBackgroundColor("#FFFFFFFF")
                .setTextPadding(5)
                .setViewHeight(28)
                .setTextLines(2)
                .setTextGravity(Gravity.CENTER)
                .build();
        // Returns the built view without showing it; nothing appears until the caller calls show
        // on it.
        return NiftyNotificationView.build(activit, notificationTip, Effects.standard, viewId, cfg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
