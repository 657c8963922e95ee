/*
 * Flattens a store list into ListView rows made of section titles and store rows, and can add a
 * count footer after them. The three-argument constructor decides whether the footer shows and
 * calls rebulidData, which fills mModels from storeList. getCount, getItemViewType, getItem and
 * getView all index into mModels, and the footer takes the position just past its end. Store rows
 * show the name, the address and an optional distance, plus a phone button that either dials the
 * single number or opens SelectPhoneActivity when there are several.
 */
package com.syradex.jalsalia.store.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.model.entity.PhoneModel;
import com.syradex.jalsalia.store.model.StoreAllAdapterModel;
import com.syradex.jalsalia.store.model.entity.StoreInfoEntity;
import com.syradex.jalsalia.store.ui.activity.SelectPhoneActivity;
import com.syradex.jalsalia.utils.Utils;
import com.synerel.sdk.base.utils.AndroidUtils;

import java.util.ArrayList;

public class StoreAllAdapter extends BaseAdapter{
	/**
	 * getItemViewType returns FOOTER for the trailing count row, and TITLE or STORE from each
	 * model's own type, so these values must stay below getViewTypeCount.
	 */
	public static final int FOOTER = 1;
	private static final int CONTENT = 0;
	public static final int STORE_ALL_TYPE_TITLE = 2;
	public static final int STORE_ALL_TYPE_STORE = 3;
	private Context context;
	/**
	 * When true, getCount reports one row more than mModels holds, and that last row is the
	 * footer.
	 */
	private boolean showFooter = false;
	/**
	 * Controls whether store rows show their distance label.
	 */
	private boolean showNear;
	/**
	 * Holds the caller's list by reference, so setStoreList appends into that same list object.
	 */
	private ArrayList<StoreInfoEntity> storeList;
	/**
	 * Flattened rows, rebuilt from storeList by rebulidData; positions here are the adapter
	 * positions.
	 */
	private ArrayList<StoreAllAdapterModel> mModels;

	/**
	 * With this constructor storeList and mModels stay null and showFooter is false, so getCount
	 * returns 0.
	 */
	public StoreAllAdapter(Context context){
		this.context = context;
	}
	
	public StoreAllAdapter(Context context, ArrayList<StoreInfoEntity> storeList, boolean showNear){
		this.context = context;
		this.storeList=storeList;
		this.showNear = showNear;
		mModels = new ArrayList<StoreAllAdapterModel>();
		// The footer shows only for 1 to 19 stores: 5 stores show it, while 0 or 20 stores do not.
		if(null != storeList && storeList.size() < 20 && storeList.size()>0)
			showFooter=true;
		else
			showFooter=false;
		rebulidData();
	}
	
	
	/**
	 * Appends only when the incoming list has some store that containsAll (by equals) does not
	 * find. For example, with [A, B] held and [B, C] passed, both B and C are appended. The footer
	 * flag is not recomputed here.
	 */
	public void setStoreList(ArrayList<StoreInfoEntity> storeList){
		if(!this.storeList.containsAll(storeList)){
			this.storeList.addAll(storeList);
			rebulidData();
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		if(showFooter){
			
			return mModels.size()+1;
		}
		else{
			if(storeList!=null){
				return mModels.size();
			}else{
				return 0;
			}
		}
	}

	@Override
	public Object getItem(int position) {
		// Only store rows give their entity; title and footer rows return null.
		if (mModels != null && position < mModels.size() && getItemViewType(position) == STORE_ALL_TYPE_STORE){
			return mModels.get(position).getData();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// The footer is inflated anew on each call instead of reusing convertView.
		if(showFooter && type== FOOTER){
			convertView= LayoutInflater.from(context).inflate(R.layout.footer_text,parent,false);
			TextView footer_text = (TextView) convertView.findViewById(R.id.footer);
			// Shows the total number of stores in storeList, not the number of rows.
			footer_text.setText(( Utils.isNull(storeList) ? "": "— 共有 " + storeList.size() + " 家门店 —"));
		}else if(type == STORE_ALL_TYPE_TITLE){
			TitleViewHolder titleViewHolder;
			// A recycled view carries its holder as its tag, which the holder's constructor sets.
			if (convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_store_all_title, parent,false);
				titleViewHolder = new TitleViewHolder(convertView);
			}else{
				titleViewHolder = (TitleViewHolder) convertView.getTag();
			}
			if (mModels != null&& mModels.get(position) != null && mModels.get(position).getData()!= null){
				String data = mModels.get(position).getData() + "";
				titleViewHolder.getTitle().setText(data);
			}
			// The divider is hidden on the title at position 0, so the list starts without a line
			// above it.
			if (position == 0){
				titleViewHolder.getDiv().setVisibility(View.GONE);
			}else{
				titleViewHolder.getDiv().setVisibility(View.VISIBLE);
			}
		}else{
			ViewHolder holder;
			if(convertView==null){
				convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_allstore, parent,false);
				holder = new ViewHolder(convertView);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// A recycled view whose tag is not a holder is returned as it is, unbound.
			if(holder==null){
				return convertView;
			}
			// The cast holds because this branch is reached only for STORE rows, whose data is a
			// StoreInfoEntity.
			final StoreInfoEntity entity = (StoreInfoEntity) mModels.get(position).getData();
			if (showNear) {
				holder.getDistance().setVisibility(View.VISIBLE);
				holder.getDistance().setText(Utils.convertDistanceStr(entity.getDistance()));
			}else{
				holder.getDistance().setVisibility(View.GONE);
			}
			holder.getLocation().setText(entity.getAddress());
			String storeName = entity.getName();
			holder.getStoreName().setText(TextUtils.isEmpty(storeName) ? "" : storeName);
			// The phone button and its divider appear only when the store has at least one number.
			if(entity.getTel()!=null&&entity.getTel().size()>0){
				holder.getPhoneView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PhoneModel phoneModel = new PhoneModel();
						phoneModel.setPhones(entity.getTel());
						// With several numbers the user picks one in SelectPhoneActivity. With one
						// number, any text from '#' onward is cut before dialing, so "0211234#56"
						// dials "0211234".
						if (entity.getTel().size() > 1) {
							Intent intent = new Intent(context, SelectPhoneActivity.class);
							intent.putStringArrayListExtra(SelectPhoneActivity.EXTRA_PHONES,  phoneModel.getPhones());
							context.startActivity(intent);
						}else{
							String phone = phoneModel.getPhones().get(0);
							if(phone.contains("#")){
								phone = phone.substring(0,phone.indexOf("#"));
							}	
							AndroidUtils.callPhone(context, phone);
						}
					}
				});
				holder.getPhoneView().setVisibility(View.VISIBLE);
				holder.getDiv().setVisibility(View.VISIBLE);
			}else{
				holder.getPhoneView().setVisibility(View.GONE);
				holder.getDiv().setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Position mModels.size() exists only while the footer is counted, so it maps to FOOTER;
		// every other position takes its model's type.
		if(showFooter && position==mModels.size())
			return FOOTER;
		else
			return mModels.get(position).getType();
	}

