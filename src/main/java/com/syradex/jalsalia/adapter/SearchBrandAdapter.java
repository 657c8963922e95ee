/*
 * Shows brand search results, each row a brand name and a logo. getView reuses a row only if it
 * carries its Viewholder tag. It binds the name and loads the logo through AQuery when brand_logo
 * is a URL, otherwise falling back to a default circle logo. getItemViewType decides which rows
 * may be recycled, based on each row's is_activities flag and position.
 */
package com.syradex.jalsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.object.BrandShopObject;
import com.syradex.jalsalia.utils.BMapUtil;
import com.jalsalia.sdk.util.Utils;

import java.util.List;

/**
 * 搜索列表Adapter
 */
public class SearchBrandAdapter extends BaseAdapter {
    private List<BrandShopObject> feeds;
    private LayoutInflater inflater;
    private Context mContext;
    private View mainView;

    public SearchBrandAdapter(List<BrandShopObject> feeds, Context context) {
        this.feeds = feeds;
        this.mContext = context;
        inflater = (LayoutInflater) AppContent.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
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
        // Only a tagged view built by this adapter is reused; any other view causes the layout to
        // be inflated and its subviews cached in a new holder.
        if (convertView == null || convertView.getTag() == null) {
            vh = new Viewholder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_classify_d_item, null, false);
            vh.image = (ImageView) convertView.findViewById(R.id.image);
            vh.name = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(vh);
        } else {
            vh = (Viewholder) convertView.getTag();
        }

        BrandShopObject data = feeds.get(position);
        vh.name.setText(data.brand_name);
        // findViewById on a view returns the view itself when its id matches, so this query
        // targets the image view.
        AQuery aq = new AQuery(vh.image).id(R.id.image);
        // Only a valid URL triggers a load. Otherwise the default logo is shown.
        if (Utils.isURL(data.brand_logo)) {
            BMapUtil.loadImageIcon(aq, mContext, data.brand_logo,R.drawable.default_circle_logo);
        } else {
            aq.image(R.drawable.default_circle_logo);
        }

        return convertView;
    }

    /**
     * Replaces the list reference only; notifyDataSetChanged must follow for the list to redraw.
     */
    public void setData(List<BrandShopObject> mSearchList) {
        this.feeds = mSearchList;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private static class Viewholder {
        private TextView name;
        private ImageView image;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with is_activities 0 get IGNORE_ITEM_VIEW_TYPE, so they are never
        // handed a recycled view. Other rows get position % 3, a value in 0..2.
        return this.feeds.get(position).is_activities == 0 ? IGNORE_ITEM_VIEW_TYPE : position % 3;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns at most 2, which stays below this count of 4.
        return 4;
    }
}
