/*
 * Shows a list of image URL strings, one per row, each row an inflated brand_windows layout whose
 * logo1 image view is given the URL for its position. The holder stored as the view tag caches
 * that image view, so recycled rows skip findViewById. setData swaps the list reference, and the
 * change appears only after notifyDataSetChanged.
 */
package com.syradex.jalsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.widget.PlaceHolderImageview;

import java.util.List;

public class BrandWindowsAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> feeds;
	private View mainView;
	private LayoutInflater inflater;

	public BrandWindowsAdapter(List<String> feeds, Context context) {
		this.feeds = feeds;
		this.mContext = context;
		this.inflater = (LayoutInflater) AppContent
				.getInstance()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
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
		if (convertView == null || convertView.getTag() == null) 
		{
			mViewholder = new Viewholder();
			// Inflating with a null root means no parent layout params are applied to the layout's
			// root view at this point.
			convertView = inflater.inflate(R.layout.brand_windows, null, false);
			mViewholder.image1 = (PlaceHolderImageview) convertView.findViewById(R.id.logo1);
			convertView.setTag(mViewholder);
		}
		else
		{
			mViewholder = (Viewholder) convertView.getTag();
		}
		// The list is indexed directly, which relies on getCount having returned a non-zero size;
		// with a null list the count is zero and this line is not reached.
		String image1 = feeds.get(position);
		mViewholder.image1.setImageUrl(image1);
		return convertView;
	}

	public void setData(List<String> mSearchList) {
		this.feeds = mSearchList;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	private static class Viewholder {
		private PlaceHolderImageview image1;
	}
}
