package com.syradex.jalsalia.widget.SwitchButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** The on/off switch of the older settings screens; the platform Switch does the work. */
public class SwitchButton extends Switch {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
