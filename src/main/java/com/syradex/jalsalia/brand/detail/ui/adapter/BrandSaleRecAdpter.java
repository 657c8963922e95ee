/*
 * Shows brand sales in a RecyclerView, one BrandModel per row, with a poster, the brand name, the
 * agio text and a time line. Every view type gets the same holder, which sizes the poster to the
 * display width when created. On each bind the poster URL is picked from customImage and
 * updateAgio builds the agio text. The sale start is then compared with the current time to show
 * either the time left or the time until the sale opens. Clicks on the bottom layout go to the
 * listener held here, with a null parent.
 */
package com.syradex.jalsalia.brand.detail.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.model.apdaterData.BrandSaleModel;
import com.syradex.jalsalia.sale.model.entity.BrandModel;
import com.syradex.jalsalia.sale.model.entity.PMSModel;
import com.syradex.jalsalia.utils.StringHelper;
import com.syradex.jalsalia.utils.TimeUtils;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.velrara.sdk.uilib.support.commonadapter.BaseAdapterModel;
import com.velrara.sdk.uilib.support.commonadapter.recyclerview.CommonRecyclerViewAdapter;
import com.velrara.sdk.uilib.support.commonadapter.recyclerview.RecyclerViewAdapterItem;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;

import java.util.List;

public class BrandSaleRecAdpter extends CommonRecyclerViewAdapter<BrandSaleModel> {

    private Context mContext;
    private AdapterView.OnItemClickListener mMyOnItemClickListener;


    public BrandSaleRecAdpter(Context context, List<BrandSaleModel> datas) {
        super(context, datas);
        mContext = context;
    }

    @Override
    public RecyclerViewAdapterItem initAdapterItem(int viewType) {
        return new BransSaleHolder(mContext, R.layout.list_item_on_sale_brand);
    }

    /**
     * Kept in this class's field and read at click time.
     */
    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener myOnItemClickListener) {
        mMyOnItemClickListener = myOnItemClickListener;
    }

    public class BransSaleHolder extends RecyclerViewAdapterItem {
        public ImageView poster;
        public TextView brandName;
        public TextView agio;
        public TextView restTime;
        public View rootView;

        public BransSaleHolder(Context context, int layoutResId) {
            super(context, layoutResId);
            poster = (ImageView) getView(R.id.poster);

            // Example: on a 1080 px wide display the poster is 1080 px wide and 1080 * 419 / 672 =
            // 673 px high, with integer division.
            ViewGroup.LayoutParams layoutParamsImage = poster.getLayoutParams();
            layoutParamsImage.width = AndroidUtils.getDisplayWidth();
            layoutParamsImage.height = layoutParamsImage.width * 419 / 672;
            poster.setLayoutParams(layoutParamsImage);

            brandName = (TextView) getView(R.id.brand_name);
            agio = (TextView) getView(R.id.agio);
            restTime = (TextView) getView(R.id.rest_time);
            rootView = getView(R.id.bottom_layout);
        }


        @Override
        public void initViews(BaseAdapterModel modelData, final int position) {
            if (modelData.getData() != null) {
                BrandModel model = (BrandModel) modelData.getData();
                if (model != null) {
                    // The second custom image wins when present and non-empty: [a, b] gives b, [a,
                    // empty] gives a, and a null or empty list leaves the URL empty.
                    String url = "";
                    if (model.customImage != null && model.customImage.size() > 0) {
                        url = model.customImage.get(0);
                        if (model.customImage.size() > 1 && !TextUtils.isEmpty(model.customImage.get(1))) {
                            url = model.customImage.get(1);
                        }
                    }

                    url = ImageUrlUtil.getImageUrl(mContext, url, 0);
                    Glide.with(mContext)
                            .load(url)
                            .placeholder(R.drawable.layer_default_brand_img_bg)
                            .into(poster);
                    updateAgio(model, agio);

                    boolean isOnSale;
                    // The start is scaled by 1000L into long arithmetic before the comparison; a
                    // start exactly equal to the current time still counts as not on sale.
                    if (model.mobileShowFrom * 1000L < TimeUtils.getCurTime()) {
                        isOnSale = true;
                    } else {
                        isOnSale = false;
                    }

                    brandName.setText(model.brandName);
                    if (isOnSale) {
                        // On sale, the text counts toward mobileShowTo, scaled the same way;
                        // before the sale it counts toward mobileShowFrom.
                        restTime.setText(TimeUtils.getRestTime(mContext, model.mobileShowTo * 1000L));
                    } else {
                        restTime.setText(TimeUtils.getToSaleTime(mContext, model.mobileShowFrom * 1000L));
                    }

                    if (rootView != null) {
                        // Each bind replaces the listener so a recycled holder reports its current
                        // position.
                        rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mMyOnItemClickListener != null) {
                                    // With no AdapterView the parent is null, and the position
                                    // doubles as the id.
                                    mMyOnItemClickListener.onItemClick(null, v, position, position);
                                }
                            }
                        });
                    }

                }
            }
        }


        /**
         * Hides the view only when agio is empty or null and the PMS list is null; an empty but
         * non-null list still makes it visible.
         */
        private void updateAgio(BrandModel brand, TextView agioTV) {
            String agio = brand.agio;
            List<PMSModel> pmsArray = brand.pmsList;
            if (StringHelper.isEmptyOrNull(agio) && pmsArray == null) {
                agioTV.setVisibility(View.GONE);
            } else {
                StringBuilder finalDisplayAgio = new StringBuilder();

                String showPMS = "";
                // Only the first PMS entry's type is shown; later entries are ignored.
                if (pmsArray != null && pmsArray.size() > 0) {
                    PMSModel pms = pmsArray.get(0);
                    showPMS = pms.type;
                }
                // With a type present the text reads "type · agio", or just the type when agio is
                // empty. In this form toString flattens the parsed HTML to plain text. With no
                // type, the styled agio result is set directly. If both are empty, the view is
                // shown with its text cleared.
                if (!TextUtils.isEmpty(showPMS)) {
                    finalDisplayAgio.append(showPMS);
                    if (!TextUtils.isEmpty(agio)) {
                        finalDisplayAgio.append(" · ");
                        finalDisplayAgio.append(Html.fromHtml(agio));
                    }
                    agioTV.setText(finalDisplayAgio.toString());
                } else if (!TextUtils.isEmpty(agio)) {
                    agioTV.setText(Html.fromHtml(agio));
                } else {
                    agioTV.setText("");
                }
                // Visibility is set in every shown case because a recycled holder may still be
                // GONE from an earlier item.
                agioTV.setVisibility(View.VISIBLE);
            }
        }
    }
}
