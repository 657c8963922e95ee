/*
 * Binds StoreAllSearchEntity rows to list items inflated from listview_item_allstore, showing
 * name, address, phone and, when the showNear flag passed at construction is set, a formatted
 * distance. More rows can be added later through setStoreList, which creates the backing list if
 * the single-argument constructor left it null and refreshes the view only when something was
 * added. getView reuses recycled item views through a ViewHolder kept in each view's tag. It hides
 * each text field first and shows it again only when the entity has non-empty text for it.
 */
package com.syradex.jalsalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.utils.Utils;
import com.jalsalia.sdk.middleware.model.syradex.StoreAllSearchEntity;

import java.util.ArrayList;

public class StoreAllAdapter extends BaseAdapter {

	private boolean showNear;

	private Context context;

	public StoreAllAdapter(Context context) {

		this.context = context;

	}

	public StoreAllAdapter(Context context, ArrayList<StoreAllSearchEntity> storeList, boolean showNear) {
		super();
		this.context = context;
		this.storeList = storeList;
		this.showNear = showNear;
	}

	/**
	 * Appends rather than replaces. If every incoming element is already present by equals (an
	 * empty list always is), nothing happens and no refresh fires. Otherwise the whole incoming
	 * list is appended, so with partial overlap the elements already present are added a second
	 * time. A null argument throws from containsAll.
	 */
	public void setStoreList(ArrayList<StoreAllSearchEntity> storeList) {
		// the single-argument constructor leaves the list unset
		if (this.storeList == null) {
			this.storeList = new ArrayList<StoreAllSearchEntity>();
		}
		if (!this.storeList.containsAll(storeList)) {
			this.storeList.addAll(storeList);
			notifyDataSetChanged();
		}
	}

	private ArrayList<StoreAllSearchEntity> storeList;

	@Override
	public int getCount() {
		// Reports 0 rows until a list exists, so getView, which reads storeList without a null
		// check, is not reached while the list is unset.
		return storeList != null ? storeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return storeList != null ? storeList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new view is inflated against the parent for layout params but not attached, and the
		// ViewHolder constructor stores itself as the tag, which the else branch reads back on
		// reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.listview_item_allstore, parent, false);
			viewHolder = new ViewHolder(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A recycled view keeps the previous row's visibility, so all three fields start hidden
		// and are shown below only for non-empty values.
		viewHolder.getBrandName().setVisibility(View.GONE);
		viewHolder.getLocation().setVisibility(View.GONE);
		viewHolder.getPhone().setVisibility(View.GONE);
		
		
		
		StoreAllSearchEntity entity = storeList.get(position);
		viewHolder.getBrandName().setText(entity.getStoreName());
		// Distance visibility is set in both branches because showNear is fixed per adapter, yet a
		// recycled view might still carry an older state.
		if(this.showNear) {
			viewHolder.getDistance().setVisibility(View.VISIBLE);
			viewHolder.getDistance().setText(Utils.convertDistanceStr(entity.getDistance()));
		}else {
			viewHolder.getDistance().setVisibility(View.GONE);
		}
		
		viewHolder.getLocation().setText(entity.getAddress());
		viewHolder.getPhone().setText(entity.getTel());
		// Example: an entity with a name and an address but an empty tel sets the phone text to
		// empty and leaves that field GONE.
		if(!TextUtils.isEmpty(entity.getStoreName())) {
			viewHolder.getBrandName().setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(entity.getAddress())) {
			viewHolder.getLocation().setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(entity.getTel())) {
			viewHolder.getPhone().setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Looks up each TextView lazily and caches it. The constructor calls every getter once, so all
	 * lookups run when the view is created and later binds only read the cached fields.
	 */
	public class ViewHolder {
		private View v;
		private TextView txt_brandname;
		private TextView txt_distance;
		private TextView txt_location;
		private TextView txt_focus;
		private TextView txt_phone;
		public ViewHolder(View v) {
			this.v = v;
			this.v.setTag(this);
			getBrandName();
			getDistance();
			getFocus();
			getLocation();
			getPhone();
		}
		
		public TextView getPhone() {
			if(txt_phone == null) {
				txt_phone = (TextView) v.findViewById(R.id.txt_phone);
			}
			return txt_phone;
		}
		
		public TextView getFocus() {
			if(txt_focus == null) {
				txt_focus = (TextView) v.findViewById(R.id.txt_focus);
			}
			return txt_focus;
		}
		
		public TextView getBrandName() {
			if(txt_brandname == null) {
				txt_brandname = (TextView) v.findViewById(R.id.txt_brandname);
			}
			return txt_brandname;
		}

		public TextView getLocation() {
			if(txt_location == null) {
				txt_location = (TextView) v.findViewById(R.id.txt_location);
			}
			return txt_location;
		}

		public TextView getDistance() {
			if(txt_distance == null) {
				txt_distance = (TextView) v.findViewById(R.id.txt_distance);
			}
			return txt_distance;
		}
		
	}
}
