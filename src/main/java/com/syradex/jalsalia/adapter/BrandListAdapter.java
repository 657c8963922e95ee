/*
 * Supplies list rows for BrandShopObject entries, each drawn by a BaseBrandItem widget that is
 * created once for a row slot and then refilled with the entry for its current position.
 * getItemViewType picks a background style from the entry's is_activities flag and its position,
 * and getView applies that style only when it builds a fresh widget. setData only swaps the list
 * reference, so the list shows the new data once notifyDataSetChanged runs.
 */
package com.syradex.jalsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.newmodel.object.BrandShopObject;
import com.syradex.jalsalia.widget.BaseBrandItem;

import java.util.List;

public class BrandListAdapter extends BaseAdapter {
	private Context mContext;
	private List<BrandShopObject> feeds;
	private View mainView;
	private LayoutInflater inflater;

	public BrandListAdapter(List<BrandShopObject> feeds, Context context) {
		this.feeds = feeds;
		this.mContext = context;
		this.inflater = (LayoutInflater) AppContent.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows, so getView is not asked for any
		// position in either case.
		return feeds != null && feeds.size() != 0 ? feeds.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return feeds != null && feeds.size() != 0 ? feeds.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder mViewholder;
		// A view without a tag is treated as not built here and is replaced by a new
		// BaseBrandItem; the holder in the tag serves only as that marker.
		if (convertView == null || convertView.getTag() == null) {
			mViewholder = new Viewholder();
			convertView = new BaseBrandItem(mContext);
			convertView.setTag(mViewholder);
			((BaseBrandItem)convertView).setBackgroudType(getItemViewType(position));
		} else {
			mViewholder = (Viewholder) convertView.getTag();
		}
		((BaseBrandItem)convertView).setdata(feeds.get(position));
		// Only the first row shows the nearest marker, and every other row sets it to GONE, so a
		// recycled first-row view does not carry the marker into a later row.
		if (position == 0) {
			((BaseBrandItem)convertView).setShowNearest(View.VISIBLE);
		} else {
			((BaseBrandItem)convertView).setShowNearest(View.GONE);
		}
		return convertView;
	}

	public void setData(List<BrandShopObject> mSearchList) {
		this.feeds = mSearchList;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getItemViewType(int position) {
		// Entries with is_activities 0 get type -1; the others cycle through 0, 1 and 2 by
		// position, so an active entry at position 4 gets type 1.
		return (feeds.get(position).is_activities == 0)? -1: position % 3;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}


	private static class Viewholder {
		public TextView from;
		public TextView author;
		private TextView title;
		private TextView time;
	}


}
