/*
 * Turns a list of CouponItemInfo entries into coupon rows drawn by BaseCouponItem. A coupon with a
 * card id reuses a tagged BaseCouponItem and refills it through setdata. A coupon without one gets
 * a fresh untagged View, so that view is never taken for a reusable row later. Rows are split into
 * three view types by position, and getData hands back the same list reference the adapter holds.
 */
package com.syradex.jalsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.CouponItemInfo;
import com.syradex.jalsalia.widget.BaseCouponItem;
import com.syradex.jalsalia.widget.PlaceHolderImageview;

import java.util.List;

public class CouponsListAdapter extends BaseAdapter {
	private Context mContext;
	private List<CouponItemInfo> mData;
	private LayoutInflater inflater;

	public CouponsListAdapter(List<CouponItemInfo> list, Context context) {
		mContext=context;
		mData=list;
		this.inflater = (LayoutInflater) AppContent
				.getInstance()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Only null is checked here, and an empty list yields zero rows just the same.
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mData != null && mData.size() != 0 ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CouponItemInfo itemData = mData.get(position);
		String cardId = itemData.getCard_id();
		// A row view is built only for coupons that have a card id. Otherwise an empty view is
		// returned in place of a row.
		if (cardId != null) {
			ViewHold mViewHold;
			// A recycled view without a tag, such as the blank view made for a coupon with no card
			// id, is replaced by a new BaseCouponItem instead of being cast.
			if (convertView == null || convertView.getTag() == null) {
				View v = inflater.inflate(R.layout.coupon_item, null, false);
				mViewHold = new ViewHold();
				convertView = new BaseCouponItem(mContext);
				convertView.setTag(mViewHold);
			} else {
				mViewHold = (ViewHold) convertView.getTag();
			}
			((BaseCouponItem)convertView).setdata(itemData);
		}
		else 
		{
			// A new blank View is created on every call for a coupon without a card id, so nothing
			// from a previous row is shown.
			convertView = new View(mContext);
		}
		return convertView;
	}

	public void setData(List<CouponItemInfo> couponsInfoList) {
		this.mData = couponsInfoList;
	}
	public List<CouponItemInfo> getData() {
		return mData;
	}
	
	class ViewHold {
		private PlaceHolderImageview logoView;
		private TextView brandNameView;
		private TextView remainingTime;
		private TextView couponTitle;
		private TextView validTime;
		private View root;
		private TextView couponId;
		private ImageView chapter;
	}
	@Override
	public int getItemViewType(int position) {
		// Positions 0, 3 and 6 get type 0, positions 1, 4 and 7 get type 1, and so on, which stays
		// within the three types declared below.
		return position%3;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}
}
