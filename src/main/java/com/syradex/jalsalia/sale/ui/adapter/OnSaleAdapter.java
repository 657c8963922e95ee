/*
 * Binds brand rows into a list view, sorting each brand as on sale or upcoming by comparing its
 * start time in seconds, scaled to milliseconds, with the current time. getView reuses or inflates
 * a row, then sets the poster, name, discount line, countdown text and a section tip. Each newly
 * inflated row's holder starts a one-second timer that reads the holder's current brand and type,
 * refreshes the on-sale countdown and asks the sale controller to reload all sale data when a sale
 * ends or an upcoming one is about to start. The holder's type, set in getView, is also read by
 * the click handler, and every timer goes into a shared list so cancelTimers can stop them all.
 */
package com.syradex.jalsalia.sale.ui.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.sale.model.entity.BrandModel;
import com.syradex.jalsalia.sale.model.entity.PMSModel;
import com.syradex.jalsalia.utils.StringHelper;
import com.syradex.jalsalia.utils.TimeUtils;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.statistics.CpEvent;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for brands, each row either on sale now or coming up for subscription. Each row's
 * holder runs its own one-second timer that refreshes the countdown and triggers a reload when a
 * sale starts or ends, until cancelTimers.
 */
public class OnSaleAdapter extends BaseSaleAdapter<BrandModel> {

    private RequestManager glideRequest;

    /**
     * Row type codes kept in holder.type; the click handler passes the opposite code as originId,
     * so an on-sale row sends "2" and an upcoming row sends "1".
     */
    private static final String ONSALE_TYPE = "1";
    private static final String ONSUBSCRIBE_TYPE = "2";

    /**
     * Every row's timer, for {@link #cancelTimers()}.
     */
    private final List<CountDownTimer> timers = new ArrayList<CountDownTimer>();

    /**
     * Scoping Glide to the fragment ties image loads to its lifecycle; a null fragment falls back
     * to the context.
     */
    public OnSaleAdapter(Context context, Fragment fragment) {
        if (fragment != null)
            glideRequest = Glide.with(fragment);
        else
            glideRequest = Glide.with(context);
    }

    /**
     * Stops the countdown of every row built so far; called when the list's views are destroyed.
     */
    public void cancelTimers() {
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        // Clearing drops the stopped timers; holders created afterwards are added to the emptied
        // list.
        timers.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        SaleViewHolder holder = null;

        // A holder, and so a timer, is made only when no recycled row is given; recycled rows keep
        // their holder and timer and just get the new brand below.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.list_item_on_sale_brand, null);
            holder = new SaleViewHolder(context, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SaleViewHolder) convertView.getTag();
        }

        BrandModel model = (BrandModel) getItem(position);
        holder.setBrandModel(model);

        //poster
        List<String> urlList = model.customImage;
        if (urlList != null && !urlList.isEmpty()) {
            String url = urlList.get(0);//prefer the second url when present
            // For example customImage ["a", "b"] uses "b", while ["a", ""] keeps "a".
            if (urlList.size() > 1 && !TextUtils.isEmpty(urlList.get(1)))
                url = urlList.get(1);

            url = ImageUrlUtil.getImageUrl(context, url, 0);
            glideRequest.load(url)
                    .placeholder(R.drawable.layer_default_brand_img_bg)
                    .into(holder.poster);
        } else {
            // Clearing this reused ImageView's Glide request keeps a load started for an earlier
            // row from replacing the default image set next.
            Glide.clear(holder.poster);
            holder.poster.setImageResource(R.drawable.layer_default_sale_long_img_bg);
        }

        // A start strictly before now makes the row on sale, and a start at or after now makes it
        // upcoming; e.g. start 1,000 s gives 1,000,000 ms, which is before a current time of
        // 1,000,500 ms, so the row is on sale.
        if (model.mobileShowFrom * 1000L < TimeUtils.getCurTime()) {
            holder.type = ONSALE_TYPE;
        } else {
            holder.type = ONSUBSCRIBE_TYPE;
        }

        holder.brandName.setText(model.brandName);
        updateAgio(model, holder);

        // On-sale rows count down to the end time, upcoming rows show the time left until the
        // start.
        if (holder.type.equals(ONSALE_TYPE)) {
            holder.restTime.setText(TimeUtils.getRestTime(context, model.mobileShowTo * 1000L));
        } else {
            holder.restTime.setText(TimeUtils.getToSaleTime(context, model.mobileShowFrom * 1000L));
        }

