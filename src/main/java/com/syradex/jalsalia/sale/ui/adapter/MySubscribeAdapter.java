/*
 * Binds subscribed brands to list rows, each a horizontal scroll view whose brand panel can be
 * swiped left to show a cancel button. Rows split into two view types by whether the brand's sale
 * start time has passed. Each row holder owns a one-second CountDownTimer that runs while the row
 * is attached to a window and refreshes the remaining-time or start-time text. Bids of rows left
 * swiped open are kept in toRemoveBidList, so the open state survives view recycling and getView
 * can restore it. The cancel button closes the row, drops its bid and asks the sale controller to
 * remove the subscription.
 */
package com.syradex.jalsalia.sale.ui.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.sale.model.entity.MySubscribeModel;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.utils.TimeUtils;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;
import com.velrara.sdk.product.utils.VipImageUtil.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的订阅"使用Adapter
 *
 */
public class MySubscribeAdapter extends BaseSaleAdapter<MySubscribeModel> {
    /**
     * View type for rows whose sale start time has already passed; getItemViewType picks it, and
     * its rows cannot be swiped.
     */
    private final static int TYPE_ON_SALE = 0;
    private final static int TYPE_TO_SALE = 1;
    private final static int TYPE_COUNT = 2;

    /**
     * Bids of rows currently swiped open; the touch listener adds and removes entries, and getView
     * scrolls a row open when its bid is here.
     */
    private List<Long> toRemoveBidList = new ArrayList<Long>();

    /**
     * Holds a row's views plus the timer and timestamps that updateTime reads on each tick; type
     * and both stamps are refreshed on every bind.
     */
    private class MyOrderViewHolder {
        private CountDownTimer countDownTimer;
        private long sellTimeToStamp = 0;
        private long sellTimeFromStamp = 0;
        private int type;
        private Context context;

        public HorizontalScrollView hsView;
        public ImageView poster;
        public TextView brandName;
        public TextView agio;
        public TextView time;
        public TextView toSaleDivider;
        public Button cancelBtn;
        public View divider;
        public RelativeLayout maskRl;

        public void setType(int type) {
            this.type = type;
        }

        public void setSellTimeToStamp(long sellTimeToStamp) {
            this.sellTimeToStamp = sellTimeToStamp;
        }

        public void setSellTimeFromStamp(long sellTimeFromStamp) {
            this.sellTimeFromStamp = sellTimeFromStamp;
        }

        public long getSellTimeFromStamp() {
            return this.sellTimeFromStamp;
        }

        public MyOrderViewHolder(Context context) {
            this.context = context;
            // A Long.MAX_VALUE duration makes the timer tick every 1000 ms until getView's detach
            // listener cancels it, so onFinish has nothing to do.
            countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    updateTime();
                }

