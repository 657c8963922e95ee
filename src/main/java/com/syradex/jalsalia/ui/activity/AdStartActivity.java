/*
 * Shows a start-up advertisement and then moves on to MainPageFragmentActivity. initData reads the
 * ad passed in the intent; if it has an image file, the picture is loaded and shown for up to five
 * seconds. A tap on the picture opens the main page carrying the ad, while the skip button or the
 * timer opens it plainly. Every route clears the pending timer message so the main page is started
 * once, and the activity then finishes itself.
 */
package com.syradex.jalsalia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.advertise.model.entity.AdvertisementItem;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;

public class AdStartActivity extends BaseVaryViewActivityWrapper implements View.OnClickListener {

    private ImageView mImageView;

    protected AdvertisementItem advertise = null;
    private CpPage mPage;

    /**
     * Extra key under which the tapped ad is passed on to the main page.
     */
    public static final String GO_CONTENT = "go_content";
    public static final String FROM_AD_ACTIVITY = "from_ad_activity";
    /**
     * Extra key this activity reads to get the AdvertisementItem to show.
     */
    public static final String GET_ADLIST = "get_adlist";

    /**
     * Created on the main thread, so it runs on the main looper; any message it receives starts
     * the main page.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startNextActivity();
        }
    };

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_ad_start;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mImageView = (ImageView) findViewById(R.id.ad_start_image);
        mPage  = new CpPage(Cp.page.LOADING_PAGE);
    }
    @Override
    protected void onStart() {
        super.onStart();
        if (mPage != null) {
            CpPage.enter(mPage);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ad_start_btn).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            advertise = (AdvertisementItem) getIntent().getSerializableExtra(GET_ADLIST);
            // An ad without a file name is treated like no ad and skipped at once.
            if (advertise != null && !TextUtils.isEmpty(advertise.filename)) {

                String imgUrl = ImageUrlUtil.getImageUrl(this, advertise.filename, 100);
                Glide.with(this).load(imgUrl)
                        .placeholder(R.drawable.welcome)
                        .centerCrop().crossFade().into(mImageView);

                mImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancels the five-second timer so that it does not start a second main
                        // page after this one.
                        viewHandler.removeMessages(0);
                        Intent intent = new Intent(AdStartActivity.this, MainPageFragmentActivity.class);
                        intent.putExtra(GO_CONTENT, advertise);
                        intent.putExtra(FROM_AD_ACTIVITY, true);
                        // FLAG_ACTIVITY_NEW_TASK is set only on this ad route; the plain routes
                        // start the main page without it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
                // Message 0 is the timeout: after 5000 ms handleMessage calls startNextActivity.
                viewHandler.sendEmptyMessageDelayed(0, 5000);
            } else {
                startNextActivity();
            }
        } catch (Throwable e) {
            // Any failure while reading or showing the ad falls back to going straight to the main
            // page.
            startNextActivity();
        }


    }

    @Override
    protected void onDestroy() {
        // Removes the timer so that it cannot start an activity after this one is destroyed.
        viewHandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.ad_start_btn:
                startNextActivity();
                // The skip event is recorded after the main page has been requested.
                CpEvent.trig(Cp.event.SKIP_AD_EVENT);
                break;
            default:
                break;
        }
    }

    private void startNextActivity() {
        viewHandler.removeMessages(0);
        startActivity(new Intent(AdStartActivity.this, MainPageFragmentActivity.class));
        finish();
    }

}
