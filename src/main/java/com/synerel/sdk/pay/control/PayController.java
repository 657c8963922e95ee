/*
 * Holds the shared pay-type selection and drives the payment steps. requestPayTypes fills the
 * selection model from the server. getBankList fills the bank cache and reports through a local
 * broadcast, and changeCard picks a bank from that cache by index. executePay posts the chosen
 * type and bank, then picks an executor from the server reply and stores it as the static current
 * executor. It then starts the screen that will run that executor and report to the
 * ExecutePayCallback.
 */
package com.synerel.sdk.pay.control;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.pay.PayConfig;
import com.synerel.sdk.pay.model.PayParam;
import com.synerel.sdk.pay.model.entity.BankListCacheBean;
import com.synerel.sdk.pay.model.entity.OrderModelForPay;
import com.synerel.sdk.pay.model.entity.PayInfo;
import com.synerel.sdk.pay.model.entity.PayType;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;
import com.synerel.sdk.pay.model.result.BankListResult;
import com.synerel.sdk.pay.model.result.PayResult;
import com.synerel.sdk.pay.model.result.PayTypeListResult;
import com.synerel.sdk.pay.otherpay.AliPayExecutor;
import com.synerel.sdk.pay.otherpay.OtherPayExecutor;
import com.synerel.sdk.pay.otherpay.WeChatPayExecutor;
import com.synerel.sdk.pay.otherpay.ui.activity.OtherPayActivity;
import com.synerel.sdk.pay.ui.activity.AliPayActivity;
import com.synerel.sdk.pay.ui.activity.PayWebViewActivity;

import java.util.List;

/**
 * 支付方式、银行卡的选择与支付的执行
 */
public class PayController {
    /**
     * Local broadcast action for the bank-list result; the outcome travels in the
     * "pay_result_code" int extra.
     */
    public static final String ACTION_BANK_LIST_RESULT = "action_get_banklist_result";

    /**
     * One model per controller, read and written by PayTypeSelectFragment through
     * PayCreator.getPayController(). The chosen type and bank therefore persist between requests
     * and are what executePay sends.
     */
    protected final PayTypeSelectModel mPayTypeSelectModel = new PayTypeSelectModel();

    public PayTypeSelectModel getPayTypeSelectModel() {
        return mPayTypeSelectModel;
    }

    /**
     * Sends the order's amount, suppliers, warehouse and area, and replaces payTypes with the
     * returned list. Network errors reach the caller through onFailed, the same as server
     * failures. On success the caller receives the model itself, not the raw list.
     */
    public void requestPayTypes(Context context, OrderModelForPay orderModel, final VipAPICallback callback) {
        PayParam param = new PayParam();
        param.amount = orderModel.amount;
        param.suppliers = orderModel.suppliers;
        param.warehouse = orderModel.warehouse;
        param.areaId = orderModel.areaId;
        AQueryCallbackUtil.get(PayConfig.GET_PAY_TYPES, param, PayTypeListResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                mPayTypeSelectModel.payTypes = (List<PayType>) data;
                // Keeps the earlier choice only if it is still offered. Example: selectPayType 2
                // with a new list of types 1 and 3 makes getSelected return null, so the choice
                // resets to -1 and no radio button is checked.
                if (mPayTypeSelectModel.getSelected() == null) {
                    mPayTypeSelectModel.selectPayType = -1;
                }
                callback.onSuccess(mPayTypeSelectModel);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                callback.onFailed(status);
            }

            @Override
            public void onNetWorkError(VipAPIStatus status) {
                callback.onFailed(status);
            }
        });
    }

    /** 取银行列表存入 BankListCacheBean，结果以 ACTION_BANK_LIST_RESULT 广播（pay_result_code 200 为成功） */
    public void getBankList(Context context) {
        AQueryCallbackUtil.get(PayConfig.GET_BANK_LIST, new PayParam(), BankListResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                BankListCacheBean banks = (BankListCacheBean) data;
                // The lists are copied into the existing singleton rather than replacing it, so
                // any code holding getInstance() sees the new banks.
                BankListCacheBean.getInstance().creditList = banks.creditList;
                BankListCacheBean.getInstance().debitList = banks.debitList;
                LocalBroadcasts.sendLocalBroadcast(new Intent(ACTION_BANK_LIST_RESULT).putExtra("pay_result_code", 200));
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                // On failure the server status code is broadcast, so receivers must treat any code
                // other than 200 as failure.
                LocalBroadcasts.sendLocalBroadcast(new Intent(ACTION_BANK_LIST_RESULT).putExtra("pay_result_code", status.getCode()));
            }

            @Override
            public void onNetWorkError(VipAPIStatus status) {
                onFailed(status);
            }
        });
    }

    /**
     * pos indexes the credit or debit list as cached by the last getBankList; a pos outside that
     * list throws IndexOutOfBoundsException.
     */
    public void changeCard(Context context, boolean isCredit, int pos) {
        BankListCacheBean banks = BankListCacheBean.getInstance();
        mPayTypeSelectModel.selectedBank = (isCredit ? banks.creditList : banks.debitList).get(pos);
    }

    /** 以当前选择的支付方式支付 orderSns（逗号分隔）的订单 */
    public void executePay(final Context context, String orderSns, final ExecutePayCallback callback) {
        PayParam param = new PayParam();
        param.orderSns = orderSns;
        // Sent as a decimal string, for example 3 becomes "3"; with nothing chosen it is "-1".
        param.payType = String.valueOf(mPayTypeSelectModel.selectPayType);
        // For a bank-card type a bank must already be chosen, because a null selectedBank throws
        // NullPointerException here.
        if (mPayTypeSelectModel.isBankCard()) {
            param.bankId = mPayTypeSelectModel.selectedBank.bankId;
        }
        AQueryCallbackUtil.post(PayConfig.POST_PAY, param, PayResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                PayInfo info = (PayInfo) data;
                // Routing order: a non-empty payUrl always opens the web page whatever the
                // channel. Otherwise channel "weixin" goes to WeChat, and any other channel, null
                // included, goes to Alipay.
                if (info.payUrl != null && info.payUrl.length() > 0) {
                    // The executor is stored as the static current one before the activity starts,
                    // so it is already in place when that screen runs.
                    OtherPayExecutor.setCurrentOtherPayExecutor(new OtherPayExecutor(callback));
                    // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an
                    // Activity.
                    context.startActivity(new Intent(context, PayWebViewActivity.class).putExtra("data", info.payUrl)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (PayInfo.CHANNEL_WEIXIN.equals(info.channel)) {
                    OtherPayExecutor.setCurrentOtherPayExecutor(new WeChatPayExecutor(callback, info.payInfo));
                    OtherPayActivity.startMe(context);
                } else {
                    OtherPayExecutor.setCurrentOtherPayExecutor(new AliPayExecutor(callback, info.payInfo));
                    AliPayActivity.startMe(context);
                }
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                // Failures of the pay request itself always allow a retry.
                callback.onPayFailed(status, true);
            }

            @Override
            public void onNetWorkError(VipAPIStatus status) {
                onFailed(status);
            }
        });
    }
}
