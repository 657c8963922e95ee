/*
 * Lists search history strings as single text rows inflated from the autocomptext layout. getCount
 * and getItem treat a null or empty list as having no rows, setData swaps the list, and
 * getItemViewType spreads rows over four types by position.
 */
package com.syradex.jalsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;

import java.util.List;

/**
 * 搜索列表Adapter
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private List<String> feeds;
    private LayoutInflater inflater;
    private Context mContext;
    public SearchHistoryAdapter(List<String> feeds, Context context) {
        this.feeds = feeds;
        this.mContext = context;
        inflater = (LayoutInflater) AppContent.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return (feeds == null || feeds.size() == 0) ? 0 : feeds.size();
    }

    @Override
    public Object getItem(int position) {
        return (feeds == null || feeds.size() == 0) ? null : feeds
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder vh;
        // A view without a tag gets a fresh layout and holder; a tagged one yields its stored
        // holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.autocomptext, null, false);
            vh = new Viewholder();
            vh.text = (TextView) convertView.findViewById(R.id.text1);
        } else {
            vh = (Viewholder) convertView.getTag();
        }
        // Any exception while reading the entry or setting the text is caught and ignored, leaving
        // the row as it was inflated or last bound.
        try {
            vh.text.setText(feeds.get(position));
        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * Only replaces the reference; call notifyDataSetChanged afterwards to redraw.
     */
    public void setData(List<String> mSearchList) {
        this.feeds = mSearchList;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private static class Viewholder {
        private TextView text;
    }

    @Override
    public int getItemViewType(int position) {
        // Position modulo 4 gives types 0 to 3, matching getViewTypeCount, so views are reused
        // only between rows whose positions share a remainder.
        return position % 4;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }
}
