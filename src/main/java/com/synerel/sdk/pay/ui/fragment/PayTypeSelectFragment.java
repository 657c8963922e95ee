/*
 * Shows the pay types the server offers for the order and, for bank-card types, a row that opens
 * bank selection. initData requests the types, and on success updateDataToUI rebuilds one
 * RadioButton per type with the payType as view id and restores any earlier choice. Checking a
 * button writes its id into the model held by the shared PayController, which executePay later
 * reads. Returning from ChangeBankCardActivity with RESULT_OK only refreshes the bank row.
 */
package com.synerel.sdk.pay.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.PayCreator;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.model.entity.OrderModelForPay;
import com.synerel.sdk.pay.model.entity.PayType;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;
import com.synerel.sdk.pay.ui.activity.ChangeBankCardActivity;

/**
 * 支付方式选择：列出服务器给的支付方式；银行卡支付要再选一张银行卡
 */
public class PayTypeSelectFragment extends BaseFragment {
    /**
     * Request code that tells the bank-card result apart in onActivityResult.
     */
    protected static final int REQUEST_BANK_CARD = 1;

    protected OrderModelForPay mOrderModel;
    protected RadioGroup mPayTypes_RG;
    protected TextView mBank_TV;

    public void setOrderModel(OrderModelForPay orderModel) {
        mOrderModel = orderModel;
    }

    /**
     * State lives in the shared controller, not the fragment, so the choice survives recreating
     * the fragment and is what executePay sends.
     */
    public PayTypeSelectModel getPayTypeSelectModel() {
        return PayCreator.getPayController().getPayTypeSelectModel();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_pay_type_select;
    }

    @Override
    protected void initView(View rootView) {
        mPayTypes_RG = (RadioGroup) rootView.findViewById(R.id.pay_type_rg);
        mBank_TV = (TextView) rootView.findViewById(R.id.pay_bank_tv);
    }

    @Override
    protected void initListener() {
        mPayTypes_RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the chosen payType because each button's id is set to it. A cleared
                // check reports -1, which the model reads as nothing chosen.
                getPayTypeSelectModel().selectPayType = checkedId;
                updateBankView();
            }
        });
        mBank_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), ChangeBankCardActivity.class), REQUEST_BANK_CARD);
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // Pay types are requested again each time the fragment's data is initialised.
        requestPayTypes();
    }

    public void requestPayTypes() {
        CartSupport.showProgress(getActivity());
        PayCreator.getPayController().requestPayTypes(getActivity(), mOrderModel, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                // The progress dialog is hidden even when the fragment has been detached; only the
                // UI rebuild needs isAdded.
                CartSupport.hideProgress(getActivity());
                if (isAdded()) {
                    updateDataToUI();
                }
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.hideProgress(getActivity());
                CartSupport.showError(getActivity(), status.getMessage());
            }
        });
    }

    protected void updateDataToUI() {
        PayTypeSelectModel model = getPayTypeSelectModel();
        // The group is rebuilt from scratch so that types the server dropped disappear.
        mPayTypes_RG.removeAllViews();
        for (PayType type : model.payTypes) {
            RadioButton button = new RadioButton(getActivity());
            // A payType of -1 would collide with "nothing checked", and two types with the same
            // number would share one view id.
            button.setId(type.payType);
            button.setText(type.payName);
            mPayTypes_RG.addView(button);
        }
        if (model.selectPayType != -1) {
            // check triggers the listener, which writes the same value back and refreshes the bank
            // row.
            mPayTypes_RG.check(model.selectPayType);
        }
        updateBankView();
    }

    protected void updateBankView() {
        PayTypeSelectModel model = getPayTypeSelectModel();
        // Example: a bank-card type with no bank yet shows the row with the pay_choose_bank_card
        // prompt; a non-card type hides the row.
        mBank_TV.setVisibility(model.isBankCard() ? View.VISIBLE : View.GONE);
        mBank_TV.setText(model.isBankCardSelected() ? model.selectedBank.bankName : getString(R.string.pay_choose_bank_card));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled bank choice leaves the row unchanged.
        if (requestCode == REQUEST_BANK_CARD && resultCode == Activity.RESULT_OK) {
            updateBankView();
        }
    }
}
