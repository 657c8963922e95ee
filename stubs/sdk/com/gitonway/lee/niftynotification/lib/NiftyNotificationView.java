// Stand-in for NiftyNotification's NiftyNotificationView: show() slides a text banner into the given ViewGroup and removes it after the display time.
package com.gitonway.lee.niftynotification.lib;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NiftyNotificationView {
    private final Activity mActivity;
    private final CharSequence mText;
    private final int mViewGroupId;
    private final Configuration mCfg;
    private View.OnClickListener mClickListener;

    private NiftyNotificationView(Activity activity, CharSequence text, int viewGroupId, Configuration cfg) {
        mActivity = activity;
        mText = text;
        mViewGroupId = viewGroupId;
        mCfg = cfg;
    }

    /**
     * The effect is ignored; every banner slides down from above over animDuration, whatever the
     * library would play.
     */
    public static NiftyNotificationView build(Activity activity, CharSequence text, Effects effect, int viewGroupResId,
                                              Configuration cfg) {
        return new NiftyNotificationView(activity, text, viewGroupResId, cfg);
    }

    public NiftyNotificationView setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public void show() {
        final ViewGroup parent = (ViewGroup) mActivity.findViewById(mViewGroupId);
        final TextView banner = new TextView(mActivity);
        float dp = mActivity.getResources().getDisplayMetrics().density;
        int pad = (int) (mCfg.textPadding * dp), height = (int) (mCfg.viewHeight * dp);
        banner.setText(mText);
        banner.setTextColor(Color.parseColor(mCfg.textColor));
        banner.setBackgroundColor(Color.parseColor(mCfg.backgroundColor));
        banner.setPadding(pad, pad, pad, pad);
        banner.setMaxLines(mCfg.textLines);
        banner.setGravity(mCfg.textGravity);
        banner.setOnClickListener(mClickListener);
        parent.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        banner.setTranslationY(-height);
        banner.animate().translationY(0).setDuration(mCfg.animDuration);
        banner.postDelayed(() -> parent.removeView(banner), mCfg.animDuration + mCfg.displayDuration);
    }
}
