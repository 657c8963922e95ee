/*
 * Adapts the wallet main screen. It adds an info icon to the toolbar that opens a web page titled
 * with the wallet-about string. It also overrides updateDataToUI to fill the balance fields and
 * show the phone and password buttons from WalletBaseInfo. At the end of each refresh the
 * set-phone button is hidden, so only the change-phone button can be shown.
 */
package com.syradex.jalsalia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.webview.YwCommonWebActivity;
import com.synerel.sdk.wallet.model.entity.WalletBaseInfo;
import com.synerel.sdk.wallet.ui.activity.WalletMainActivity;

/**
 * 钱包主页的定制: 工具栏加入钱包说明入口, 并隐藏绑定手机按钮...
 *
 */
public class WalletCustomActivity extends WalletMainActivity {

	/**
	 * Extra keys used to pass the page address and title to YwCommonWebActivity.
	 */
	private final static String TITLE = "title";
	private final static String URL = "url";
	private final static String INFO_URL = "http://static.example/apps/about/about-wallet.html";

	private ImageView mRightView;
	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}


	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		// The icon is built in code and added to the toolbar, centred vertically.
		mRightView = new ImageView(this);
		mRightView.setBackgroundResource(R.drawable.wallet_about_q);

		addCustomViewToToolBar(mRightView, Gravity.CENTER_VERTICAL);

		mRightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightClicked();
			}
		});
	}

	@Override
	public void onRightClicked() {
		Intent intent = new Intent(this, YwCommonWebActivity.class);
		intent.putExtra(URL, INFO_URL);
		intent.putExtra(TITLE, getString(R.string.wallet_about_name));
		startActivity(intent);
	}

    @Override
    protected void updateDataToUI() {
        boolean isBind;
        boolean isPasswdSet;

        WalletBaseInfo data = mWalletBaseInfo;
        // 如果没有数据, 就显示空白的...
        if (data == null) {
            // With no wallet data, all three amounts are cleared and all four buttons are hidden.
            mWalletTotal.setText(null);
            mUseableMoney.setText(null);
            mWithDrawMoney.setText(null);

            mSetPhoneButton.setVisibility(View.GONE);
            mChangePhoneButton.setVisibility(View.GONE);
            mSetPasswordButton.setVisibility(View.GONE);
            mChangePasswordButton.setVisibility(View.GONE);

        } else {
            // The total is shown as received, while the usable and frozen amounts get a yuan sign
            // prefix.
            mWalletTotal.setText(data.totalMoney);
            mUseableMoney.setText("￥" + data.normalMoney);
            mWithDrawMoney.setText("￥" + data.freezeMoney);

            isBind = data.hasBindMobile();
            isPasswdSet = data.isPayPasswdSet();

            if (isBind) {
                mChangePhoneButton.setVisibility(View.VISIBLE);
                mSetPhoneButton.setVisibility(View.GONE);

            } else {
                mChangePhoneButton.setVisibility(View.GONE);
                mSetPhoneButton.setVisibility(View.VISIBLE);

            }

            // Bound but no password shows set-password; bound with a password shows
            // change-password; not bound hides both.
            if (isBind && !isPasswdSet) {
                mSetPasswordButton.setVisibility(View.VISIBLE);

            } else {
                mSetPasswordButton.setVisibility(View.GONE);
            }

            if (isBind && isPasswdSet) {
                mChangePasswordButton.setVisibility(View.VISIBLE);

            } else {
                mChangePasswordButton.setVisibility(View.GONE);
            }
        }

        // 状态标识在这里处理...
        updateWithdrawBtnState();
        // Runs after every branch above, so the set-phone button stays hidden even when the phone
        // is unbound.
        mSetPhoneButton.setVisibility(View.GONE);
    }

}
