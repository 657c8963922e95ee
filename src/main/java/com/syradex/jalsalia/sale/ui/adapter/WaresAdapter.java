/*
 * Shows a header view followed by a grid of wares in a RecyclerView, where position 0 is the
 * supplied header and position p shows dataList[p - 1]. setData replaces the wares and refreshes
 * the whole adapter. Binding fills the thumbnail, sold-out tip, prices and discount, and sets a
 * click that opens product details or shows a toast depending on the ware's sell window. The
 * context stored in onCreateViewHolder is shared by holder sizing, binding and clicks.
 */
package com.syradex.jalsalia.sale.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.product.ProductDetails;
import com.syradex.jalsalia.sale.model.entity.WaresModel;
import com.syradex.jalsalia.utils.TimeUtils;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.session.common.utils.Utils;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

public class WaresAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * setData copies elements into this list, so the caller's list object is not kept.
     */
    private List<WaresModel> dataList = new ArrayList<WaresModel>();
    private Context context;
    private View header;

    public WaresAdapter(View headerView) {
        header = headerView;
    }

    public void setData(List<WaresModel> list) {
        dataList.clear();
        // A null or empty list leaves only the header, giving an item count of 1.
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? VIEW_TYPE_HEADER: VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored before the holder is built because WareViewHolder's constructor uses it for
        // dp2px; binding and clicks reuse it.
        context = parent.getContext();
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_HEADER) {
            holder = new HeaderViewHolder(header);
        } else {
            View itemView = View.inflate(context, R.layout.grid_item_ware, null);
            holder = new WareViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeader(position)) {
            WareViewHolder wareViewHolder = (WareViewHolder) holder;
            // Offset by one for the header; e.g. position 3 binds dataList[2].
            final WaresModel model = dataList.get(position - 1);
            if (model != null) {
                String imageUrl = null;
                if (model.smallImage != null && !model.smallImage.isEmpty()) {
                    imageUrl = model.smallImage.get(0);
                    imageUrl = ImageUrlUtil.getImageUrl(context, imageUrl, 1);
                }
                Glide.with(context)
                        .load(imageUrl)
                        .centerCrop()
                        .crossFade()
                        .placeholder(R.drawable.layer_default_sale_ware_img_bg)
                        .into(wareViewHolder.poster);

                // Both branches are set because holders are recycled between wares.
                if (model.saleOut) {
                    wareViewHolder.saleOutTip.setVisibility(View.VISIBLE);
                } else {
                    wareViewHolder.saleOutTip.setVisibility(View.GONE);
                }

                wareViewHolder.description.setText(model.name);
                wareViewHolder.price.setText("￥" + model.getJalsaliaPrice());
                wareViewHolder.originalPrice.setText("￥" + model.getMarketPrice());
                wareViewHolder.discountRate.setText(model.agio);

                wareViewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterProductDetail(model);
                    }
                });

                // Only the last ware shows the bottom divider; e.g. 4 wares give a count of 5, so
                // position 4 shows it.
                if (position == getItemCount() - 1) {
                    wareViewHolder.bottomDivider.setVisibility(View.VISIBLE);
                } else {
                    wareViewHolder.bottomDivider.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Times are stored in seconds and scaled to ms. Details open when the sell window is under way
     * or has not started yet; a toast shows once the end time has passed, and that check comes
     * first, so an ended ware never opens details.
     */
    private void enterProductDetail(WaresModel model) {
        if (TimeUtils.getMillisInFuture(model.sellTimeFrom * 1000L) <= 0 && TimeUtils.getMillisInFuture(model.sellTimeTo * 1000L) > 0) {
            ProductDetails.enterProductDetails(context, model.gid, AppConfig.WAREHOUSE_KEY);
        } else {
            if (TimeUtils.getMillisInFuture(model.sellTimeTo * 1000L) <= 0) {
                ToastUtils.showToast(R.string.out_of_sale_time);
            } else if (TimeUtils.getMillisInFuture(model.sellTimeFrom * 1000L) > 0) {
                ProductDetails.enterProductDetails(context, model.gid, AppConfig.WAREHOUSE_KEY);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header at position 0.
        return dataList.size() + 1;
    }

    private class WareViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public TextView description;
        public TextView price;
        public TextView originalPrice;
        public TextView discountRate;
        public View bottomDivider;
        public TextView saleOutTip;
        public View itemRoot;

        public WareViewHolder(View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.poster);
            // 宽高按固定比例计算
            ViewGroup.LayoutParams params = poster.getLayoutParams();
            // Two columns across the display minus 36 dp, height at 410:324; e.g. 1080 px at
            // density 3 gives (1080 - 108) / 2 = 486 px wide and 486 * 410 / 324 = 615 px high.
            params.width = (AndroidUtils.getDisplayWidth() - Utils.dp2px(context, 36)) / 2;
            params.height = params.width * 410 / 324;
            poster.setLayoutParams(params);
            description = (TextView) itemView.findViewById(R.id.description);
            price = (TextView) itemView.findViewById(R.id.price);
            originalPrice = (TextView) itemView.findViewById(R.id.original_price);
            // OR-ing the flag keeps the paint's existing flags and adds strike-through to the
            // market price.
            originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discountRate = (TextView) itemView.findViewById(R.id.discount_rate);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
            saleOutTip = (TextView) itemView.findViewById(R.id.sale_out_tip);
            itemRoot = itemView.findViewById(R.id.item_layout);
        }
    }

    /**
     * Wraps the externally supplied header view; onBindViewHolder does nothing for position 0, so
     * any text in it is set outside this adapter.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView restTime;

        public HeaderViewHolder(View view) {
            super(view);
            restTime = (TextView) view.findViewById(R.id.rest_time);
        }
    }
}
