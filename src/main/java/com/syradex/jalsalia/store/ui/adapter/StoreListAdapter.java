/*
 * Binds a list of BrandShopObject to BaseStoreItem rows and tracks the index of the nearest shop.
 * That index is computed in the constructor and again on each notifyDataSetChanged. Because
 * setData only swaps the list, callers refresh both the rows and nearestIndex by calling
 * notifyDataSetChanged afterwards.
 */
package com.syradex.jalsalia.store.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.store.model.entity.BrandShopObject;
import com.syradex.jalsalia.store.ui.widget.BaseStoreItem;

import java.util.List;

/**
 * List Adapter 列表适配器
 */
public class StoreListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<BrandShopObject> feeds;
	private int nearestIndex ;
	private View mainView;

	public StoreListAdapter(List<BrandShopObject> feeds, Context context) {
		this.feeds = feeds;
		nearestIndex = getNearestShopIndex(feeds);
		this.mContext = context;
		this.inflater = (LayoutInflater) AppContent.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Parses each distance as an integer and keeps the smallest, and on a tie the earlier shop
	 * wins: distances "300", "120", "120" give index 1. Shops whose distance fails to parse are
	 * skipped, and an empty list gives 0.
	 */
	private int getNearestShopIndex(List<BrandShopObject> shops){
		int miniMum = Integer.MAX_VALUE;
		int index = 0;
		for (int i = 0; i < shops.size(); i++) {
			try{
				Integer distance = Integer.valueOf(shops.get(i).distance);
				if(i==0){
					miniMum=distance;
				}else{
					if(distance < miniMum){
						miniMum=distance;
						index = i;
					}
				}
			}catch(Exception e){
			}
		}
		return index;
	}

	@Override
	public int getCount() {
		return feeds == null || feeds.size() == 0 ? 0 : feeds.size();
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
		View cvView;
		Viewholder holder;
		// A tagged view came from this adapter and is reused. Otherwise a new BaseStoreItem is
		// created and tagged, so that it can be recycled later.
		if (convertView != null && convertView.getTag() != null) {
			cvView = convertView;
			Viewholder viewholder = (Viewholder) cvView.getTag();
		} else {
			holder =  new Viewholder();
			cvView = new BaseStoreItem(mContext);
			cvView.setTag(holder);
		}
		BaseStoreItem item =  (BaseStoreItem) cvView;
		if(position == nearestIndex){
			item.setShowNearest(View.GONE);
		}else{
			item.setShowNearest(View.GONE);
		}
		// Rows are bound from feeds directly, so feeds must be non-null for any position the
		// ListView asks for.
		item.setdata(feeds.get(position));
		return cvView;
	}
	
	/** 设置数据 */
	public void setData(List<BrandShopObject> mSearchList) {
		this.feeds = mSearchList;
	}
	@Override
	public void notifyDataSetChanged() {
		// Recomputed before the base call so that rows redrawn by the refresh see the index for
		// the current feeds.
		nearestIndex = getNearestShopIndex(this.feeds);
		super.notifyDataSetChanged();
	}
	private static class Viewholder {
		public TextView author;
		private TextView title;
		private TextView time;
		public TextView from;
	}
	
}
