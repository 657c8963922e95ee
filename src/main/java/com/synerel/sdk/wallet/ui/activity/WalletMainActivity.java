/*
 * Shows the wallet's total, available and frozen amounts and enables withdrawal only when the
 * account is ready. initView binds the views, and initData depends on them: it first draws from
 * the still-null mWalletBaseInfo, then asks WalletCreator's manager for fresh data. On success the
 * callback stores the result and redraws; on failure it shows the status message as a toast. The
 * phone and password buttons are looked up but get no listeners here.
 */
package com.synerel.sdk.wallet.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.customui.R;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.wallet.WalletCreator;
import com.synerel.sdk.wallet.model.entity.WalletBaseInfo;
import com.synerel.sdk.wallet.model.request.GetWalletBaseParam;

/**
 * 钱包主页：总额、可用与冻结金额，手机与支付密码的设置入口
 */
public class WalletMainActivity extends BaseActivity {

    protected TextView mWalletTotal;
    protected TextView mUseableMoney;
    protected TextView mWithDrawMoney;
    protected View mSetPhoneButton;
    protected View mChangePhoneButton;
    protected View mSetPasswordButton;
    protected View mChangePasswordButton;
    protected View mWithdrawButton;
    /**
     * Null until the request succeeds; both UI update methods treat null as no data.
     */
    protected WalletBaseInfo mWalletBaseInfo;

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_wallet_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mWalletTotal = (TextView) findViewById(R.id.wallet_total);
        mUseableMoney = (TextView) findViewById(R.id.wallet_useable_money);
        mWithDrawMoney = (TextView) findViewById(R.id.wallet_withdraw_money);
        mSetPhoneButton = findViewById(R.id.wallet_set_phone);
        mChangePhoneButton = findViewById(R.id.wallet_change_phone);
        mSetPasswordButton = findViewById(R.id.wallet_set_password);
        mChangePasswordButton = findViewById(R.id.wallet_change_password);
        mWithdrawButton = findViewById(R.id.wallet_withdraw);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs before the request so the amounts start blank and the withdraw button starts
        // disabled.
        updateDataToUI();
        GetWalletBaseParam param = new GetWalletBaseParam();
        // Without a login the token fields stay unset and the request goes out without them.
        if (Session.isLogin()) {
            param.userToken = Session.getUserEntity().getUserToken();
            param.userSecret = Session.getUserEntity().getUserSecret();
        }
        WalletCreator.getWalletManager().requestWalletBaseInfo(param, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                // Replaces the held data; the UI is redrawn from this field, not from the
                // argument.
                mWalletBaseInfo = (WalletBaseInfo) data;
                updateDataToUI();
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                ToastUtils.showToast(status.getMessage());
            }
        });
    }

    protected void updateDataToUI() {
        WalletBaseInfo data = mWalletBaseInfo;
        mWalletTotal.setText(data == null ? null : data.totalMoney);
        mUseableMoney.setText(data == null ? null : data.normalMoney);
        mWithDrawMoney.setText(data == null ? null : data.freezeMoney);
        updateWithdrawBtnState();
    }

    /**
     * 绑定了手机、设置了支付密码且有可用余额时才可提现
     */
    protected void updateWithdrawBtnState() {
        WalletBaseInfo data = mWalletBaseInfo;
        // All four conditions must hold, and the null check on normalMoney comes before parsing.
        // Example: normalMoney "0.00" parses to 0 and keeps the button disabled; "12.5" enables it
        // when mobile and password are both set.
        mWithdrawButton.setEnabled(data != null && data.hasBindMobile() && data.isPayPasswdSet()
                && data.normalMoney != null && Double.parseDouble(data.normalMoney) > 0);
    }

    @Override
    public void onLeftClicked() {
        finish();
    }
}
