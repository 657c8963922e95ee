/*
 * Handles the first step of password recovery: a tap on the next button checks the entered number
 * with checkUserName, and the result picks a route. A YW account gets a code from
 * requestVerifyCode, and its verify token is stored. An account that is only VIP gets a code from
 * requestXapiVerifyCode, with no token stored. Any other number stops with the account_not_exist
 * tip. Both routes put the number and their own "from" value into mFragmentBundle and switch to
 * FRAGMENT_FIND_VERIFYCODE, so that key is what tells the routes apart.
 */
package com.syradex.jalsalia.session.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.session.common.UserBundleKey;
import com.syradex.jalsalia.session.model.entity.AccountCheckInfo;
import com.syradex.jalsalia.session.model.entity.VerifyCodeEntity;
import com.syradex.jalsalia.session.ui.presenter.EnterMobilePhonePresenter;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.statistics.CpPage;

/**
 * 找回登录密码Fragment(输入用户名)
 * 
 *
 */
public class FindPasswordFragment extends SessionFragment implements View.OnClickListener {

	EnterMobilePhonePresenter mPresenter;

	@Override
	protected int provideLayoutResId() {
		return R.layout.find_password_frament;
	}

	@Override
	protected void initView(View root) {
		super.initView(root);
		mPresenter = new EnterMobilePhonePresenter(getActivity(), root);
		// Entry to SEND_PWD_PAGE is recorded as soon as the view is built.
		CpPage page = new CpPage(Cp.page.SEND_PWD_PAGE);
		CpPage.enter(page);
	}

	@Override
	protected void initData(View root, Bundle savedInstanceState) {
		super.initData(root, savedInstanceState);

		mPresenter.getmUserNameEditText().setHint(R.string.enter_exist_phone_number_hint);
		mPresenter.getmActionButton().setPageIndex("1/3");
		String phone = "";
		// The prefilled number comes from the hosting activity's intent extra "phone", not from
		// the fragment bundle. Without an activity or intent, phone stays empty and the field
		// keeps only its hint.
		if (getActivity() != null && getActivity().getIntent() != null) {
			phone = getActivity().getIntent().getStringExtra("phone");
		}
		if (!TextUtils.isEmpty(phone)) {
			mPresenter.getmUserNameEditText().setText(phone);
		}
		// The cursor goes after the trimmed text. For example, it lands at 11 for a prefilled
		// "13812345678" and at 0 when nothing was passed.
		setCursor(mPresenter.getmUserNameEditText(), mPresenter.getmUserNameEditText().getText().toString().trim()
				.length());
	}

	private void checkUsername() {
		checkUserName(mPresenter.getMobile(), new VipAPICallback() {

			@Override
			public void onSuccess(Object data) {
				AccountCheckInfo accountInfo = (AccountCheckInfo) data;
				// YW is tested first, so an account flagged both YW and VIP takes the YW route.
				if (accountInfo.isYWUser()) {
					getVerifyCode();
				} else {
					if (accountInfo.isVipUser()) {
						getVipVerifyCode();
					} else {
						mPresenter.setNextButtonStatus(2);
						showResultTips(false, getString(R.string.account_not_exist));
					}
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
		requestVerifyCode(mPresenter.getMobile(), "VERIFY_YOUWU_APP_FORGET_PWD", new VipAPICallback() {

			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				mPresenter.setNextButtonStatus(2);
				showResultTips(true, getString(R.string.verify_code_send_tip));
				if (mFragmentBundle == null)
					mFragmentBundle = new Bundle();
				VerifyCodeEntity codeEntity = (VerifyCodeEntity) data;
				mFragmentBundle.putString("mobile", mPresenter.getMobile());
				mFragmentBundle.putString("verify_token", codeEntity.getVerify_token());
				// FROM_FIND_PASSWORD, together with the verify_token entry, marks a code sent
				// through the YW route.
				mFragmentBundle.putInt("from", UserBundleKey.FROM_FIND_PASSWORD);
				if (mContainer != null)
					mContainer.changeFragment(IFragmentContainer.FRAGMENT_FIND_VERIFYCODE, mFragmentBundle);
			}

			@Override
			public void onFailed(VipAPIStatus exception) {
				super.onFailed(exception);
				showResultTips(false, getErrMsg(exception));
				mPresenter.setNextButtonStatus(2);
			}
		});
	}

	private void getVipVerifyCode() {
		requestXapiVerifyCode(mPresenter.getMobile(), "forget_pwd", new VipAPICallback() {

			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				mPresenter.setNextButtonStatus(2);
				showResultTips(true, getString(R.string.verify_code_send_tip));
				if (mFragmentBundle == null)
					mFragmentBundle = new Bundle();
				mFragmentBundle.putString("mobile", mPresenter.getMobile());
				// FROM_JALSALIA_FIND_PASSWORD marks the VIP route, which has no verify token of
				// its own to store.
				mFragmentBundle.putInt("from", UserBundleKey.FROM_JALSALIA_FIND_PASSWORD);
				if (mContainer != null)
					mContainer.changeFragment(IFragmentContainer.FRAGMENT_FIND_VERIFYCODE, mFragmentBundle);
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
				// Status 1 is set before the check starts. Each failure, the not-found branch and
				// each code-sending success set it back to 2.
				mPresenter.setNextButtonStatus(1);
				checkUsername();
				break;
			default:
				break;
		}
	}
}
