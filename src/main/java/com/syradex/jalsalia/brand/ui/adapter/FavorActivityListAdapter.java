/*
 * Renders the list of favorited activities, each row with an image loaded through Glide, a title
 * and a formatted time range. Rows whose isExpired equals 1 are greyed and covered by an overlay.
 * The expired label and its divider appear only on the first expired row of a run, judged by
 * comparing with the previous item, so expired items are expected to sit together. The last row
 * also shows the total count. Clicks and long clicks on a row's item layout go to the optional
 * AdapterView listeners, with a null parent.
 */
package com.syradex.jalsalia.brand.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.model.entity.FavorActivitylistEntity;
import com.syradex.jalsalia.utils.TimeUtils;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;

import java.util.List;

public class FavorActivityListAdapter extends BaseAdapter {
    /**
     * The getIsExpired value that marks an activity as expired.
     */
    private static final int EXPIRED = 1;

    private List<FavorActivitylistEntity> datas;
    private Context mContext;
    private AdapterView.OnItemLongClickListener longClickListener;
    private AdapterView.OnItemClickListener clickListener;

    public FavorActivityListAdapter(List<FavorActivitylistEntity> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    /**
     * Only swaps the list reference; it does not notify observers, so the caller must call
     * notifyDataSetChanged.
     */
    public void setData(List<FavorActivitylistEntity> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position on a non-empty list still throws from List.get.
        return datas == null || datas.size() == 0 ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FavorActivitylistEntity record = datas.get(position);
        final ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            // Inflated without a parent, so the layout_* attributes on the item layout's root are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.favor_activity_list_item, null, false);
            mHolder.dividingline = convertView.findViewById(R.id.dividing_line);
            mHolder.failureText = (TextView) convertView.findViewById(R.id.failure_text);
            mHolder.itemlayout = convertView.findViewById(R.id.item_layout);
            mHolder.viewLayer = convertView.findViewById(R.id.view_layer);//遮罩色
            mHolder.activityImage = (ImageView) convertView.findViewById(R.id.activity_image);
            mHolder.mainTitle = (TextView) convertView.findViewById(R.id.main_title);
            mHolder.activityTime = (TextView) convertView.findViewById(R.id.activity_time);
            mHolder.countText = (TextView) convertView.findViewById(R.id.count_text);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        //根据是否失效设置holder的显示状态
        if (datas.get(position).getIsExpired() == EXPIRED) {
            // The first row has nothing above it, so it shows the label without a divider.
            if (position == 0) {
                //为首个item
                mHolder.failureText.setVisibility(View.VISIBLE);
                mHolder.dividingline.setVisibility(View.GONE);
            } else {
                //检查前一个元素，是否为不同的类型。仅在不同的类型下才显示
                if (record.getIsExpired() != datas.get(position - 1).getIsExpired()) {
                    mHolder.failureText.setVisibility(View.VISIBLE);
                    mHolder.dividingline.setVisibility(View.VISIBLE);
                } else {
                    //与前一个元素状态想同的的item不显示
                    mHolder.failureText.setVisibility(View.GONE);
                    mHolder.dividingline.setVisibility(View.GONE);
                }
            }
            mHolder.viewLayer.setVisibility(View.VISIBLE);
            mHolder.mainTitle.setTextColor(Color.parseColor("#acacac"));

        } else {
            // Non-expired rows reset every expired-state view, because a recycled row may still
            // carry an expired row's settings.
            mHolder.failureText.setVisibility(View.GONE);
            mHolder.dividingline.setVisibility(View.GONE);
            mHolder.viewLayer.setVisibility(View.GONE);
            mHolder.mainTitle.setTextColor(Color.parseColor("#2c2c2c"));
        }

        // The count uses datas.size(), so expired favorites are included in the total.
        if (position == getCount() - 1) {
            mHolder.countText.setVisibility(View.VISIBLE);
            mHolder.countText.setText("— 共收藏了" + datas.size() + "个活动 —");
        } else {
            mHolder.countText.setVisibility(View.GONE);
        }

        // New listeners are attached on every bind and capture this bind's position, so a recycled
        // row reports its current row. The id passed on is the view's id, not an item id.
        mHolder.itemlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onItemClick(null, v, position, v.getId());
            }
        });
        mHolder.itemlayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(null, v, position, v.getId());
                }

                // Returning false leaves the long press unconsumed, so the view may also deliver a
                // click when the press is released.
                return false;
            }
        });

        mHolder.mainTitle.setText(record.getMainTitle());
        mHolder.activityTime.setText(formatActivityTime(record.getStartTime(), record.getEndTime()));
        String logoUrl = record.getActivityImage();
        logoUrl = ImageUrlUtil.getImageUrl(convertView.getContext(), logoUrl, 8);
        Glide.with(mContext)
                .load(logoUrl)
                .placeholder(R.drawable.layer_default_fav_activity_bg)
                .centerCrop()
                .into(mHolder.activityImage);

        return convertView;
    }


    /**
     * Formats both times with TimeUtils.getPostTiem. If the two strings are equal, a single value
     * is shown; otherwise the result is "start - end".
     */
    private String formatActivityTime(long startTime, long endTime) {
        String result = "";
        String sTime = TimeUtils.getPostTiem(startTime);
        String eTime = TimeUtils.getPostTiem(endTime);
        if (sTime.equals(eTime)) {
            result = sTime;
        } else {

            result = sTime + " - " + eTime;
        }
        return result;
    }


    public void setLongClickListener(AdapterView.OnItemLongClickListener longListener) {
        this.longClickListener = longListener;
    }

    public void setClickListener(AdapterView.OnItemClickListener listener) {
        this.clickListener = listener;
    }

    class ViewHolder {
        private View itemlayout;
        private View viewLayer;
        private ImageView activityImage;
        private TextView mainTitle;
        private TextView activityTime;
        private TextView failureText;
        private TextView countText;
        private View dividingline;
    }
}
