/*
 * Lists favourite brands as swipeable rows. Each row is a HorizontalScrollView holding a content
 * area as wide as the screen, followed by an action area with a button, so swiping left reveals
 * the button. A touch listener snaps the row open or closed when the finger lifts, and getView
 * scrolls every bound row back to closed. The button and the content both report clicks to this
 * adapter's onClick, which reads the row position stored in the view's tag and passes it to the
 * delete listener or the item listener.
 */
package com.syradex.jalsalia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.utils.StringUtil;
import com.syradex.jalsalia.widget.CircleImageView;
import com.jalsalia.sdk.middleware.model.syradex.FavorBrandListResult;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class FocusBrandsListAdapter extends BaseAdapter implements OnClickListener {

	private List<FavorBrandListResult> datas;
	private Context context;
	private OnItemClickListener mItemDelClickListener;
	private OnItemClickListener mItemClicklistener;
	private int resource;
	private int mScreentWidth;

	/**
	 * The resource layout must contain brand_name, promotion, logo, ll_action, button1, hsv and
	 * ll_content, because getView casts and uses each of these views without a null check.
	 */
	public FocusBrandsListAdapter(List<FavorBrandListResult> datas, Context context, int resource, int screenWidth) {
		this.resource = resource;
		this.context = context;
		this.datas = datas;
		this.mScreentWidth = screenWidth;
	}

	@Override
	public int getCount() {
		return datas != null && datas.size() != 0 ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return datas != null && datas.size() != 0 ? datas.get(position) : null;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FavorBrandListResult record = datas.get(position);
		ViewHold mViewHold ;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(resource, null, false);
			mViewHold = new ViewHold();
			mViewHold.brandNameTV = (TextView) convertView.findViewById(R.id.brand_name);
			mViewHold.promotionTV = (TextView) convertView.findViewById(R.id.promotion);
			mViewHold.logoImageView = (CircleImageView) convertView.findViewById(R.id.logo);
			mViewHold.action = convertView.findViewById(R.id.ll_action);
			mViewHold.btOne = (Button) convertView.findViewById(R.id.button1);
			mViewHold.hSView = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
			mViewHold.content = convertView.findViewById(R.id.ll_content);
			// Giving the content the full screen width fills the visible row with it and pushes
			// the action area past the right edge, where only a swipe reveals it.
			ViewGroup.LayoutParams lp = mViewHold.content.getLayoutParams();
			lp.width = mScreentWidth;
			// Returning false means a long press on the content is not consumed.
			mViewHold.content.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					return false;
				}
			});
			mViewHold.btOne.setOnClickListener(this);
			mViewHold.content.setOnClickListener(this);
			convertView.setTag(mViewHold);
		} else {
			mViewHold = (ViewHold) convertView.getTag();
		}
		// On release, snap the row either fully open or fully closed depending on how far it was swiped
		convertView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					ViewHold viewHolder = (ViewHold) v.getTag();
					int scrollX = viewHolder.hSView.getScrollX();
					int actionW = viewHolder.action.getWidth();
					// With an action area 200 pixels wide, a release at scrollX 90 is below the
					// 100 midpoint and closes the row, while a release at 120 scrolls it open to
					// 200.
					if (scrollX < actionW / 2) {
						viewHolder.hSView.smoothScrollTo(0, 0);
					} else {
						viewHolder.hSView.smoothScrollTo(actionW, 0);
					}
					// Only the release is consumed; every other touch event returns false and is
					// left to the scroll view.
					return true;
				default:
					break;
				}
				return false;
			}
		});

		// The position tags are set on every bind because a recycled row may now show another
		// position, and onClick casts them back to Integer.
		mViewHold.content.setTag(position);
		mViewHold.btOne.setTag(position);
		
		// The English name goes first when both names exist: name "B" with name_eng "A" shows "A
		// B". Either name alone is shown as it is, and newlines are stripped.
		String showName = "";
		if (!TextUtils.isEmpty(record.getName())) {
			showName = record.getName();
		}
		if(!TextUtils.isEmpty(record.getName_eng())){
			if (!TextUtils.isEmpty(showName)) {
				showName = record.getName_eng() + " " + showName;
			}else{
				showName = record.getName_eng();
			}
		}
		if (!TextUtils.isEmpty(showName)) {
			mViewHold.brandNameTV.setText(showName.replaceAll("\n", ""));
		} else {
			mViewHold.brandNameTV.setText("");
		}
		
		// The promotion line is hidden when the text is null or empty, so a recycled row never
		// keeps an older promotion visible.
		if(StringUtil.isEmptyOrNull(record.getPromotion())){
			mViewHold.promotionTV.setVisibility(View.GONE);
		}else{
			mViewHold.promotionTV.setVisibility(View.VISIBLE);
			mViewHold.promotionTV.setText(record.getPromotion());
		}
		
		mViewHold.logoImageView.setVisibility(View.VISIBLE);
		String logUrl = record.getLogo();
		AQuery aq = new AQuery(convertView).id(mViewHold.logoImageView);
		BMapUtil.loadImageIcon(aq, context, logUrl, R.drawable.default_circle_logo);
		// A recycled row may have been left swiped open, so it is scrolled back to 0 and every
		// bound row starts closed.
		if (mViewHold.hSView.getScrollX() != 0) {
			mViewHold.hSView.scrollTo(0, 0);
		}
		return convertView;
	}

	public void setData(List<FavorBrandListResult> data) {
		datas = data;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHold {
		public View action;
		private CircleImageView logoImageView;
		private TextView brandNameTV;
		private TextView promotionTV;
		public Button btOne;
		public HorizontalScrollView hSView;
		public View content;
	}

	@Override
	public void onClick(View v) {
		
		// Both listeners are optional. They receive a null parent, the position from the tag, and
		// the clicked view's resource id in place of a row id.
		if(v.getId()==R.id.button1){
			if (mItemDelClickListener != null) {
				mItemDelClickListener.onItemClick(null, v, (Integer) v.getTag(), v.getId());
			}
		}else if(v.getId()==R.id.ll_content){
			if(mItemClicklistener!=null){
				mItemClicklistener.onItemClick(null, v, (Integer) v.getTag(), v.getId());
			}
		}
	}

	public void setOnitemClickListener(OnItemClickListener listener) {
		this.mItemClicklistener = listener;
	}

	public void setOnitemDelClickListener(OnItemClickListener listener) {
		this.mItemDelClickListener = listener;
	}
}
