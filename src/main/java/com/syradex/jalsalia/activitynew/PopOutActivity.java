package com.syradex.jalsalia.activitynew;

import android.os.Bundle;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;

/**
 * Base of the older screens that pop up from the bottom over the one that opened them.
 */
public abstract class PopOutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_up_in, 0);
	}
}
