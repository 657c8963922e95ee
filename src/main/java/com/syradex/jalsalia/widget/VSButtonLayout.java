/*
 * Builds a grid of text buttons from a string array, mColumn per row, each row inflated from
 * item_vs_button_layout. Each button's position is stored in its tag. A click marks the button
 * selected, and selectItem deselects the previously recorded button, stores the new position and
 * notifies the listener. The usual order is setList, then setColumns, which clears and calls
 * initView.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;

import java.util.ArrayList;

/**
 * 表格按钮视图控件
 * 
 *
 */
public class VSButtonLayout extends LinearLayout implements View.OnClickListener {
	/** 每行按钮 的个数 */
	private int mColumn = 3;
	/** 表数据 */
	private String[] mList = null;
	/** 操作的Table的大小 */
	public final int SIZE_TABLE = 1;
	/** 所有的按钮 集合 */
	private ArrayList<View> mAllButtons = new ArrayList<View>();
	private ItemSelectListener mItemSelectListener;
	/** 当前选中的城市postion */
	private int mCurrentSelectedPostion = -1;
	/** 是否要默认选中 */
	private boolean isDefaultSelect = true;
	/** 默认选中的postion */
	private int mDefaultSelect = -1;

	public interface ItemSelectListener {
		public void selectItem(int clickPostion);
	}

	/**
	 * Only this constructor sets vertical orientation; the XML one relies on layout attributes.
	 */
	public VSButtonLayout(Context context, String[] list) {
		super(context);
		mList = list;
		setOrientation(LinearLayout.VERTICAL);
	}

	public VSButtonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItemListener(ItemSelectListener itemSelectListener) {
		this.mItemSelectListener = itemSelectListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	/**
	 * 设置 count 列数
	 * 
	 * @param count
	 */
	public void setColumns(int count) {
		mColumn = count;
		// Rows and the button list are cleared before rebuilding, so list positions start again at
		// 0.
		removeAllViews();
		if (mAllButtons != null && mAllButtons.size() > 0) {
			mAllButtons.clear();
		}
		initView();
	}

	public void setList(String[] list) {
		if (list == null || list.length == 0) {
			return;
		}
		mList = new String[list.length];
		// A null or empty list is ignored and the previous list is kept. The clone stops later
		// edits to the caller's array from reaching this view.
		mList = list.clone();
	}

	/**
	 * 初始化数据，按列数逐行生成按钮
	 */
	public void initView() {
		mDefaultSelect = -1;
		if (mList == null || mList.length == 0) {
			return;
		}

		removeAllViews();
		LinearLayout layout = null;
		LayoutParams rp = null;
		int cityBtn_Id = 0;
		for (int i = 0; i < mList.length; i++) {
			// A new row starts every mColumn items. For example, 7 items in 3 columns start rows
			// at 0, 3 and 6, and the last row holds one button. mColumn must be at least 1.
			if (i % mColumn == 0) {
				layout = (LinearLayout) LayoutInflater.from(getContext())
						.inflate(R.layout.item_vs_button_layout, null, true);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				rp = new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);
				this.addView(layout, rp);
			}
			// 行布局中的按钮 id 是连续的，从第一个按钮的 id 开始按列偏移
			cityBtn_Id = 2131296934 + i % SIZE_TABLE
					+ i % mColumn;
			// With SIZE_TABLE 1 the first modulo term is always 0, so the offset is i % mColumn.
			// For example, i = 4 with 3 columns gives offset 1. The row layout must hold mColumn
			// such buttons, or this lookup returns null.
			TextView cityBtn = (TextView) layout.findViewById(cityBtn_Id);
			// The tag carries the position back to onClick.
			cityBtn.setTag(i);
			cityBtn.setVisibility(View.VISIBLE);
			cityBtn.setText(mList[i]);
			cityBtn.setClickable(true);
			// The list index equals the position only if the list was empty before, which
			// setColumns ensures.
			mAllButtons.add(cityBtn);
			cityBtn.setOnClickListener(this);
		}
		if (isDefaultSelect && mDefaultSelect != -1) {
			onClick(mAllButtons.get(mDefaultSelect));
		}
	}

	public void selectItem(int postion) {
		// Resets the record first, so no previous button is deselected and the listener receives
		// -1.
		if (postion == -1) {
			mCurrentSelectedPostion = -1;
		}
		if (mAllButtons == null || mAllButtons.size() <= 0)
			return;

		if (mCurrentSelectedPostion >= 0 && mCurrentSelectedPostion < mAllButtons.size()
				&& mCurrentSelectedPostion != postion) {
			mAllButtons.get(mCurrentSelectedPostion).setSelected(false);
		}
		mCurrentSelectedPostion = postion;

		if (mItemSelectListener != null)
			mItemSelectListener.selectItem(postion);

	}

	@Override
	public void onClick(View v) {
		// Selected before the equality check, so tapping the current item keeps it selected
		// without notifying again.
		v.setSelected(true);
		int i = (Integer) v.getTag();
		if (i == mCurrentSelectedPostion)
			return;
		selectItem(i);
	}

	/**
	 * 清楚所有的按钮
	 */
	public void clear() {
		if (mAllButtons != null) {
			for (final View button : mAllButtons) {
				button.setTag(null);
			}
			mAllButtons.clear();
			// With the list null, selectItem returns early.
			mAllButtons = null;
		}
		mItemSelectListener = null;
		removeAllViews();
	}

}
