/*
 * Feeds a list with one text row per map, showing the map's "name" value. Each row view is
 * inflated once and then reused through a holder kept in its tag. The list starts empty, and
 * setListData replaces it as a whole.
 */
package com.syradex.jalsalia.near.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syradex.jalsalia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NearAreaAdapter extends BaseAdapter {

	private Context mContext;
	private List<Map> mList ;
	public NearAreaAdapter(Context context) {
		mList = new ArrayList<Map>();
		mContext = context;
	}
	
	/**
	 * The list is kept by reference, not copied, and nothing is redrawn here, so the caller must
	 * call notifyDataSetChanged afterwards.
	 */
	public void setListData(List<Map> list){
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map appInfo = mList.get(position);
		AreaItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.near_area_item,
					null);
			holder = new AreaItemHolder();
			holder.mAreaName = (TextView)convertView.findViewById(R.id.near_item_txt);
			convertView.setTag(holder);
		} else {
			holder = (AreaItemHolder) convertView.getTag();
		}
		// Concatenating with "" turns a missing or null name into the text "null" instead of
		// throwing.
		String name = "" + appInfo.get("name");
		holder.mAreaName.setText(name);
		return convertView;
	}
	class AreaItemHolder{
		TextView mAreaName;
	}

}
