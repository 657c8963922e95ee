/*
 * Hosts the login page and a three-step registration flow as four fragments kept in one container,
 * and switches between them by hiding and showing rather than replacing. onCreate reads the
 * starting page index from the Intent, binds the title bar, then builds the fragments.
 * setCurrentFragment later moves between pages and refreshes the title. currentPageIndex is the
 * shared state: it picks the title text, indexes the fragments array and decides what the two
 * title-bar buttons do.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.fragment.BaseDataFragment;
import com.syradex.jalsalia.fragment.GetVerifyCodeFragment;
import com.syradex.jalsalia.fragment.LoginFragment;
import com.syradex.jalsalia.fragment.RegistFragment;
import com.syradex.jalsalia.fragment.SetPasswordFragment;

/**
 * 登录注册页面的容器
 */
public class LoginAndRegisterActivity extends BaseActivity implements View.OnClickListener {
	public static final int STORES_OFFER_REQUEST_CODE = 100;
	public static final int STORE_COUPONS_REQUEST_CODE = 101;
	public static final int FOUCUS_BRAND_REQUEST_CODE = 102;
	public static final int SCANRECORD_REQUEST_CODE = 103;
	/*
	 * 启动时要显示的页面的Intent参数名
	 */
	public final static String LOGIN_OR_REGIST_TYPE = "login_or_regist_type";

	private ImageButton title_back_btn;
	private TextView title;
	private TextView title_txt_right;
	private FrameLayout contentLayout;

	// 登录或注册页面
	public final static int LOGIN_INDEX = 0;
	public final static int REGISTER_INDEX = 1;
	public final static int REGISTER_VERIFY_INDEX = 2;
	public final static int REGISTER_PASSWORD_INDEX = 3;

	/**
	 * Must stay within LOGIN_INDEX to REGISTER_PASSWORD_INDEX, because the same numbers are used
	 * directly as slots in fragments.
	 */
	private int currentPageIndex = LOGIN_INDEX;

	/**
	 * Holds the four fragments that are actually added to the container, one per page index. It is
	 * filled once by initFragments, so setCurrentFragment must not run before that.
	 */
	private BaseDataFragment[] fragments;

	private Fragment currentFragment = null;

	private GetVerifyCodeFragment getVerifyCodeFragment;

	private LoginFragment loginFragment;

	private RegistFragment registFragment;

