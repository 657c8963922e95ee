/*
 * Shows each Invitee as a row holding a ClearEditText filled with the invitee's name and number. A
 * tap on a row's clear button is passed, with the row's position, to a single
 * ClearButtonClickListener. The superclass is built without the list, so the row count and item
 * lookup come from mList through the overridden getCount and getItem.
 */
package com.syradex.jalsalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.Invitee;
import com.syradex.jalsalia.widget.ClearEditText;

import java.util.List;

public class InviteListAdapter extends ArrayAdapter<Invitee> {

	private List<Invitee> mList;
	private final int mResourceId;
	LayoutInflater mLayoutInflater;
	public ClearButtonClickListener clearClickListenerer;
	private Context mContext;

	private class ViewHold {
		ClearEditText clearEditText;
	}

	public InviteListAdapter(Context context, int resourceId, List<Invitee> list) {
		super(context, resourceId);
		this.mList = list;
		this.mResourceId = resourceId;
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Invitee item = mList.get(position);
		ViewHold mViewHold;
		if (convertView == null) {
			// Inflating against the parent without attaching lets the layout params from the row
			// XML apply.
			convertView = mLayoutInflater.inflate(R.layout.inviter_editor, parent, false);
			mViewHold = new ViewHold();
			mViewHold.clearEditText = (ClearEditText) convertView.findViewById(R.id.clear_edit_view);
			convertView.setTag(mViewHold);
		} else {
			mViewHold = (ViewHold) convertView.getTag();
		}

		String name = item.getName();
		String number = item.getNumber();
		mViewHold.clearEditText.setEditText(appendEditStr(name, number));
		// A new listener is set on each bind and captures this row's position, so a recycled view
		// reports the position it shows now.
		mViewHold.clearEditText.setClearBtnClickListener(new ClearEditText.ClearBtnOnClickListener() {

			@Override
			public void onClick(View v) {
				if (clearClickListenerer != null) {
					clearClickListenerer.onClick(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Name "A" with number "1" gives "A  [1]". A name alone gives "A", a number alone gives "1",
	 * and neither gives an empty string.
	 */
	private String appendEditStr(String name, String number) {
		StringBuilder showStr = new StringBuilder("");
		boolean nameIsNull = TextUtils.isEmpty(name);
		boolean numberIsNull = TextUtils.isEmpty(number);
		if (!nameIsNull) {
			showStr.append(name);
		}

		if (!nameIsNull && !numberIsNull) {
			showStr.append("  ");
			showStr.append("[");
		}

		if (!numberIsNull) {
			showStr.append(number);
		}

		if (!nameIsNull && !numberIsNull) {
			showStr.append("]");
		}

		return showStr.toString();
	}

	public interface ClearButtonClickListener {
		/**
		 * Receives the position of the row whose clear button was tapped.
		 */
		void onClick(int postion);
	}

	public void setClearButtonListener(ClearButtonClickListener listener) {
		this.clearClickListenerer = listener;
	}

	@Override
	public Invitee getItem(int position) {
		return mList.get(position);
	}

}
