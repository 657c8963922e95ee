/*
 * Shows contacts as a checkable list with letter section headers, where a header is any FriendInfo
 * whose display name starts with "@section". Selection is tracked twice: a boolean array indexed
 * by position drives the checkboxes, and mSelectedItems holds the chosen FriendInfo objects.
 * setData rebuilds the array from that list, so choices survive a new list. limitSelect caps how
 * many contacts can be selected at once. addItem and addSeparatorItem grow the array along with
 * the list so positions stay aligned.
 */
package com.syradex.jalsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.FriendInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 获取联系人的适配器
 */
public class FriendsListAdapter extends ArrayAdapter {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;
	private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
	public List<FriendInfo> mData;
	private Context mContext;
	private LayoutInflater mInflater;
	private String matchStr;
	private HashMap<String, Integer> alphaIndexer;

	/**
	 * Must stay the same length as mData; the constructor, addItem, addSeparatorItem and setData
	 * each resize it to match.
	 */
	private boolean[] isSelected;
	private List<FriendInfo> mSelectedItems;
	int limitSelect = 0;

	public FriendsListAdapter(Context context, int textViewResourceId, List<FriendInfo> entity, int limitSelectCount) {
		super(context, textViewResourceId, entity);
		mContext = context;
		mData = entity;
		mInflater = LayoutInflater.from(mContext);
		isSelected = new boolean[mData.size()];
		mSelectedItems = new ArrayList<FriendInfo>();
		limitSelect = limitSelectCount;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public FriendInfo getItem(int position) {
		return mData.get(position);
	}

	@Override
	public int getPosition(Object item) {
		FriendInfo info = (FriendInfo) item;
		return mData.indexOf(info);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FriendInfo item = getItem(position);
		int itemType = getItemViewType(position);
		ViewHolder mHolder;
		// One row layout serves both headers and contacts, and each bind switches its children's
		// visibility instead of inflating a separate layout.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.friends_list_row, null);
			mHolder = new ViewHolder();
			mHolder.nameText = (TextView) convertView.findViewById(R.id.people_name);
			mHolder.numberText = (TextView) convertView.findViewById(R.id.number);
			mHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			mHolder.sectionText = (TextView) convertView.findViewById(R.id.section);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		switch (itemType) {
		case TYPE_ITEM:
			mHolder.checkBox.setVisibility(View.VISIBLE);
			mHolder.nameText.setVisibility(View.VISIBLE);
			mHolder.numberText.setVisibility(View.VISIBLE);
			mHolder.sectionText.setVisibility(View.GONE);

			mHolder.nameText.setText(item.getDisplay_name());
			mHolder.numberText.setText("[" + item.getPhoneNumber() + "]");

			// The checked state comes from the array, not from the view, because a recycled row
			// may have been checked for another contact.
			mHolder.checkBox.setChecked(this.isSelected[position]);
			final ViewHolder holder = mHolder;
			mHolder.checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tap has already toggled the box. If it is now checked while the limit is
					// reached, it is unchecked again and the selection stays the same. With
					// limitSelect 3 and three contacts chosen, checking a fourth is undone, while
					// unchecking one of the three goes through to changeSelection.
					if (holder.checkBox.isChecked() && !isSelecable()) {
						holder.checkBox.setChecked(false);
					} else {
						changeSelection(position);
					}
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A row tap does something only below the limit or when it unchecks. It flips
					// the box itself, because the tap did not reach the checkbox.
					if (isSelecable() || holder.checkBox.isChecked()) {
						holder.checkBox.setChecked(!holder.checkBox.isChecked());
						changeSelection(position);
					}
				}
			});
			break;
		case TYPE_SEPARATOR:
			mHolder.checkBox.setVisibility(View.GONE);
			mHolder.nameText.setVisibility(View.GONE);
			mHolder.numberText.setVisibility(View.GONE);
			mHolder.sectionText.setVisibility(View.VISIBLE);
			// A header needs a non-empty sort key; its first character, upper-cased, becomes the
			// section letter.
			char ch = item.getSortKey().toUpperCase().charAt(0);
			mHolder.sectionText.setText(ch + "");
			break;
		default:
			break;
		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		FriendInfo item = getItem(position);
		// Header rows are disabled, so the list does not treat them as clickable items.
		return !item.getDisplay_name().startsWith("@section");
	}

	@Override
	public int getItemViewType(int position) {
		FriendInfo item = mData.get(position);
		return item.getDisplay_name().startsWith("@section") ? TYPE_SEPARATOR : TYPE_ITEM;
	}

	public void addItem(FriendInfo item) {
		mData.add(item);
		isSelected = Arrays.copyOf(isSelected, mData.size());
		notifyDataSetChanged();
	}

	public void addSeparatorItem(FriendInfo item) {
		mData.add(item);
		isSelected = Arrays.copyOf(isSelected, mData.size());
		notifyDataSetChanged();
	}

	public void setData(ArrayList<FriendInfo> list) {
		mData = list;
		isSelected = new boolean[mData.size()];
		for (int i = 0; i < mData.size(); i++) {
			// contains compares by equals, so a contact chosen in the old list stays checked in
			// the new one when an equal FriendInfo is present.
			isSelected[i] = mSelectedItems.contains(mData.get(i));
		}
		notifyDataSetChanged();
	}

	public static class ViewHolder {
		public TextView nameText;
		public TextView numberText;
		public TextView sectionText;
		public CheckBox checkBox;
	}

	public List<FriendInfo> getSelectionListItems() {
		// Returns the adapter's own list, so it keeps changing as the user checks and unchecks
		// rows.
		return this.mSelectedItems;
	}

	public void setMarkString(String string) {
		matchStr = string;
	}

	private void changeSelection(int position) {
		FriendInfo item = mData.get(position);
		// Flips the stored state, then adds the item or removes it; removal happens only if the
		// item is present.
		boolean curIsChecked = isSelected[position] ? false : true;
		isSelected[position] = curIsChecked;
		if (curIsChecked) {
			mSelectedItems.add(item);
		} else {
			if (mSelectedItems.contains(item)) {
				mSelectedItems.remove(item);
			}
		}
	}

	private boolean isSelecable() {
		// A contact can be added only while fewer than limitSelect are chosen, so a limit of 0
		// allows no selection.
		return mSelectedItems.size() < limitSelect ? true : false;
	}
}
