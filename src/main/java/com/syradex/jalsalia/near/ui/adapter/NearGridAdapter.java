/*
 * Shows one page of a larger list as grid cells, each with an icon and a name. The constructor
 * copies at most APP_PAGE_SIZE maps, starting at index * APP_PAGE_SIZE, and getView binds each
 * map's "logo" and "name". Logos load through Glide. In SORT_TYPE, a cell named "分类" gets a fixed
 * local icon, and a cell with an empty logo gets a gray placeholder. Cell views are reused through
 * a holder kept in their tag.
 */
package com.syradex.jalsalia.near.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.syradex.jalsalia.R;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NearGridAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Holds AREA_TYPE or SORT_TYPE. Only SORT_TYPE changes how a cell is drawn.
	 */
	private int mType;
	private List<Map> mList;
	private RequestManager mGlideLogo;
	public static final int AREA_TYPE = 1;
	public static final int	SORT_TYPE = 2;
		
	public static final int APP_PAGE_SIZE = 6;

	public NearGridAdapter(Context context,List<Map> list,int index,int type) {
		mContext = context;
		mGlideLogo = Glide.with(context);
		mType = type;
		mList = new ArrayList<Map>();
		// Example: index 2 gives start 12 and end 18, so a 14-item list yields items 12 and 13
		// only. An index past the end yields an empty page.
		int start = index * APP_PAGE_SIZE;
		int end = start + APP_PAGE_SIZE;
		for (int i = start;i<list.size() && i<end;i++){
			mList.add(list.get(i));
		}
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map appInfo = mList.get(position);
		GridItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.near_grid_item,
					null);
			holder = new GridItemHolder();
			holder.mAppIcon = (ImageView) convertView.findViewById(R.id.grid_img);
			holder.mAppName = (TextView)convertView.findViewById(R.id.name_txt);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}
		// "logo" must be a String or absent. "name" must be present, because toString is called on
		// it.
		String logoUrl = (String) appInfo.get("logo");
		String name = appInfo.get("name").toString();
		
		if(mType == SORT_TYPE && name.equals("分类")){
			// The pending Glide request on a reused cell is cleared before the local drawable is
			// set, so a late load for an earlier item cannot overwrite it.
			Glide.clear(holder.mAppIcon);
			holder.mAppIcon.setImageResource(R.drawable.default_sort_all);
		}else{
			if(!TextUtils.isEmpty(logoUrl)){
				logoUrl = ImageUrlUtil.getImageUrl(convertView.getContext(), logoUrl, 9);
				mGlideLogo.load(logoUrl).centerCrop().crossFade().into(holder.mAppIcon);
			}else{
				Glide.clear(holder.mAppIcon);
				holder.mAppIcon.setImageResource(R.drawable.gray_ball);
			}						
		}
		
		holder.mAppName.setText(name);
		return convertView;
	}
	
	class GridItemHolder{
		TextView mAppName;
		ImageView mAppIcon;
	}

}