                @Override
                public void onFinish() {
                }
            };
        }

        /**
         * On-sale rows show time left until sellTimeToStamp, and other rows show time until
         * sellTimeFromStamp; a stamp of 0 or less leaves the text unchanged.
         */
        private void updateTime() {
            if (type == TYPE_ON_SALE) {
                if (sellTimeToStamp > 0) {
                    String restTime = TimeUtils.getRestTime(context, sellTimeToStamp);
                    time.setText(String.format(context.getString(R.string.subscribed_rest_time), restTime));
                }
            } else {
                if (sellTimeFromStamp > 0) {
                    String toSaleTime = TimeUtils.getToSaleTime(context, sellTimeFromStamp);
                    String saleText = null;
                    // A null result from getToSaleTime sets null text, which clears the field
                    // instead of formatting "null" into the string.
                    if (toSaleTime != null) {
                        saleText = String.format(context.getString(R.string.subscribed_sale_time), toSaleTime);
                    }
                    time.setText(saleText);
                }
            }
        }
    }

    /**
     * One listener is shared by every row and reads the row's model from the scroll view tag that
     * getView sets.
     */
    private View.OnTouchListener convertViewOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            boolean eventConsumed = false;

            final HorizontalScrollView hsView = (HorizontalScrollView) v;
            final MySubscribeModel model = (MySubscribeModel) hsView.getTag();
            final long sellTimeFrom = model.getSellTimeFrom() * 1000L;

            // Rows whose sale has started consume every touch, so the scroll view never receives
            // it and cannot be swiped open.
            if (TimeUtils.getMillisInFuture(sellTimeFrom) <= 0) {
                eventConsumed = true;
            } else {

                switch (event.getAction()) {
                    // Only the finger lift is handled; moves fall through with false so the scroll
                    // view still drags freely.
                    case MotionEvent.ACTION_UP: {

                        final int scrollX = hsView.getScrollX();
                        final int actionW = hsView.findViewById(R.id.cancel).getWidth();

                        // Snaps to whichever side is nearer: with a 200 px cancel button, scrollX
                        // 80 (< 100) closes the row and forgets its bid, while 130 opens it fully.
                        if (scrollX < actionW / 2) {
                            hsView.smoothScrollTo(0, 0);
                            toRemoveBidList.remove(model.getBid());
                        } else {
                            // The start time is checked again because the sale may have begun
                            // while the finger was down; in that case the row snaps closed.
                            if (TimeUtils.getMillisInFuture(sellTimeFrom) > 0) {
                                hsView.smoothScrollTo(actionW, 0);
                                if (!toRemoveBidList.contains(model.getBid()))
                                    toRemoveBidList.add(model.getBid());
                            } else {
                                hsView.smoothScrollTo(0, 0);

                            }
                        }

                        eventConsumed = true;
                        break;

                    }

                    default: {
                        break;
                    }
                }
            }

            return eventConsumed;
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        final MyOrderViewHolder holder;

        final int type = getItemViewType(position);
        // A new row is built only when none can be reused; reused rows keep their holder, views
        // and running timer through the view tag.
        if (convertView == null) {
            holder = new MyOrderViewHolder(context);

            convertView = View.inflate(context, R.layout.list_item_my_subscribe_brand, null);
            // Ties the timer to window attachment, so off-screen rows stop ticking and rows
            // scrolled back on screen start again.
            convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    holder.countDownTimer.start();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    holder.countDownTimer.cancel();
                }
            });

            holder.hsView = (HorizontalScrollView) convertView.findViewById(R.id.hsView);
            holder.toSaleDivider = (TextView) convertView.findViewById(R.id.to_sale_divider);

            LinearLayout contentlayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
            View contentView = View.inflate(context, R.layout.list_item_subscribed_on_sale_brand, null);
            // The content panel is as wide as the screen, so the cancel button lies fully
            // off-screen until the row is scrolled.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(AndroidUtils.getDisplayWidth(),
                ViewGroup.LayoutParams.MATCH_PARENT);
            contentlayout.addView(contentView, lp);

            holder.poster = (ImageView) convertView.findViewById(R.id.poster);
            ViewGroup.LayoutParams params = holder.poster.getLayoutParams();
            params.width = AndroidUtils.getDisplayWidth();
            // Keeps a 640:208 aspect ratio, e.g. a 1080 px wide screen gives a 351 px tall poster.
            params.height = (params.width * 208) / 640;
            holder.poster.setLayoutParams(params);

            holder.brandName = (TextView) convertView.findViewById(R.id.brand_name);
            holder.agio = (TextView) contentView.findViewById(R.id.agio);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.cancelBtn = (Button) convertView.findViewById(R.id.cancel);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.maskRl = (RelativeLayout) contentView.findViewById(R.id.mask_rl);
            convertView.setTag(holder);
        } else {
            holder = (MyOrderViewHolder) convertView.getTag();
        }

        holder.hsView.setOnTouchListener(convertViewOnTouchListener);

        final MySubscribeModel model = dataList.get(position);

        // 区分即将开售与在售
        if (type == TYPE_TO_SALE) {
            holder.brandName.setTextColor(context.getResources().getColor(R.color.c8));
            holder.agio.setTextColor(context.getResources().getColor(R.color.c8));

            holder.maskRl.setBackgroundResource(R.color.bg_subscribed_to_sale_brand_item);
            holder.time.setBackgroundResource(R.color.transparent);

            // The to-sale divider appears on a to-sale row that is first in the list or follows an
            // on-sale row, marking where the two kinds meet.
            if (position == 0 || getItemViewType(position - 1) == TYPE_ON_SALE) {
                holder.toSaleDivider.setVisibility(View.VISIBLE);
            } else {
                holder.toSaleDivider.setVisibility(View.GONE);
            }

        } else {
            holder.brandName.setTextColor(context.getResources().getColor(R.color.c4));
            holder.agio.setTextColor(context.getResources().getColor(R.color.c4));
            holder.maskRl.setBackgroundColor(context.getResources().getColor(R.color.bg_subscribed_on_sale_brand_item));
            holder.time.setBackgroundResource(R.drawable.bg_my_order_buy_button);
            holder.toSaleDivider.setVisibility(View.GONE);
        }

        AQuery aQuery = new AQuery(context);
        String url = model.getCustomImage();
        url = ImageUrlUtil.getImageUrl(context, url, 0);
        // AQuery loads the poster with file caching but no memory caching, scaled to half the
        // screen width, with the placeholder shown while loading and on failure, then fades it in.
        aQuery.id(holder.poster).image(url, false, true, AndroidUtils.getDisplayWidth() / 2,
            R.drawable.bg_empty_brand_short,
            BMapUtil.loadBitmapFromCache(R.drawable.bg_empty_brand_short, context),
            android.R.anim.fade_in);
        holder.poster.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the brand's product list and records the page view with the brand id and a
                // fixed origin id.
                SaleCreator.getSaleFlow().gotoWaresList(context, String.valueOf(model.getBid()));
                CpPage page = new CpPage(Cp.page.COMMODITY_LIST_PAGE);
                Log.d("brandId", String.valueOf(model.getBid()));
                CpPage.property(page, "{\"brand_id\":\"" + model.getBid() + "\"}");
                CpPage.setOrigin("{\"origin_id\":\"3\"}", page);
                CpPage.enter(page);
            }
        });

        holder.brandName.setText(model.getName());

        final String agio = model.getAgio();
        // An empty or null value clears the text so a recycled row does not keep the previous
        // brand's discount.
        if (!TextUtils.isEmpty(agio))
            holder.agio.setText(Html.fromHtml(agio));
        else
            holder.agio.setText("");

        holder.setType(type);
        // Model times are in seconds and the holder works in milliseconds, e.g. 90 becomes 90000.
        holder.setSellTimeFromStamp(model.getSellTimeFrom() * 1000L);
        holder.setSellTimeToStamp(model.getSellTimeTo() * 1000L);
        // Called right away so the row shows correct text before the first timer tick.
        holder.updateTime();

        final MyOrderViewHolder holder1 = holder;
        holder.cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the row at once without animation before the subscription is removed.
                holder1.hsView.scrollTo(0, 0);

                toRemoveBidList.remove(model.getBid());

                SaleCreator.getSaleController().removeSubscribe(String.valueOf(model.getBid()));

                CpEvent.trig(Cp.event.CANCEL_BRAND_APPOINT_EVENT, "{\"brand_id\":\"" + model.getBid() + "\"}");
            }
        });

        // The last row hides its bottom divider.
        if (position == dataList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Must be set on every bind because the shared touch listener reads the model from this
        // tag.
        holder.hsView.setTag(model);

        // Restores the swipe state after recycling: a bid still in the list scrolls open by the
        // cancel button's width, and any other bid scrolls closed.
        if (toRemoveBidList.contains(model.getBid())) {
            holder.hsView.smoothScrollTo(holder.hsView.findViewById(R.id.cancel).getWidth(), 0);
        } else {
            holder.hsView.smoothScrollTo(0, 0);
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list and brands whose start time is still ahead count as to-sale.
        int type = TYPE_TO_SALE;

        if (position < 0 || position >= dataList.size())
            return type;

        final MySubscribeModel model = dataList.get(position);
        final long sellTimeFrom = model.getSellTimeFrom() * 1000L;

        if (TimeUtils.getMillisInFuture(sellTimeFrom) <= 0) {
            type = TYPE_ON_SALE;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Forgets every open row, so later binds scroll all rows closed.
     */
    public void clearRemoveBidList() {
        toRemoveBidList.clear();
    }
}