	@Override
	public int getViewTypeCount() {
		// Must exceed every value getItemViewType can return (the largest is 3), because ListView
		// uses view types as recycler indices.
		return 5;
	}

	/**
	 * Sets the flag without calling notifyDataSetChanged, so the list changes only on the next
	 * refresh.
	 */
	public void setFooterShow(boolean showFooter){
		this.showFooter=showFooter;
	}
	/**
	 * Counts stores only, without title or footer rows.
	 */
	public int getDataSize() {
		return this.storeList == null ? 0 : this.storeList.size();
	}
	
	/**
	 * Stores itself as its view's tag and caches the title and divider lookups.
	 */
	public class TitleViewHolder{
		View mConvertView;
		TextView mTitle;
		View mDiv;
		
		public TitleViewHolder(View convertView) {
			mConvertView = convertView;
			mConvertView.setTag(this);
			getTitle();
			getDiv();
		}
		public TextView getTitle(){
			if (mTitle == null){
				mTitle = (TextView) mConvertView.findViewById(R.id.store_all_title);
			}
			return mTitle;
		}
		public View getDiv(){
			if (mDiv == null){
				mDiv = mConvertView.findViewById(R.id.store_all_div);
			}
			return mDiv;
		}
	}
	
	/**
	 * Stores itself as its view's tag, and its constructor resolves every child view once so that
	 * later getters return the cached references.
	 */
	public class ViewHolder{
		private View v;
		private TextView txt_distance;
		private TextView txt_location;
		private TextView store_name;
		private View phoneView;
		View mDiv;
		
		public ViewHolder(View convertView) {
			v = convertView;
			v.setTag(this);
			getStoreName();
			getDistance();
			getDiv();
			getLocation();
			getPhoneView();
		}

		public TextView getStoreName() {
			if (store_name == null)
				store_name = (TextView) v.findViewById(R.id.store_name);
			return store_name;
		}

		public TextView getLocation() {
			if (txt_location == null)
				txt_location = (TextView) v.findViewById(R.id.txt_location);
			return txt_location;
		}

		public TextView getDistance() {
			if (txt_distance == null)
				txt_distance = (TextView) v.findViewById(R.id.txt_distance);
			return txt_distance;
		}

		public View getPhoneView() {
			if (phoneView == null)
				phoneView = v.findViewById(R.id.store_phone);
			return phoneView;
		}

		public View getDiv() {
			if (mDiv == null)
				mDiv = v.findViewById(R.id.store_phone_div);
			return mDiv;
		}
	}
	
	
	
	/**
	 * Stores [A, B, C] become [title "最近门店", A, title "其他门店", B, C], and a single store becomes
	 * [title, A]. A null or empty list leaves mModels untouched rather than cleared.
	 */
	private void rebulidData() {
		if (storeList != null && storeList.size() > 0) {
			mModels.clear();
			int size = storeList.size();
			StoreAllAdapterModel titleModel = new StoreAllAdapterModel();
			titleModel.setData("最近门店");
			titleModel.setType(STORE_ALL_TYPE_TITLE);
			mModels.add(titleModel);
			for (int i = 0; i < size; i++) {
				if(i==1){
					StoreAllAdapterModel titleModel2 = new StoreAllAdapterModel();
					titleModel2.setData("其他门店");
					titleModel2.setType(STORE_ALL_TYPE_TITLE);
					mModels.add(titleModel2);
				}
				StoreAllAdapterModel model = new StoreAllAdapterModel();
				model.setData(storeList.get(i));
				model.setType(STORE_ALL_TYPE_STORE);
				mModels.add(model);
			}
		}
	}
}
