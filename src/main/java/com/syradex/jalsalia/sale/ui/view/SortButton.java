/*
 * A labelled button that cycles its sort state NULL, ASCEND, DESCEND and back to NULL on each
 * click. Each click swaps the icon to match and reports the new state to an optional listener.
 * When the button is built from XML, its label comes from the SortButton styleable. clearType
 * resets the state to NULL without notifying the listener.
 */
package com.syradex.jalsalia.sale.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;

public class SortButton extends LinearLayout {

	private ImageView icon;
	private TextView text;

	/**
	 * Set to NULL in init; only the click handler and clearType change it afterwards.
	 */
	private SortType sortType;

	private SortTypeListener listener;

	public SortButton(Context context) {
		// With no attributes, the label stays as the inflated layout provides it.
		super(context);
		init(context);
	}

	public SortButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		// Runs after init because it writes into the text view that init looks up.
		initText(context, attrs);
	}

	public SortButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		initText(context, attrs);
	}

	public void setSortTypeListener(SortTypeListener sortTypeListener) {
		listener = sortTypeListener;
	}

	/**
	 * 清除排序
	 */
	public void clearType() {
		sortType = SortType.NULL;
		icon.setImageResource(R.drawable.icon_sort_null);
	}

	private void init(Context context) {
		sortType = SortType.NULL;
		LayoutInflater.from(context).inflate(R.layout.layout_sort_button, this);
		icon = (ImageView) findViewById(R.id.icon);
		text = (TextView) findViewById(R.id.text);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (sortType) {
					case NULL:
						sortType = SortType.ASCEND;
						icon.setImageResource(R.drawable.icon_sort_ascend);
						break;
					case ASCEND:
						sortType = SortType.DESCEND;
						icon.setImageResource(R.drawable.icon_sort_descend);
						break;
					case DESCEND:
						sortType = SortType.NULL;
						icon.setImageResource(R.drawable.icon_sort_null);
						break;
				}
				// The listener gets the clicked view and the state just set, after the icon
				// change; without a listener the click still cycles the state.
				if (listener != null) {
					listener.onSortTypeChanged(v, sortType);
				}
			}
		});
	}

	private void initText(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SortButton);
		// Index 0 is the first attribute of the SortButton styleable; if it is unset, getString
		// returns null and the label shows empty.
		String textStr = array.getString(0);
		text.setText(textStr);
		// After recycle the array must not be read again.
		array.recycle();
	}

	public static interface SortTypeListener {
		public void onSortTypeChanged(View view, SortType type);
	}

	/**
	 * 排序的类型
	 * NULL 不排序
	 * ASCEND 升序
	 * DESCEND 降序
	 */
	public enum SortType {
		NULL, ASCEND, DESCEND
	}
}
