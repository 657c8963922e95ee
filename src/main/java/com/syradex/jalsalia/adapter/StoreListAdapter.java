/*
 * Feeds BrandShopObject entries into BaseStoreItem widgets, one per row, and tracks the index of
 * the shop with the smallest numeric distance. That index is computed in the constructor and again
 * in the overridden notifyDataSetChanged. After setData swaps the list, a notifyDataSetChanged
 * call is needed so that both the index and the shown rows follow the new data.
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
import com.syradex.jalsalia.widget.BaseStoreItem;

import java.util.List;

/**
 * 店家列表adapter
 */
public class StoreListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BrandShopObject> feeds;
	private Context mContext;

	private View mainView;
	private int nearestIndex;

	/**
	 * getView only stores a new instance as a view's tag, which marks that convertView as one it
	 * can reuse.
	 */
	private static class Viewholder {
		private TextView title;
		private TextView time;
		public TextView author;
		public TextView from;
	}

	public StoreListAdapter(List<BrandShopObject> feeds, Context context) {
		this.feeds = feeds;
		nearestIndex = getNearestShopIndex(feeds);
		this.mContext = context;
		inflater = (LayoutInflater) AppContent.getInstance().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Parses each distance with Integer.valueOf, and entries that fail (null or non-numeric) are
	 * skipped by the catch. Example: "300","120","abc","90" gives 300 at 0, then 120 at 1, skips
	 * "abc", then 90 at 3, so it returns 3. If entry 0 fails, nearest stays at MAX_VALUE, so with
	 * "abc","500" it returns 1. An empty list returns 0, and a null list throws from size().
	 */
	private int getNearestShopIndex(List<BrandShopObject> shops) {
		int index = 0;
		int nearest = Integer.MAX_VALUE;
		for (int i = 0; i < shops.size(); i++) {
			try {
				Integer distance = Integer.valueOf(shops.get(i).distance);
				if (i == 0) {
					nearest = distance;
				} else {
					if (distance < nearest) {
						nearest = distance;
						index = i;
					}
				}
			} catch (Exception e) {
				continue;
			}
		}
		return index;
	}

	@Override
	public int getCount() {
		return feeds == null || feeds.size() == 0 ? 0 : feeds
				.size();
	}
	
	@Override
	public Object getItem(int position) {
		return feeds == null || feeds.size() == 0 ? null : feeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder holder;
		// A view is reused only when it carries a tag; otherwise a fresh BaseStoreItem is built
		// and tagged.
		if (convertView != null && convertView.getTag() != null) {// 已有缓存
			holder = (Viewholder) convertView.getTag();
		} else {// 没有缓存
			holder = new Viewholder();
			convertView = new BaseStoreItem(mContext);
			convertView.setTag(holder);
		}
		BaseStoreItem baseItem = (BaseStoreItem) convertView;
		if(position == nearestIndex) {
			baseItem.setShowNearest(View.GONE);
		} else {
			baseItem.setShowNearest(View.GONE);
		}
		// Reads feeds without a null check, relying on getCount having reported rows.
		baseItem.setdata(feeds.get(position));
		return convertView;
	}

	/**
	 * Replaces only the reference; nearestIndex is left stale until notifyDataSetChanged runs.
	 */
	public void setData(List<BrandShopObject> mSearchList) {
		this.feeds = mSearchList;
	}

	@Override
	public void notifyDataSetChanged() {
		// The index is recomputed before super, so the rows redrawn by the refresh see the new
		// value.
		nearestIndex = getNearestShopIndex(feeds);
		super.notifyDataSetChanged();
	}

}
