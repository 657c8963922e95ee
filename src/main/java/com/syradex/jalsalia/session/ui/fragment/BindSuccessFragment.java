/*
 * Shows the confirmation after a mobile number is bound. The number arrives through addData under
 * "mobile" and is formatted into the fixed_mobile_success_tips string. Tapping the commit button
 * hides the keyboard and calls finish.
 */
package com.syradex.jalsalia.session.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syradex.jalsalia.R;

/**
 * 固定手机号成功界面
 */
public class BindSuccessFragment extends SessionFragment implements View.OnClickListener {
	private TextView successTipsTV;
	private Button commitButton;
	String mobile;
	Activity mActivity;
	View mRootView;

	@Override
	protected int provideLayoutResId() {
		return R.layout.bind_success_layout;
	}

	@Override
	protected void initView(View root) {
		super.initView(root);
		successTipsTV = (TextView) root.findViewById(R.id.success_tips);
		commitButton = (Button) root.findViewById(R.id.commit_button);
	}

	@Override
	protected void initListener() {
		super.initListener();
		commitButton.setOnClickListener(this);
	}

	@Override
	public void addData(Bundle data) {
		super.addData(data);
		if (mFragmentBundle != null) {
			mobile = mFragmentBundle.getString("mobile");
			// The tip is written here only if the view already exists. Otherwise initData writes
			// it later from the stored mobile field, so either call order ends with the tip shown.
			if (!TextUtils.isEmpty(mobile) && successTipsTV != null && getActivity() != null) {
				successTipsTV.setText(String.format(getActivity().getString(R.string.fixed_mobile_success_tips),
						mobile));
			}
		}
	}

	@Override
	protected void initData(View root, Bundle savedInstanceState) {
		// This covers data that arrived before the view was built. Unlike addData, it does not
		// call the superclass method.
		if (!TextUtils.isEmpty(mobile) && successTipsTV != null && getActivity() != null) {
			successTipsTV.setText(String.format(getActivity().getString(R.string.fixed_mobile_success_tips), mobile));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit_button:
			// The keyboard is hidden before finish is called.
			hideSoftInputWindow(v);
			finish();
			break;
		default:
			break;
		}
	}
}
