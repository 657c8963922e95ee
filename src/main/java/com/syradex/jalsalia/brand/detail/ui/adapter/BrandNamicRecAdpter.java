/*
 * RecyclerView counterpart of the BrandNamic list: every view type gets the same holder on
 * item_brand_activity_details_recommend, the layout the list adapter uses. Each holder looks up
 * its four views once. initViews then takes the BrandNamic wrapped in the model to fill the cover,
 * title and activity time span. Clicks on a row's root view go to the listener kept in this class,
 * with a null parent.
 */
package com.syradex.jalsalia.brand.detail.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.model.apdaterData.BrandNamicModel;
import com.syradex.jalsalia.brand.detail.model.entity.BrandNamic;
import com.syradex.jalsalia.utils.TimeUtils;
import com.velrara.sdk.uilib.support.commonadapter.BaseAdapterModel;
import com.velrara.sdk.uilib.support.commonadapter.recyclerview.CommonRecyclerViewAdapter;
import com.velrara.sdk.uilib.support.commonadapter.recyclerview.RecyclerViewAdapterItem;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;

import java.util.List;

/**
 * 品牌活动 热买单品的adpter
 */
public class BrandNamicRecAdpter extends CommonRecyclerViewAdapter<BrandNamicModel> {
    private Context mContext;
    private AdapterView.OnItemClickListener mMyOnItemClickListener;

    public BrandNamicRecAdpter(Context context, List<BrandNamicModel> datas) {
        super(context, datas);
        mContext = context;
    }


    @Override
    public RecyclerViewAdapterItem initAdapterItem(int viewType) {
        return new BransNamicHolder(mContext, R.layout.item_brand_activity_details_recommend);
    }

    /**
     * Stores the listener in this class's field, which holders read when clicked, so setting it
     * after binding still takes effect.
     */
    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener myOnItemClickListener) {
        mMyOnItemClickListener = myOnItemClickListener;
    }


    public class BransNamicHolder extends RecyclerViewAdapterItem {
        private ImageView img;
        private TextView title;
        private TextView evenTime;
        private View rootView;

        public BransNamicHolder(Context context, int layoutResId) {
            super(context, layoutResId);
            img = (ImageView) getView(R.id.recommend_item_img);
            title = (TextView) getView(R.id.recommend_item_text);
            evenTime = (TextView) getView(R.id.recommend_item_tiem_text);
            rootView = getView(R.id.item_root_view);
        }

        @Override
        public void initViews(BaseAdapterModel modelData, final int position) {
            // The model itself is not null-checked, only its wrapped data, and that data must be a
            // BrandNamic for the cast.
            if (modelData.getData() != null) {
                BrandNamic model = (BrandNamic) modelData.getData();
                if (model != null) {
                    String url = model.getCoverImage();
                    // The cover URL is rewritten by ImageUrlUtil; unlike the list adapter, no
                    // centerCrop is applied.
                    url = ImageUrlUtil.getImageUrl(mContext, url, 5);

                    title.setText(model.getTitle());

                    Glide.with(mContext)
                            .load(url)
                            .placeholder(R.drawable.layer_default_brand_img_bg)
                            .into(img);
                    // Both times must be positive for the span to show; otherwise the text is
                    // cleared so a recycled holder does not keep old text.
                    if (model.getStartTime() > 0 && model.getEndTime() > 0) {
                        evenTime.setText(TimeUtils.getActivityTime(model.getStartTime(), model.getEndTime()));
                    } else {
                        evenTime.setText("");
                    }
                    if (rootView != null) {
                        // Each bind replaces the listener, capturing the position of this bind.
                        rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mMyOnItemClickListener != null) {
                                    // There is no AdapterView here, so the parent is null and the
                                    // position doubles as the id; listeners must not rely on the
                                    // parent.
                                    mMyOnItemClickListener.onItemClick(null, v, position, position);
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
