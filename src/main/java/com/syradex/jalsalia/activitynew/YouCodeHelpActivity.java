package com.syradex.jalsalia.activitynew;

import android.os.Bundle;

import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.ui.commonInterface.SelectPager;
import com.syradex.jalsalia.ui.fragment.YouCodeHelpFragment;

/**
 * Explains the YouCode with the current YouCode screen's help page; its return link goes back to
 * the code.
 */
public class YouCodeHelpActivity extends BaseActivity implements SelectPager {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new YouCodeHelpFragment()).commit();
		}
	}

	@Override
	public void selectPager(int index) {
		finish();
	}
}
