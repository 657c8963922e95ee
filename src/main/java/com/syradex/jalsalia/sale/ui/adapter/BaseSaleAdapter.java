package com.syradex.jalsalia.sale.ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 特卖列表 adapter 的基类：持有数据列表的副本
 */
public abstract class BaseSaleAdapter<T> extends BaseAdapter {
    protected List<T> dataList = new ArrayList<T>();

    /**
     * Replaces the rows with a copy of list (null clears them), so the caller may go on changing
     * its own list; notify refreshes the views at once.
     */
    public void setData(List<T> list, boolean notify) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
