/*
 * Builds a list of promotional items, each row a BaseRecommendItem filled from one
 * RecommendObject, with the nearest marker shown only on the first row. getView reuses a
 * convertView only when it carries a tag, and each newly built item receives one. setData swaps
 * the backing list, after which the list has to be refreshed through notifyDataSetChanged.
 */
package com.syradex.jalsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.newmodel.object.RecommendObject;
import com.syradex.jalsalia.widget.BaseRecommendItem;

import java.util.List;

/**
 * 推广文列表Adapter
 */
public class RecommendListAdapter extends BaseAdapter {
    private List<RecommendObject> feeds;
    private LayoutInflater inflater;
    private Context mContext;
    private View mainView;

    public RecommendListAdapter(List<RecommendObject> feeds, Context context) {
        this.feeds = feeds;
        this.mContext = context;
        inflater = (LayoutInflater) AppContent.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so getView is not called.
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
        // A view without a tag is not treated as one built here, so a new BaseRecommendItem is
        // created for it.
        if (convertView == null || convertView.getTag() == null) {
            vh = new Viewholder();
            convertView = new BaseRecommendItem(mContext);
            convertView.setTag(vh);
        } else {
            vh = (Viewholder) convertView.getTag();
        }
        ((BaseRecommendItem) convertView).setdata(feeds.get(position));
        // Visibility is set on every bind so that a recycled item that once sat at position 0
        // loses the marker.
        if (position == 0)
            ((BaseRecommendItem) convertView).setShowNearest(View.VISIBLE);
        else
            ((BaseRecommendItem) convertView).setShowNearest(View.GONE);
        return convertView;
    }

    /**
     * Only replaces the reference; nothing is redrawn until notifyDataSetChanged is called.
     */
    public void setData(List<RecommendObject> mSearchList) {
        this.feeds = mSearchList;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private static class Viewholder {
        public TextView author;
        private TextView time;
        public TextView from;
        private TextView title;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows are spread over four view types by position, so a view is reused only for positions
        // with the same remainder modulo 4. The value must stay below getViewTypeCount.
        return position % 4;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }
}
