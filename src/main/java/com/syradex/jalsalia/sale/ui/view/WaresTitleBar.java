/*
 * A LinearLayout title bar that inflates its own back button, brand label and remaining-time
 * label. Callers fill the labels with setBrand and setRestTime and register an OnBackListener. The
 * bar does no navigation itself and only passes back clicks on to that listener.
 */
package com.syradex.jalsalia.sale.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;

public class WaresTitleBar extends LinearLayout {

	private TextView brand;
	private TextView restTime;
	private OnBackListener onBackListener;

	public WaresTitleBar(Context context) {
		super(context);
		init();
	}

	public WaresTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WaresTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setOnBackListener(OnBackListener listener) {
		onBackListener = listener;
	}

	public void setBrand(String brandName) {
		brand.setText(brandName);
	}

	/**
	 * The string is shown as given, with no formatting done here.
	 */
	public void setRestTime(String time) {
		restTime.setText(time);
	}

	private void init() {
		// The layout must be inflated into this view before the findViewById lookups below, or
		// they would find nothing.
		inflate(getContext(), R.layout.layout_wares_title_bar, this);
		findViewById(R.id.back_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is read when the click happens, so it may be set after
				// construction. It must still be set before the back button is pressed, because it
				// is called without a check.
				onBackListener.onBack();
			}
		});
		brand = (TextView) findViewById(R.id.brand);
		restTime = (TextView) findViewById(R.id.rest_time);
	}

	/**
	 * Implemented by the screen that owns the bar, to decide what happens on a back click.
	 */
	public interface OnBackListener {
		public void onBack();
	}
}
