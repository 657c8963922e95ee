/*
 * Shows tracking entries, each row a description and a time formatted from epoch seconds; setList
 * swaps the backing list and refreshes.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.logistics.model.entity.Logistics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** 物流跟踪记录，时间为秒 */
public class LogisticsListAdapater extends BaseAdapter {
    private final Context mContext;
    private List<Logistics.Track> mList = new ArrayList<Logistics.Track>();

    public LogisticsListAdapater(Context context) {
        mContext = context;
    }

    public void setList(List<Logistics.Track> list) {
        // Keeps the caller's list itself, not a copy, so later changes to it appear on the next
        // refresh; null becomes an empty list, so getCount never fails.
        mList = list == null ? new ArrayList<Logistics.Track>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Logistics.Track getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_logistics_item, parent, false);
        }
        // The time is taken as seconds and multiplied by 1000 for the milliseconds Date expects,
        // e.g. 90 becomes 90000 ms; the formatter uses the device's default time zone and is built
        // anew for each row.
        Logistics.Track track = getItem(position);
        ((TextView) ViewHolderUtil.get(convertView, R.id.logistics_item_desc_tv)).setText(track.desc);
        ((TextView) ViewHolderUtil.get(convertView, R.id.logistics_item_time_tv)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.CHINA).format(new Date(NumberUtils.getLong(track.time, 0) * 1000)));
        return convertView;
    }
}
