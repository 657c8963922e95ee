/*
 * Auto-rotating banner that fetches carousel ads and shows or hides itself depending on the reply.
 * It starts hidden with zero height. refresh stops rotation and asks the advertise controller for
 * first-page ads, using the param set beforehand through setGetAdvertiseParam. A non-empty reply
 * replaces mAdList, and initAdData then makes the view visible, sizes it to the carousel height
 * and rebuilds the pages. An empty reply or a failure hides the view and reports through the
 * optional RequestAdCallback.
 */
package com.syradex.jalsalia.advertise.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.advertise.AdvertiseCreator;
import com.syradex.jalsalia.advertise.model.entity.AdvertisementItem;
import com.syradex.jalsalia.advertise.model.request.GetAdvertiseParam;
import com.syradex.jalsalia.common.AdZoneConfig;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.velrara.sdk.uilib.widget.adbanner.CBViewHolderCreator;
import com.velrara.sdk.uilib.widget.adbanner.ConvenientBanner;

import java.util.ArrayList;

public class AdHeaderView extends ConvenientBanner {

    protected GetAdvertiseParam mGetAdvertiseParam;
    protected RequestAdCallback mRequestAdCallback;

    protected ArrayList<AdvertisementItem> mAdList = new ArrayList<>();
    private ViewGroup mRootView;
    private Context mContext;

    /**
     * Optional listener. onEmptyAdReceived is called after the view is hidden, while onGetAdFailed
     * is called before the padding and visibility change.
     */
    public interface RequestAdCallback {
        public void onGetAdFailed(VipAPIStatus status);

        public void onEmptyAdReceived();
    }

    public AdHeaderView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public AdHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Looks up the root inside the banner layout and collapses it, so nothing shows until ads
     * arrive.
     */
    private void initView() {
        mRootView = (ViewGroup) findViewById(R.id.ad_header_root);
        mRootView.getLayoutParams().height = 0;
        setVisibility(GONE);
    }

    public void refresh() {
        stopTurning();
        // Only exceptions thrown while issuing the request are caught and printed here; the view
        // keeps its current state.
        try {
            AdvertiseCreator.getAdevertiseController().requestGetFirstPageAD(mContext, mGetAdvertiseParam, new VipAPICallback() {

                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    ArrayList<AdvertisementItem> dataList = (ArrayList<AdvertisementItem>) data;
                    if (dataList != null && dataList.size() > 0) {
                        mAdList.clear();
                        mAdList.addAll(dataList);
                        initAdData();
                    }
                    // On a null or empty reply mAdList is left untouched, so the previous ads stay
                    // in it while the view is hidden.
                    if (dataList == null || dataList.size() == 0) {
                        if (mRootView.getHeight() != 0) {
                            // A negative top padding equal to the carousel height pulls the
                            // content up out of sight, but only when the root had already been
                            // given a height.
                            setPadding(0, -AdZoneConfig.CAROUSEL_AD_HEIGHT, 0, 0);
                        }
                        AdHeaderView.this.setVisibility(GONE);
                        if (null != mRequestAdCallback) {
                            mRequestAdCallback.onEmptyAdReceived();
                        }
                    }
                }

                @Override
                public void onFailed(VipAPIStatus apiStatus) {
                    if (null != mRequestAdCallback) {
                        mRequestAdCallback.onGetAdFailed(apiStatus);
                    }
                    if (mRootView.getHeight() != 0) {
                        setPadding(0, -AdZoneConfig.CAROUSEL_AD_HEIGHT, 0, 0);
                    }
                    AdHeaderView.this.setVisibility(GONE);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The else branch hides the view and shifts it up by its own current height.
     */
    private void initAdData() {
        if (mAdList != null && mAdList.size() > 0) {
            if (getVisibility() != VISIBLE) {
                this.setVisibility(VISIBLE);
                setPadding(0, 0, 0, 0);
            }
            // The height is set only while the root is still collapsed, for example after initView
            // set it to 0, so a repeat refresh keeps the existing height.
            if (mRootView.getHeight() == 0) {
                mRootView.getLayoutParams().height = AdZoneConfig.CAROUSEL_AD_HEIGHT;
            }

            startTurning();
            this.setPages(new CBViewHolderCreator<AdHeaderImageHolderView>() {
                @Override
                public AdHeaderImageHolderView createHolder() {
                    return new AdHeaderImageHolderView(mContext);
                }
            }, mAdList).setPageIndicator(new int[]{R.drawable.ad_indicator_normal, R.drawable.ad_indicator_focus});
            startTurning();
        } else {
            this.setVisibility(GONE);
            setPadding(0, -getHeight(), 0, 0);
        }
    }

    /**
     * Rotates pages every 4000 ms, that is every four seconds.
     */
    public void startTurning() {
        startTurning(4000L);
    }


    public void setGetAdvertiseParam(GetAdvertiseParam getAdvertiseParam) {
        this.mGetAdvertiseParam = getAdvertiseParam;
    }

    public void setRequestAdCallback(RequestAdCallback mRequestAdCallback) {
        this.mRequestAdCallback = mRequestAdCallback;
    }
}