	private SetPasswordFragment setPasswordFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_and_register_layout);
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			// A missing extra falls back to the login page; the value read here is not
			// range-checked.
			currentPageIndex = getIntent().getExtras().getInt(LoginAndRegisterActivity.LOGIN_OR_REGIST_TYPE, LOGIN_INDEX);
		}
		initTitle();
		initFragments();
	}

	private void initTitle() {
		title_back_btn = (ImageButton) findViewById(R.id.title_back_btn);
		title_back_btn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.textview_title);
		title_txt_right = (TextView) findViewById(R.id.title_txt_right);
		title_txt_right.setOnClickListener(this);
		setTitleView(currentPageIndex);
	}

	/**
	 * 根据页面标签显示标题
	 * 
	 * @param pageIndex
	 */
	private void setTitleView(int pageIndex) {
		// The views are null until initTitle binds them, so calling this earlier does nothing; an
		// unknown index also leaves the title unchanged.
		if (title_back_btn != null) {
			switch (pageIndex) {
				case LOGIN_INDEX: {
					title_back_btn.setImageResource(R.drawable.close);
					title.setText(getString(R.string.login));
					title_txt_right.setText(getString(R.string.regist));
				}
					break;
				case REGISTER_INDEX: {
					title_back_btn.setImageResource(R.drawable.close);
					title.setText(getString(R.string.regist));
					title_txt_right.setText(getString(R.string.login));
				}
					break;
				case REGISTER_VERIFY_INDEX: {
					title_back_btn.setImageResource(R.drawable.arrow_left);
					title.setText(getString(R.string.regist));
					title_txt_right.setText(getString(R.string.login));
				}
					break;
				case REGISTER_PASSWORD_INDEX: {
					title_back_btn.setImageResource(R.drawable.arrow_left);
					title.setText(getString(R.string.regist));
					title_txt_right.setText(getString(R.string.login));
				}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 按标识符获取登录注册的Fragment，没有则创建
	 */
	public BaseDataFragment getFragment(int i) {
		// Each page's fragment is created on first request and cached in its own field, and any
		// unknown index falls back to the login fragment. These instances are distinct objects
		// from the ones stored in fragments.
		switch (i) {
			case LoginAndRegisterActivity.LOGIN_INDEX:
				if (loginFragment == null) {
					loginFragment = new LoginFragment();
				}
				return loginFragment;
			case LoginAndRegisterActivity.REGISTER_INDEX:
				if (registFragment == null) {
					registFragment = new RegistFragment();
				}
				return registFragment;
			case LoginAndRegisterActivity.REGISTER_VERIFY_INDEX:
				if (getVerifyCodeFragment == null) {
					getVerifyCodeFragment = new GetVerifyCodeFragment();
				}
				return getVerifyCodeFragment;
			case LoginAndRegisterActivity.REGISTER_PASSWORD_INDEX:
				if (setPasswordFragment == null) {
					setPasswordFragment = new SetPasswordFragment();
				}
				return setPasswordFragment;
			default:
				if (loginFragment == null) {
					loginFragment = new LoginFragment();
				}
				return loginFragment;
		}
	}

	private static final int LOGIN_AND_REGISTER_FRAGMENT_NUM = 4;

	public void initFragments() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		if (fragments == null) {
			fragments = new BaseDataFragment[LOGIN_AND_REGISTER_FRAGMENT_NUM];

			fragments[LOGIN_INDEX] = new LoginFragment();
			fragments[REGISTER_INDEX] = new RegistFragment();
			fragments[REGISTER_VERIFY_INDEX] = new GetVerifyCodeFragment();
			fragments[REGISTER_PASSWORD_INDEX] = new SetPasswordFragment();

			for (int i = 0; i < fragments.length; i++) {
				// After a configuration change or process restart, the FragmentManager has already
				// re-added fragments under these tags. Reusing them avoids adding a second copy of
				// each page to R.id.content.
				Fragment restored = getSupportFragmentManager().findFragmentByTag("login_and_register_" + i);
				if (restored instanceof BaseDataFragment) {
					fragments[i] = (BaseDataFragment) restored;
				} else {
					ft.add(R.id.content, fragments[i], "login_and_register_" + i);// 注意这里是add方法
				}
				// Every page starts hidden, including restored ones that may have been visible, so
				// only the page shown below ends up on screen.
				ft.hide(fragments[i]);
			}
		}

		currentFragment = fragments[currentPageIndex];

		ft.show(currentFragment);

		// commit runs later on the main thread, so the visibility hint is set directly on the
		// fragment object instead.
		ft.commit();
		// 使当前fragment可见
		currentFragment.setUserVisibleHint(true);
	}

	/**
	 * 根据标识符判断要显示的页面
	 * 
	 * @param index
	 * @param bundle
	 */
	public void setCurrentFragment(int index, Bundle bundle) {
		// Example: moving from verify (2) to password (3) stores 3 and retitles the bar with the
		// back arrow and Register. It then hands the bundle to SetPasswordFragment, hides slots 0
		// to 2 and shows slot 3.
		currentPageIndex = index;
		currentFragment = fragments[currentPageIndex];
		setTitleView(currentPageIndex);
		// A null bundle leaves whatever data the target fragment already holds.
		if (bundle != null) {
			fragments[index].setData(bundle);
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The enter and exit animations are reused for the pop direction, but the transaction is
		// never added to the back stack, so these page changes leave no back-stack entries.
		ft.setCustomAnimations(R.anim.push_up_in_search, R.anim.push_up_out_city, R.anim.push_up_in_search,
				R.anim.push_up_out_city);
		for (int i = 0; i < fragments.length; i++) {
			if (index != i) {
				ft.hide(fragments[i]);
				// Hidden pages get a false visibility hint, so only the page being shown reports
				// itself as visible.
				fragments[i].setUserVisibleHint(false);
			} else {
				ft.show(fragments[i]);
				fragments[i].setUserVisibleHint(true);
			}
		}
		ft.commit();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back_btn: {
				// On the two top-level pages the back button closes the activity; otherwise it
				// steps back one registration step. Password (3) returns to verify (2), and verify
				// returns to register (1).
				if (currentPageIndex == LOGIN_INDEX || currentPageIndex == REGISTER_INDEX) {
					finish();
				} else if (currentPageIndex == REGISTER_VERIFY_INDEX) {
					setCurrentFragment(REGISTER_INDEX, null);
				} else if (currentPageIndex == REGISTER_PASSWORD_INDEX) {
					setCurrentFragment(REGISTER_VERIFY_INDEX, null);
				}
			}

				break;
			case R.id.title_txt_right: {
				// The right-hand text swaps between login and register. From either later
				// registration step it jumps straight to login, and the registration fragments
				// stay added but hidden.
				if (currentPageIndex == LOGIN_INDEX) {
					setCurrentFragment(REGISTER_INDEX, null);
				} else if (currentPageIndex == REGISTER_INDEX) {
					setCurrentFragment(LOGIN_INDEX, null);
				} else if (currentPageIndex == REGISTER_VERIFY_INDEX) {
					setCurrentFragment(LOGIN_INDEX, null);
				} else if (currentPageIndex == REGISTER_PASSWORD_INDEX) {
					setCurrentFragment(LOGIN_INDEX, null);
				}
			}
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// This runs after super.finish so the closing screen uses the push-up exit animation; 0
		// means the screen revealed beneath gets no enter animation.
		overridePendingTransition(0, R.anim.push_up_out);
	}
}
