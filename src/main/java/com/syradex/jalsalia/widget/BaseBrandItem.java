/*
 * Row view for a brand shop: it inflates base_brand_item into itself, and setdata copies a
 * BrandShopObject into the logo, the brand and store names, a formatted distance, the activity
 * title and a row of category icons. Category icons come from the 1-based type codes in
 * produce_types, mapped through cateList. The ImageViews for them are cached in typeItem and
 * reused between calls.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.object.BrandShopObject;
import com.syradex.jalsalia.utils.StringUtil;

public class BaseBrandItem extends LinearLayout {

	private Context mContext;
	private LayoutInflater inflater;
	private View nearest;
	private PlaceHolderImageview logo;
	private TextView brandName;
	private TextView shopName;
	private TextView distance;
	private TextView isHasCard;
	private TextView actDesc;
	private LinearLayout cateListLayout;
	/**
	 * Indexed by type code minus one; the last three codes map to 0 and are skipped, so they show
	 * no icon.
	 */
	public final static int cateList[] = { R.drawable.cat_clothes_lady,
			R.drawable.cat_shoes_lady, R.drawable.cat_bags,
			R.drawable.cat_clothes_man, R.drawable.cat_shoes_man,
			R.drawable.cat_watch, R.drawable.cat_cosmetics,
			R.drawable.cat_clothes_child, R.drawable.cat_shoes_child, 0, 0, 0 };
	/**
	 * One cached icon view per cateList slot, created lazily and reused on each setdata.
	 */
	private ImageView[] typeItem = new ImageView[cateList.length];
	private View root;
	private OnItemClickListener itemClickListener;

	public BaseBrandItem(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public BaseBrandItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public void init() {
		inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.base_brand_item, this, true);
		findViews();
		setListener();
	}

	private void findViews() {
		nearest = findViewById(R.id.nearest);
		logo = (PlaceHolderImageview) findViewById(R.id.logo);
		brandName = (TextView) findViewById(R.id.text_logoname);
		shopName = (TextView) findViewById(R.id.text_shopname);
		distance = (TextView) findViewById(R.id.text_distance);
		isHasCard = (TextView) findViewById(R.id.text_ishascard);
		actDesc = (TextView) findViewById(R.id.text_act_title);
		cateListLayout = (LinearLayout) findViewById(R.id.cat_list_layout);
		root = findViewById(R.id.layout_root);
	}

	private void setListener() {

	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public OnItemClickListener getonItemClickListener() {
		return itemClickListener;
	}

	public void setShowNearest(int visable) {
		if (nearest != null) {
			nearest.setVisibility(visable);
		}
	}

	public void setdata(BrandShopObject brandShopObject) {
		if (brandShopObject != null) {
			// An empty logo URL leaves the current image in place, so a recycled row can keep the
			// previous logo.
			if (!StringUtil.isEmptyOrNull(brandShopObject.brand_logo)) {
				logo.setImageUrl(brandShopObject.brand_logo);
			}
			if (brandName != null) {
				brandName.setText(brandShopObject.brand_name);
			}

			if (StringUtil.isEmptyOrNull(brandShopObject.store_name)) {
				shopName.setText("暂无门店信息");
			} else {
				shopName.setText(brandShopObject.store_name);
			}
			// An empty or "0" distance hides the field.
			if (StringUtil.isEmptyOrNull(brandShopObject.distance)
					|| brandShopObject.distance.equals("0")) {
				distance.setVisibility(View.GONE);
			} else {
				distance.setVisibility(View.VISIBLE);
				distance.setText(getShowDistance(brandShopObject.distance));
			}

			actDesc.setText(brandShopObject.title);

			// Clearing first detaches the cached icons so they can be added again; a view that
			// still has a parent cannot be added.
			cateListLayout.removeAllViews();
			if (brandShopObject.produce_types != null) {
				for (int i = 0; i < brandShopObject.produce_types.size(); i++) {
					// Icon slots are indexed by list position, not by type code.
					if (typeItem[i] == null) {
						typeItem[i] = new ImageView(mContext);
					}

					// Example: type code 3 reads cateList[2], the bags icon.
					int id = cateList[brandShopObject.produce_types.get(i) - 1];
					if (id != 0) {
						typeItem[i].setImageResource(id);
						LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						// 12 px gap to the right of each icon.
						p.setMargins(0, 0, 12, 0);
						cateListLayout.addView(typeItem[i], p);
					}
				}
			}
		}
	}

	/**
	 * Distance is read as whole metres: 999 gives "999m"; 1234 gives 1234 / 100.0 = 12.34, rounded
	 * to 12 and divided by 10 to give "1.2km". Text that is not an integer is returned unchanged.
	 */
	private CharSequence getShowDistance(String mdistance) {
		try {
			int dis = Integer.valueOf(mdistance);
			if (dis >= 1000) {
				double dis_km = (double) Math.round(dis / 100.0) / 10.0;
				mdistance = dis_km + "km";
			} else {

				mdistance = dis + "m";
			}
		} catch (Exception e) {
		}
		return mdistance;
	}

	public interface OnItemClickListener {
		public void onItemClickListener(View button);
	}

	/**
	 * 设置背景图
	 * 
	 * @param BackgroudType
	 *            void
	 */
	public void setBackgroudType(int BackgroudType) {
		switch (BackgroudType) {
		default:
			break;
		}

	}

}
