/*
 * Runs password recovery as three pages (username, verification code, new password), held as
 * fragments in one container and switched by hiding and showing rather than replacing.
 * currentPageIndex records the visible page; the title back button steps back one page and
 * finishes only from the first. Each fragment is tagged with its index as a string, so after
 * recreation initFragments finds the existing ones through the fragment manager instead of adding
 * duplicates. setCurrentFragment can pass a Bundle to the target page before showing it.
 */
package com.syradex.jalsalia.activitynew;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.fragment.BaseDataFragment;
import com.syradex.jalsalia.fragment.FindPasswordFragment;
import com.syradex.jalsalia.fragment.GetVerifyCodeFragment;
import com.syradex.jalsalia.fragment.ResetPasswordFragment;

public class NewFindPasswordActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These indexes serve as positions in the fragments array and, as strings, as the fragment
	 * tags.
	 */
	public static final int USERNAME_PAGE_INDEX = 0;
	public static final int VERIFY_PAGE_INDEX = 1;
	public static final int PASSWORD_PAGE_INDEX = 2;
	private ImageButton title_back_btn;
	private TextView title;
	private int currentPageIndex = USERNAME_PAGE_INDEX;
	private BaseDataFragment[] fragments;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_and_register_layout);
		initTitle();
		initFragments();
	}

	private void initTitle() {
		title_back_btn = (ImageButton) findViewById(R.id.title_back_btn);
		title_back_btn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.textview_title);
		findViewById(R.id.title_txt_right).setVisibility(View.INVISIBLE);
		title.setText(getString(R.string.find_password_title));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back_btn:
				// Back from the code page returns to the username page, and back from the password
				// page returns to the code page; no bundle is passed, so the earlier page keeps
				// its own data.
				if (currentPageIndex == USERNAME_PAGE_INDEX) {
					finish();
				} else if (currentPageIndex == VERIFY_PAGE_INDEX) {
					setCurrentFragment(USERNAME_PAGE_INDEX, null);
				}else if(currentPageIndex == PASSWORD_PAGE_INDEX){
					setCurrentFragment(VERIFY_PAGE_INDEX, null);
				}
				break;
		}
	}

	public void initFragments() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Fragments are created and added only on the first call (or taken back from the fragment
		// manager after recreation); later calls just show the current page.
		if (fragments == null) {
			fragments = new BaseDataFragment[3];
			for (int i = 0; i < fragments.length; i++) {
				// After recreation, the page left visible sets currentPageIndex; if several are
				// visible, the highest index wins.
				fragments[i] = (BaseDataFragment) fm.findFragmentByTag(String.valueOf(i));
				if (fragments[i] != null && !fragments[i].isHidden()) {
					currentPageIndex = i;
				}
			}
			// The username fragment is the only one checked; when it is missing, all three are
			// created and added together.
			if (fragments[USERNAME_PAGE_INDEX] == null) {
				fragments[USERNAME_PAGE_INDEX] = new FindPasswordFragment();
				fragments[VERIFY_PAGE_INDEX] = new GetVerifyCodeFragment();
				fragments[PASSWORD_PAGE_INDEX] = new ResetPasswordFragment();
				for (int i = 0; i < fragments.length; i++) {
					// Each page is added hidden under its index tag; the show call below then
					// reveals just the current one.
					ft.add(R.id.content, fragments[i], String.valueOf(i));
					ft.hide(fragments[i]);
				}
			}
		}
		ft.show(fragments[currentPageIndex]);
		ft.commit();
	}

	/**
	 * The bundle goes to the target fragment before the transaction, and a null bundle leaves its
	 * data unchanged. The same two animations are set for enter, exit and the back-stack pair.
	 */
	public void setCurrentFragment(int fragment, Bundle bundle) {
		currentPageIndex = fragment;
		if (bundle != null) {
			fragments[fragment].setData(bundle);
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.push_up_in_search, R.anim.push_up_out_city,
				R.anim.push_up_in_search, R.anim.push_up_out_city);
		for (int i = 0; i < fragments.length; i++) {
			if (fragment != i) {
				ft.hide(fragments[i]);
			} else {
				ft.show(fragments[fragment]);
			}
		}
		ft.commit();
	}
}
