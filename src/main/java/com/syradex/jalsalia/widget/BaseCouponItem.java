/*
 * Coupon row that inflates coupon_item into itself. setdata fills in the logo, title, coupon id
 * and validity text, shows the tip text only when tip_limit is 1, and stamps a status image over
 * the card. setBackgroudType swaps the root background by a colour index. getValidTimeText builds
 * the validity line from the optional start and end strings.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.CouponItemInfo;

public class BaseCouponItem extends LinearLayout {

	private Context mContext;
	private LayoutInflater inflater;
	private PlaceHolderImageview logoView;
	private TextView couponTitle;
	private TextView couponId;
	private TextView remainingTime;
	private TextView validTime;
	private ImageView chapter;
	private View root;

	public BaseCouponItem(Context conext, AttributeSet attrs) {
		super(conext, attrs);
		this.mContext = conext;
		init();
	}

	public BaseCouponItem(Context conext) {
		super(conext);
		this.mContext = conext;
		init();
	}

	public void init() {
		inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.coupon_item, this, true);
		findViews();
	}

	private void findViews() {
		logoView = (PlaceHolderImageview) findViewById(R.id.logo_view);
		couponTitle = (TextView) findViewById(R.id.act_title);
		couponId = (TextView) findViewById(R.id.coupon_id);
		remainingTime = (TextView) findViewById(R.id.remaining_time);
		validTime = (TextView) findViewById(R.id.validty_time);
		chapter = (ImageView) findViewById(R.id.chapter);
		root = findViewById(R.id.layout_root);
	}

	public void setdata(CouponItemInfo itemData) {
		if (null != itemData) {
			// An empty logo keeps the image already shown.
			if (!TextUtils.isEmpty(itemData.getLogo())) {
				logoView.setImageUrl(itemData.getLogo());
			}
			// A null title becomes empty text.
			couponTitle.setText(
					itemData.getTitle() != null ? itemData.getTitle() : "");
			couponId.setText(itemData.getCard_id());
			String startData = itemData.getStart_date();
			String endData = itemData.getEnd_date();
			
			validTime.setText(getValidTimeText(startData,endData));
			// 自定义根据优惠券的状态显示章
			CouponItemInfo.Status couponStatus = itemData.getCouponStatus();
			
			if(itemData.getTip_limit() == 1){//是否显示限制时间  1显示 0隐藏
				remainingTime.setVisibility(VISIBLE);
				remainingTime.setText(itemData.getTip_msg());// 还剩几天到期等剩余天数
			}else{
				// INVISIBLE rather than GONE keeps the tip's space in the layout.
				remainingTime.setVisibility(INVISIBLE);
			}
			
			// Valid coupons hide the stamp; each other listed status shows its own stamp drawable.
			switch (couponStatus) {
			case VALID:// 有效
				chapter.setVisibility(INVISIBLE);
				break;
			case USED: // 已使用
				chapter.setVisibility(VISIBLE);
				chapter.setImageResource(R.drawable.chapter_used);
				break;
			case OUT_OF_DATA: // 已过期
				chapter.setVisibility(VISIBLE);
				chapter.setImageResource(R.drawable.chapter_out_of_data);
				break;
			case UNAVAILABLE: // 不可用
				chapter.setVisibility(VISIBLE);
				chapter.setImageResource(R.drawable.chapter_out_of_service);
				break;
			case INVALID: // 无效
				chapter.setVisibility(VISIBLE);
				chapter.setImageResource(R.drawable.chapter_invalid);
				break;
			// Any other status leaves the stamp as it was, so a recycled row keeps its old state.
			default:
				break;
			}
		}
	}

	/**
	 * 设置背景图
	 * 
	 * @param BackgroudType
	 *            void
	 */

	public void setBackgroudType(int BackgroudType) {
		// 0 or any unknown value gives orange, 1 gives green, 2 gives purple.
		int backgroup = R.drawable.bg_orange;
		switch (BackgroudType) {
		case 0:
			backgroup = R.drawable.bg_orange;
			break;
		case 1:
			backgroup = R.drawable.bg_green;
			break;
		case 2:
			backgroup = R.drawable.bg_purple;
			break;
		}
		root.setBackgroundResource(backgroup);
	}

	/**
	 * Empty means null or zero-length, as TextUtils defines it. Both empty gives "". Only an end
	 * gives the label plus the range format with "" as its start. Only a start uses the start-only
	 * format. Both fill the range format in order.
	 */
	private String getValidTimeText(String start, String end) {
		boolean startTimeNull = TextUtils.isEmpty(start);
		boolean endTimeNull = TextUtils.isEmpty(end);

		String couponValidStr= "";
		if(startTimeNull && endTimeNull){
			couponValidStr="";
		}else if (startTimeNull) {
			couponValidStr= mContext.getString(R.string.valid_time_label)
					+ String.format(
							mContext.getString(R.string.valid_time_to_time), "",
							end);
		}else if(endTimeNull){
			couponValidStr= mContext.getString(R.string.valid_time_label)
					+ String.format(
							mContext.getString(R.string.valid_time_start),
							start);
		}else {
			couponValidStr= mContext.getString(R.string.valid_time_label)
					+ String.format(
							mContext.getString(R.string.valid_time_to_time),
							start, end);
		}
		return couponValidStr;
	}
}
