/*
 * Shows one recommendation row. Both constructors inflate base_recommend_item into this
 * LinearLayout and cache its title, subtitle and logo views. setdata later copies a
 * RecommendObject's title, dis and imagebitmap into those views, so it relies on init having run,
 * which each constructor does before returning.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.object.RecommendObject;

public class BaseRecommendItem extends LinearLayout {

	public interface OnItemClickListener {
		void onItemClickListener(View v);
	}

	private TextView brandName;
	private TextView shopName;
	/**
	 * Found under R.id.logo and cast, so the layout must put a PlaceHolderImageview there or init
	 * throws ClassCastException.
	 */
	private PlaceHolderImageview icon;
	private View nearest;

	private OnItemClickListener itemClickListener;

	private Context mContext;
	private LayoutInflater inflater;

	public BaseRecommendItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public BaseRecommendItem(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public void init() {
		inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.base_recommend_item, this, true);
		findViews();
		setListener();
	}

	private void findViews() {
		brandName = (TextView) findViewById(R.id.text_act_title);
		shopName= (TextView) findViewById(R.id.text_shopname);
		icon=(PlaceHolderImageview)findViewById(R.id.logo);
	}

	private void setListener() {
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public OnItemClickListener getonItemClickListener() {
		return this.itemClickListener;
	}

	public void setShowNearest(int visable) {
		if (nearest != null) {
			nearest.setVisibility(visable);
		}
	}


	/**
	 * A null object changes nothing, and the row keeps whatever text and image it already showed.
	 */
	public void setdata(RecommendObject brandShopObject) {
		if (brandShopObject != null) {
			brandName.setText(brandShopObject.title);
			shopName.setText(brandShopObject.dis);
			icon.setImageResource(brandShopObject.imagebitmap);
		}
	}

}
