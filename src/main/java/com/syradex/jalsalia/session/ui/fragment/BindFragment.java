/*
 * Drives the first step of binding a mobile number: a tap on the next button checks the number
 * with checkUserName, and only a number not held by a YW account goes on to requestVerifyCode. On
 * success, the number, the returned verify token and FROM_BIND_MOBILE_PHONE go into
 * mFragmentBundle. The container then switches to FRAGMENT_BIND_VERIFYCODE with that bundle. A
 * number can also come in prefilled through the bundle, by way of initData or addData.
 */
package com.syradex.jalsalia.session.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.common.UserBundleKey;
import com.syradex.jalsalia.session.model.entity.AccountCheckInfo;
import com.syradex.jalsalia.session.model.entity.VerifyCodeEntity;
import com.syradex.jalsalia.session.ui.presenter.EnterMobilePhonePresenter;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;

/**
 * 绑定手机号界面
 * 
 */
public class BindFragment extends SessionFragment {

	EnterMobilePhonePresenter mPresenter;

	@Override
	protected int provideLayoutResId() {
		return R.layout.find_password_frament;
	}

	@Override
	protected void initView(View root) {
		super.initView(root);

		// The presenter is created here, so initData and getIntent rely on initView having run
		// first.
		mPresenter = new EnterMobilePhonePresenter(getActivity(), root);
	}

	@Override
	protected void initData(View root, Bundle savedInstanceState) {
		super.initData(root, savedInstanceState);

		mPresenter.getUsername_tip_tv().setText(getString(R.string.enter_mobile_phone_tip));
		mPresenter.getmUserNameEditText().setHint(getString(R.string.enter_mobile_phone));
		mPresenter.getmActionButton().setPageIndex("1/2");

		// This fills the field when the bundle was supplied before the view was built.
		getIntent();
	}

	@Override
	public void addData(Bundle data) {
		if (data != null) {
			super.addData(data);
		}

		// Running again lets a bundle that arrives after initData still fill the field. Before
		// initView, the presenter check in getIntent makes this a no-op.
		getIntent();
	}

	private void getIntent() {
		if (mFragmentBundle != null && mPresenter != null && mPresenter.getmUserNameEditText() != null) {
			String phone = mFragmentBundle.getString("mobile");
			if (!TextUtils.isEmpty(phone)) {
				// The full number goes to the presenter, which later checks read back through
				// getMobile, while the field shows only the masked form. For example,
				// "13812345678" shows as "138****5678", and anything shorter than 11 characters is
				// shown unchanged.
				mPresenter.setMobile(phone);
				// show the number masked, e.g. 138****1234
				mPresenter.getmUserNameEditText().setText(phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(7, 11) : phone);
			} else {
				// With no number given, the cursor goes to the start of the empty field.
				setCursor(mPresenter.getmUserNameEditText(), 0);
			}
		}
	}

	private void checkUsername() {
		checkUserName(mPresenter.getMobile(), new VipAPICallback() {

			@Override
			public void onSuccess(Object data) {
				AccountCheckInfo accountInfo = (AccountCheckInfo) data;
				// Binding needs an unused number, so an existing YW account ends the flow here
				// with the account_exist tip and an emptied field, and no code is sent.
				if (accountInfo.isYWUser()) {
					mPresenter.setNextButtonStatus(2);
					mPresenter.getmUserNameEditText().setText("");
					showResultTips(false, getString(R.string.account_exist));
				} else {
					getVerifyCode();
				}
			}

			@Override
			public void onFailed(VipAPIStatus exception) {
				showResultTips(false, getErrMsg(exception));
				mPresenter.setNextButtonStatus(2);
			}
		});
	}

	private void getVerifyCode() {
		requestVerifyCode(mPresenter.getMobile(), "VERIFY_YOUWU_APP_BIND_MOBILE", new VipAPICallback() {

			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				// Every result path, success and failure alike, restores status 2 after onClick
				// set it to 1.
				mPresenter.setNextButtonStatus(2);
				showResultTips(true, getString(R.string.verify_code_send_tip));
				if (mFragmentBundle == null)
					mFragmentBundle = new Bundle();
				VerifyCodeEntity codeEntity = (VerifyCodeEntity) data;
				mFragmentBundle.putString("mobile", mPresenter.getMobile());
				mFragmentBundle.putString("verify_token", codeEntity.getVerify_token());
				mFragmentBundle.putInt("from", UserBundleKey.FROM_BIND_MOBILE_PHONE);
				// When no container is set, the bundle is still filled but no navigation happens.
				if (mContainer != null)
					mContainer.changeFragment(IFragmentContainer.FRAGMENT_BIND_VERIFYCODE, mFragmentBundle);
			}

			@Override
			public void onFailed(VipAPIStatus exception) {
				super.onFailed(exception);
				showResultTips(false, getErrMsg(exception));
				mPresenter.setNextButtonStatus(2);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_button:
			// Status 1 is set before the asynchronous check, and each callback in checkUsername
			// and getVerifyCode sets it back to 2.
			mPresenter.setNextButtonStatus(1);
			checkUsername();
			break;
		default:
			break;
		}
	}
}
