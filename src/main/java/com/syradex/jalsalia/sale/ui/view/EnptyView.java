/*
 * A RelativeLayout that builds its own empty-state content, an icon image and a tips text, and
 * lets callers change both afterwards. Every constructor runs init, so the two child references
 * are set before any setter can be called.
 */
package com.syradex.jalsalia.sale.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;

public class EnptyView extends RelativeLayout {

	private ImageView icon;
	private TextView tips;

	public EnptyView(Context context) {
		super(context);
		init(context);
	}

	public EnptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EnptyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void setIcon(int resId) {
		icon.setImageResource(resId);
	}

	public void setTips(String tip) {
		tips.setText(tip);
	}

	/**
	 * This overload treats the int as a string resource id to look up, not as a number to print.
	 */
	public void setTips(int tip) {
		tips.setText(tip);
	}

	private void init(Context context) {
		// Inflating with this as the root attaches the layout's children directly under this view,
		// which is why findViewById can find them next.
		LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this);
		icon = (ImageView) findViewById(R.id.icon);
		tips = (TextView) findViewById(R.id.tips);
	}
}
