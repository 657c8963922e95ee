/*
 * Builds and fills one page of the ad carousel. createView inflates an ImageView and keeps it in a
 * field, then UpdateUI loads the item's image into that same view through Glide and wires its
 * click. Because UpdateUI writes to the view that createView stored, createView must run first on
 * the same holder instance. A click hands the item to the advertise flow and fires a tracking
 * event carrying the banner and zone ids.
 */
package com.syradex.jalsalia.advertise.ui.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.advertise.AdvertiseCreator;
import com.syradex.jalsalia.advertise.model.entity.AdvertisementItem;
import com.syradex.jalsalia.common.Cp;
import com.synerel.sdk.statistics.CpEvent;
import com.velrara.sdk.uilib.widget.adbanner.CBPageAdapter;

public class AdHeaderImageHolderView implements CBPageAdapter.Holder<AdvertisementItem> {
    private ImageView imageView;

    private Fragment mFragment;
    private RequestManager mGlideRequest;

    public AdHeaderImageHolderView(Fragment fragment) {
        this.mFragment = fragment;
        this.mGlideRequest = Glide.with(mFragment);
    }

    /**
     * Binds Glide to a plain Context and leaves mFragment null; AdHeaderView creates its holders
     * this way.
     */
    public AdHeaderImageHolderView(Context context) {
        this.mGlideRequest = Glide.with(context);
    }


    @Override
    public View createView(final Context context) {
        imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.ad_header_img, null);
        return imageView;
    }

    @Override
    public void UpdateUI(final Context context, int position, final AdvertisementItem data) {
        // The placeholder drawable shows until the image at data.filename has loaded, and
        // centerCrop fills the view's bounds.
        mGlideRequest.load(data.filename).placeholder(R.drawable.layer_default_ad_img_bg).centerCrop().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertiseCreator.getAdevertiseFlow().onAdClicked(context, data);
                CpEvent.trig(Cp.event.FOCUS_FIGURE_EVENT, "{\"wap_id\":\"" + data.bannerId + "\",\"wap_place_id\":\"" + data.zone_id + "\"}");
            }
        });
    }
}
