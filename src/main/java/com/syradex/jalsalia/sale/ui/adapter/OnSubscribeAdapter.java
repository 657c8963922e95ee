/*
 * Binds brand rows for a sale list in which each brand is either already subscribed or still open
 * to subscribe, and the two kinds use different layouts, poster shapes, placeholders, captions and
 * text colours. getItemViewType picks the kind from BrandModel.isSubscribe, and getViewTypeCount
 * tells the list there are two kinds, so a recycled row only comes back for the same kind. getView
 * then inflates or reuses a row through OrderViewHolder, loads the first custom image with AQuery,
 * and fills in the name, discount text and sale time.
 */
package com.syradex.jalsalia.sale.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.sale.model.entity.BrandModel;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.utils.StringUtil;
import com.syradex.jalsalia.utils.TimeUtils;
import com.synerel.sdk.statistics.CpPage;
import com.velrara.sdk.product.utils.VipImageUtil.ImageUrlUtil;

import java.util.List;

public class OnSubscribeAdapter extends BaseSaleAdapter<BrandModel> {

    private static final int TYPE_SUBSCRIBED = 0;

    private static final int TYPE_TO_SUBSCRIBE = 1;

    private static final int TYPE_COUNT = 2;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        // The holder's poster size is fixed for its type when the row is inflated, so reuse is
        // only correct because the list hands back rows of the same view type.
        OrderViewHolder holder = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            if (type == TYPE_SUBSCRIBED) {
                convertView = View.inflate(parent.getContext(), R.layout.list_item_subscribed_to_sale_brand, null);
            } else {
                convertView = View.inflate(parent.getContext(), R.layout.list_item_unsubscribe_brand, null);
            }
            holder = new OrderViewHolder(convertView, type);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        final BrandModel model = dataList.get(position);

        List<String> urlList = model.getCustomImage();
        // A missing or empty image list shows the local placeholder directly, with no network
        // load.
        if (urlList == null || urlList.isEmpty()) {
            if(type == TYPE_SUBSCRIBED) {
                holder.poster.setImageResource(R.drawable.bg_empty_brand_short);
            } else {
                holder.poster.setImageResource(R.drawable.bg_empty_brand_long);
            }
        } else {
            AQuery aQuery = new AQuery(context);
            String url = urlList.get(0);
            url = ImageUrlUtil.getImageUrl(context, url, 0);
            if (type == TYPE_SUBSCRIBED) {
                // AQuery arguments here are: no memory cache, file cache on, a target width of
                // half the screen, a fallback resource, a preset bitmap shown while loading, and a
                // fade-in animation.
                aQuery.id(holder.poster).image(url, false, true,
                        AppContent.getInstance().getScreentWidth() / 2,
                        R.drawable.bg_empty_brand_short, BMapUtil.loadBitmapFromCache(R.drawable.bg_empty_brand_short, context),
                        android.R.anim.fade_in);
            } else {
                aQuery.id(holder.poster).image(url, false, true,
                        AppContent.getInstance().getScreentWidth() / 2,
                        R.drawable.bg_empty_brand_long, BMapUtil.loadBitmapFromCache(R.drawable.bg_empty_brand_long, context),
                        android.R.anim.fade_in);
            }

        }
        // The listener is set again on every bind because a recycled row would otherwise open the
        // brand from its previous position.
        holder.poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterWaresList(context , model.getBrandId());
                CpPage cpPage = new CpPage(Cp.page.COMMODITY_LIST_PAGE);
                // The property is a JSON string built by concatenation, so a brand id of 123 gives
                // {"brand_id":"123"}.
                CpPage.property(cpPage, "{\"brand_id\":\"" + model.getBrandId() + "\"}");
                CpPage.setOrigin("{\"origin_id\":\"1\"}", cpPage);
                CpPage.enter(cpPage);
            }
        });

        holder.brandName.setText(model.getBrandName());
        String agio = model.getAgio();
        if(StringUtil.isEmptyOrNull(agio)){
            holder.agio.setVisibility(View.GONE);
        }else {
            // Html.fromHtml lets the discount text carry markup such as colour or bold tags.
            if(!TextUtils.isEmpty(agio))
                holder.agio.setText(Html.fromHtml(agio));
            holder.agio.setVisibility(View.VISIBLE);
        }
        // The 1000L literal turns the stored value into milliseconds using long arithmetic, so a
        // value such as 1500000000 does not overflow int.
        String mobileShowFrom = TimeUtils.getToSaleTime(context, model.getMobileShowFrom() * 1000L);
        if (type == TYPE_SUBSCRIBED) {
            // The string is only formatted when a time came back; otherwise the null is set on the
            // view as it is.
            if (mobileShowFrom != null) {
                mobileShowFrom = String.format(context.getString(R.string.subscribed_sale_time), mobileShowFrom);
            }
            holder.saleTime.setText(mobileShowFrom);
            holder.saleTime.setOnClickListener(null);
            holder.brandName.setTextColor(context.getResources().getColor(R.color.c8));
            holder.agio.setTextColor(context.getResources().getColor(R.color.c8));
        } else {
            if (mobileShowFrom != null) {
                mobileShowFrom = String.format(context.getString(R.string.on_subscribe_sale_time), mobileShowFrom);
            }
            holder.saleTime.setText(mobileShowFrom);
            holder.brandName.setTextColor(context.getResources().getColor(R.color.c4));
            holder.agio.setTextColor(context.getResources().getColor(R.color.c4));
        }

        // Both branches set visibility because recycled rows keep whatever state they last had;
        // only the final row hides its divider.
        if (position == dataList.size() -1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list fall back to the to-subscribe type instead of throwing.
        if (position >= 0 && position < dataList.size()) {
            BrandModel model = dataList.get(position);
            if (model.isSubscribe()) {
                return TYPE_SUBSCRIBED;
            } else {
                return TYPE_TO_SUBSCRIBE;
            }
        }
        return TYPE_TO_SUBSCRIBE;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Caches the row's child views so that findViewById runs only once per inflated row.
     */
    private class OrderViewHolder {

        public ImageView poster;

        public TextView brandName;

        public TextView saleTime;

        public View divider;

        public TextView agio;

        public OrderViewHolder(View view, int type) {
            this.poster = (ImageView) view.findViewById(R.id.poster);
            if (type == TYPE_SUBSCRIBED) {
                ViewGroup.LayoutParams layoutParams = poster.getLayoutParams();
                layoutParams.width = AppContent.getInstance().getScreentWidth();
                // Keeps a 640:208 poster ratio at full screen width; for a 1080 px screen, 1080 *
                // 208 / 640 = 351 px high.
                layoutParams.height = layoutParams.width * 208 / 640;

                poster.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = poster.getLayoutParams();
                layoutParams.width = AppContent.getInstance().getScreentWidth();
                // Same full width with a 640:580 ratio; on 1080 px this gives 1080 * 580 / 640 =
                // 978 px, because integer division drops the .75.
                layoutParams.height = layoutParams.width * 580 / 640;
                poster.setLayoutParams(layoutParams);
            }
            this.brandName = (TextView) view.findViewById(R.id.brand_name);
            this.agio = (TextView) view.findViewById(R.id.agio);
            this.saleTime = (TextView) view.findViewById(R.id.time);
            this.divider = view.findViewById(R.id.divider);
        }
    }

    private void enterWaresList(Context context , String brandId){
        SaleCreator.getSaleFlow().gotoWaresList(context , brandId);
    }

}
