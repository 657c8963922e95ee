/*
 * Binds a list of favourited brand records to list rows, each showing a combined
 * English-plus-native name, an optional promotion line, a circular logo loaded with Glide, and, on
 * the last row only, a footer with the total count. Rows are reused through a holder kept in the
 * row's tag. The clickable content area carries its current position in its own tag, so the
 * adapter's single click and long-click handlers can report which row was touched. Callers
 * register AdapterView listeners through the two setters; those listeners receive a null parent
 * and the view id in place of a row id.
 */
package com.syradex.jalsalia.brand.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.model.entity.FavorBrandListEntity;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.CircleImageView;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class FocusBrandsListAdapter extends BaseAdapter implements
		View.OnClickListener, View.OnLongClickListener {

	/**
	 * Replaced wholesale by setData, which does not call notifyDataSetChanged, so callers refresh
	 * the list themselves; getCount treats null as empty.
	 */
	private List<FavorBrandListEntity> datas;
	private Context context;
	/**
	 * Both listeners are optional; while null, the matching tap or long press is ignored.
	 */
	private AdapterView.OnItemClickListener mItemClicklistener;
	private AdapterView.OnItemLongClickListener mItemLongClicklistener;

	public FocusBrandsListAdapter(List<FavorBrandListEntity> datas,
			Context context) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		if (datas == null) {
			return 0;
		} else {
			return datas.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (datas == null || datas.size() == 0) {
			return null;
		} else {
			return datas.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold mViewHold;
		final FavorBrandListEntity record = datas.get(position);

		// Views are looked up and listeners attached only when a row is first inflated; a recycled
		// row takes its holder back from the tag, and the adapter itself is the one listener for
		// every row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.focus_brand_list_item, null, false);
			mViewHold = new ViewHold();

			mViewHold.brandNameTV = (TextView) convertView
					.findViewById(R.id.brand_name);
			mViewHold.promotionTV = (TextView) convertView
					.findViewById(R.id.promotion);
			mViewHold.logoImageView = (CircleImageView) convertView
					.findViewById(R.id.logo);
			mViewHold.countText = (TextView) convertView
					.findViewById(R.id.count_text);
			mViewHold.content = convertView.findViewById(R.id.ll_content);
			mViewHold.content.setOnClickListener(this);
			mViewHold.content.setOnLongClickListener(this);
			convertView.setTag(mViewHold);
		} else {
			mViewHold = (ViewHold) convertView.getTag();
		}
		// Reset on every bind because a recycled content view would otherwise report the position
		// it had when first shown; onClick and onLongClick read this tag.
		mViewHold.content.setTag(position);

		// The English name comes first, then a space, then the native name; with only one present
		// it is used alone, e.g. "ABC" and "XYZ" give "ABC XYZ". Newlines are stripped so the name
		// stays on one line.
		String showName = "";
		if (!TextUtils.isEmpty(record.getName())) {
			showName = record.getName();
		}
		if (!TextUtils.isEmpty(record.getName_eng())) {
			if (!TextUtils.isEmpty(showName)) {
				showName = record.getName_eng() + " " + showName;
			} else {
				showName = record.getName_eng();
			}
		}
		if (!TextUtils.isEmpty(showName)) {
			mViewHold.brandNameTV.setText(showName.replaceAll("\n", ""));
		} else {
			mViewHold.brandNameTV.setText("");
		}

		// Only the final row shows the count footer, e.g. with 3 records only position 2; every
		// other row hides it so a recycled former last row loses it.
		if (position == getCount() - 1) {
			mViewHold.countText.setVisibility(View.VISIBLE);
			mViewHold.countText.setText("— 共收藏了" + datas.size() + "个品牌 —");
		} else {
			mViewHold.countText.setVisibility(View.GONE);
		}
		// The promotion is hidden when Utils.isNull reports it, when it trims to the "暂无优惠"
		// placeholder, or when it is a single space; otherwise the raw text is shown.
		if (Utils.isNull(record.getPromotion())
				|| record.getPromotion().trim().equals("暂无优惠")
				|| record.getPromotion().equals(" ")) {
			mViewHold.promotionTV.setVisibility(View.GONE);
		} else {
			mViewHold.promotionTV.setVisibility(View.VISIBLE);
			mViewHold.promotionTV.setText(record.getPromotion());
		}

		mViewHold.logoImageView.setVisibility(View.VISIBLE);
		String logoUrl = record.getLogo();
		// With no logo, any pending Glide load on the reused image view is cleared before the
		// default is set, so an earlier row's image cannot arrive later and replace it.
		if (!TextUtils.isEmpty(logoUrl)) {
			logoUrl = ImageUrlUtil.getImageUrl(convertView.getContext(),
					logoUrl, 6);
			Glide.with(context).load(logoUrl).centerCrop()
					.into(mViewHold.logoImageView);
		} else {
			Glide.clear(mViewHold.logoImageView);
			mViewHold.logoImageView.setImageResource(R.drawable.default_circle_logo);
		}

		return convertView;
	}

	class ViewHold {
		private TextView brandNameTV;
		private TextView promotionTV;
		private CircleImageView logoImageView;
		private TextView countText;
		public View content;
	}

	public void setData(List<FavorBrandListEntity> datas) {
		this.datas = datas;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_content) {
			// The position comes from the tag set in getView; the parent argument is null and the
			// view id stands in for the row id.
			if (mItemClicklistener != null)
				mItemClicklistener.onItemClick(null, v, (Integer) v.getTag(),
						v.getId());
		}
	}

	public void setOnitemClickListener(AdapterView.OnItemClickListener listener) {
		mItemClicklistener = listener;
	}

	@Override
	public boolean onLongClick(View v) {
		if (v.getId() == R.id.ll_content) {
			if (mItemLongClicklistener != null)
				mItemLongClicklistener.onItemLongClick(null, v,
						(Integer) v.getTag(), v.getId());
		}
		// Returning false leaves the long press unconsumed, so the view may still deliver onClick
		// when the press is released.
		return false;
	}

	public void setOnItemLongClickListtener(AdapterView.OnItemLongClickListener listener) {
		mItemLongClicklistener = listener;
	}
}