        // The first row always gets a tip matching its type; a later upcoming row shows the
        // subscribe tip only when the row before it is already on sale, so the tip marks the
        // switch from on-sale to upcoming rows.
        if (position == 0) {
            holder.topTip.setVisibility(View.VISIBLE);
            if (holder.type.equals(ONSALE_TYPE)) {
                holder.topTip.setText(R.string.xlist_view_header_tips);
            } else {
                holder.topTip.setText(R.string.subscribe_title_tip);
            }
        } else {
            if (holder.type.equals(ONSUBSCRIBE_TYPE)) {
                BrandModel beforeModel = (BrandModel) getItem(position - 1);
                if (beforeModel.mobileShowFrom * 1000L < TimeUtils.getCurTime()) {
                    holder.topTip.setVisibility(View.VISIBLE);
                    holder.topTip.setText(R.string.subscribe_title_tip);
                } else {
                    holder.topTip.setVisibility(View.GONE);
                }
            } else {
                holder.topTip.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * The line is hidden only when agio is empty and pmsList is null; a non-null but empty pmsList
     * with no agio still shows the view with empty text. With a first PMS type "Gift" and agio
     * "<b>5</b>" the text is "Gift · 5", because appending the parsed HTML to the builder keeps
     * its characters but drops the styling, whereas agio on its own is set with its styling.
     */
    private void updateAgio(BrandModel model, SaleViewHolder holder) {
        String agio = model.agio;
        List<PMSModel> list = model.pmsList;
        if (StringHelper.isEmptyOrNull(agio) && list == null) {
            holder.agio.setVisibility(View.GONE);
        } else {
            StringBuilder pms = new StringBuilder();
            String showPMS = "";
            if (list != null && list.size() > 0) {
                showPMS = list.get(0).type;
            }

            if (!TextUtils.isEmpty(showPMS)) {
                pms.append(showPMS);
                if (!TextUtils.isEmpty(agio)) {
                    pms.append(" · ");
                    pms.append(Html.fromHtml(agio));
                }
                holder.agio.setText(pms.toString());
            } else {
                if (!TextUtils.isEmpty(agio)) {
                    holder.agio.setText(Html.fromHtml(agio));
                } else {
                    holder.agio.setText("");
                }
            }
            holder.agio.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One per inflated row: holds the row's views, its current type and brand, and owns the row's
     * timer.
     */
    private class SaleViewHolder {

        private View rootview;
        private Context context;

        public ImageView poster;
        public TextView brandName;
        public TextView restTime;
        public TextView agio;
        public View divider;
        public TextView topTip;

        /**
         * getView overwrites this on every bind; the timer and the click handler read whatever
         * value is current.
         */
        public String type = ONSALE_TYPE;

        private CountDownTimer countDownTimer;
        private BrandModel brandModel;

        public SaleViewHolder(Context c, View convertView) {
            this.context = c;
            topTip = (TextView) convertView.findViewById(R.id.to_sale_divider);
            poster = (ImageView) convertView.findViewById(R.id.poster);
            // 宽高按固定比例计算
            ViewGroup.LayoutParams params = poster.getLayoutParams();
            // Full display width with height at 419:672; e.g. a width of 1080 px gives 1080 * 419
            // / 672 = 673 px after integer division.
            params.width = AndroidUtils.getDisplayWidth();
            params.height = params.width * 419 / 672;
            poster.setLayoutParams(params);
            brandName = (TextView) convertView.findViewById(R.id.brand_name);
            agio = (TextView) convertView.findViewById(R.id.agio);
            restTime = (TextView) convertView.findViewById(R.id.rest_time);
            divider = convertView.findViewById(R.id.divider);

            rootview = convertView.findViewById(R.id.bottom_layout);
            rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //enter waresList
                    String originId = type.equals(ONSALE_TYPE) ? ONSUBSCRIBE_TYPE : ONSALE_TYPE;
                    // brandModel is read at click time, so it is the brand last bound to this
                    // recycled row.
                    SaleCreator.getSaleFlow().gotoWaresList(context, brandModel.brandId + "", originId);
                    CpEvent.trig(Cp.event.IMMEDIATELY_ENTRANCE_EVENT);
                }
            });

            // With Long.MAX_VALUE the timer never finishes in practice, so onFinish has no work.
            // It ticks every second until the list's views go (cancelTimers).
            countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long restTimeStamp = 0;
                    long toSaleTimeStamp = 0;
                    if (brandModel != null) {
                        // restTimeStamp is an absolute end time in ms, while toSaleTimeStamp is
                        // already a remaining duration (start minus now), which is why the two are
                        // checked differently below.
                        restTimeStamp = brandModel.mobileShowTo * 1000L;
                        toSaleTimeStamp = brandModel.mobileShowFrom * 1000L - TimeUtils.getCurTime();
                    }

                    // While the end still lies ahead only on-sale rows refresh their text; once it
                    // has passed, every tick asks for a full reload, whatever the row's type.
                    if (TimeUtils.getMillisInFuture(restTimeStamp) > 0) {
                        if (type.equals(ONSALE_TYPE)) {
                            restTime.setText(TimeUtils.getRestTime(context, restTimeStamp));
                        }
                    } else {
                        SaleCreator.getSaleController().getAllSaleData();
                    }

                    // A window of [0, 3000) ms: with one-second ticks an upcoming row usually hits
                    // it several times, e.g. at 2,400, 1,400 and 400 ms left, each asking for a
                    // reload; after the start the value turns negative and this check stops.
                    if (type.equals(ONSUBSCRIBE_TYPE) && toSaleTimeStamp < 3000 && toSaleTimeStamp >= 0) {
                        SaleCreator.getSaleController().getAllSaleData();
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            countDownTimer.start();
            // Entries leave this list only through cancelTimers.
            timers.add(countDownTimer);
        }

        /**
         * Called by getView on each bind, so the timer and click handler follow the brand the row
         * now shows.
         */
        public void setBrandModel(BrandModel model) {
            brandModel = model;
        }
    }
}
