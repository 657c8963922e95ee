/*
 * Shows SimpleUserData entries as rows inflated from base_friend_item, with a nickname, a small
 * avatar and a follow button. The button is hidden on the row whose user_id equals the signed-in
 * ID from UserInfoManager. Otherwise it shows a followed label with gray styling or a follow label
 * with green styling, chosen by is_follow. Text colors are read once in the constructor, and each
 * button is tagged with its row position and given this adapter as its click listener. setData
 * swaps the list without a refresh, so a separate notifyDataSetChanged call is needed.
 */
package com.syradex.jalsalia.adapter;

import com.syradex.jalsalia.userdata_push.UserInfoManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.object.SimpleUserData;
import com.syradex.jalsalia.widget.PlaceHolderImageview;

import java.util.List;

public class TopicMainAdapter extends BaseAdapter implements View.OnClickListener {

	private LayoutInflater inflater;	
	private List<SimpleUserData> feeds;
	private Context mContext;
	private int colorGary;
	private int colorWhite;
	private static class Viewholder {
		private TextView text;
		private PlaceHolderImageview headImage;
		private  Button button;
	}

	public TopicMainAdapter(List<SimpleUserData> feeds, Context context) {
		this.feeds = feeds;
		this.mContext = context;
		inflater = (LayoutInflater) AppContent.getInstance().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Both colors are read once here so that binding a row does no resource lookups.
		colorGary = mContext.getResources().getColor(R.color.text_color_gary);
		colorWhite = mContext.getResources().getColor(R.color.white);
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
		if (convertView != null && convertView.getTag() != null) {// 已有缓存
			holder = (Viewholder) convertView.getTag();
		} else {// 没有缓存
			holder = new Viewholder();
			// Inflated with a null parent, so the root's layout params are not taken from the
			// list.
			convertView = inflater.inflate(R.layout.base_friend_item, null);
			holder = new Viewholder();
			holder.text = (TextView)convertView.findViewById(R.id.text1);
			holder.headImage = (PlaceHolderImageview)convertView.findViewById(R.id.head_image);
			holder.button = (Button)convertView.findViewById(R.id.btn);
			// The listener is attached once, when the view is created. The button's tag is set
			// again on every bind, so a recycled button reports its current row.
			holder.button.setOnClickListener(this);
			convertView.setTag(holder);
		}
		// Any exception while binding, such as a null field, is swallowed, and the view is
		// returned partly bound, possibly still showing the previous row's content.
		try{
			SimpleUserData info=feeds.get(position);
			try {
				
				// A null user_id makes equals throw. The catch then leaves the button with
				// whatever visibility the recycled view had.
				if (info.user_id.equals(UserInfoManager.getInstance().getUserID())) {
					
					holder.button.setVisibility(View.GONE);
					
				}else {
					holder.button.setVisibility(View.VISIBLE);
				}
				
				}catch (Exception e) {
				}
			
			holder.text.setText(info.nick_name);
			holder.headImage.setImageUrl(info.avatar_small);

			// Only is_follow equal to 1 gets the followed label with gray styling; any other value
			// gets the follow label with green styling.
			if(info.is_follow==1)
			{
				holder.button.setText("已关注");
				holder.button.setBackgroundResource(R.drawable.btn_common_gray);
				holder.button.setTextColor(colorGary);
			}
			else {
				holder.button.setText("关注");
				holder.button.setBackgroundResource(R.drawable.btn_common_green);
				holder.button.setTextColor(colorWhite);
			}
			holder.button.setTag(position);
		}catch (Exception e) {
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
	}
	public void setData(List<SimpleUserData> mSearchList) {
		this.feeds = mSearchList;
	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}

}
