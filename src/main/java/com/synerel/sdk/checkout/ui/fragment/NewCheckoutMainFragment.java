/*
 * Runs checkout from choosing an address to paying. Each onResume reloads the address list and
 * reselects an address. selectAddress requests the checkout summary for that address, and
 * updateDataToUI draws goods and amounts from it and rebuilds the pay type picker when the total
 * or address changes. updateAmount recomputes the payable sum from the summary and the coupon and
 * gift card choices in the VipPMS controller, including on coupon list broadcasts. submitOrder
 * checks address and pay type and submits; executePay then pays the new orders and finishes the
 * activity whatever the outcome.
 */
package com.synerel.sdk.checkout.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.sdk.address.AddressCreator;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.address.model.request.GetAddressParam;
import com.synerel.sdk.address.ui.ModifyAddressActivity;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.cart.CartConfig;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.model.entity.cart.GoodsGroup;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.model.entity.cart.SupplierInfo;
import com.synerel.sdk.checkout.model.CheckoutSummary;
import com.synerel.sdk.checkout.model.CheckoutSummaryResult;
import com.synerel.sdk.checkout.ui.CheckoutAddressListAdapter;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.PayCreator;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.OrderParam;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.pay.Pay;
import com.synerel.sdk.pay.control.ExecutePayCallback;
import com.synerel.sdk.pay.model.entity.OrderModelForPay;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;
import com.synerel.sdk.vippms.CouponActionConstants;
import com.synerel.sdk.vippms.VipPMSCreator;
import com.synerel.sdk.vippms.ui.fragment.CouponFragment;
import com.synerel.sdk.vippms.ui.fragment.UsableGiftCardFragment;

import java.util.List;

/**
 * 结算：选收货地址，看商品与金额，选优惠券、礼品卡与支付方式，提交订单后立即支付
 */
public class NewCheckoutMainFragment extends BaseFragment {
    protected ListView mAddress_LV;
    protected TextView mGoods_TV, mAmount_TV;
    protected CheckoutAddressListAdapter mAddressAdapter;
    protected UsableGiftCardFragment mGiftCardFragment;
    /**
     * Latest summary for the current address; it is null until the first response, and
     * updateAmount does nothing until then.
     */
    protected CheckoutSummary mSummary;
    protected AddressInfo mAddress;
    /**
     * Key of the inputs the pay type picker was last built from; see updateDataToUI.
     */
    protected String mPayTypeKey;

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_checkout_main_fragment;
    }

    @Override
    protected String getStatisticsPageName() {
        return "checkout";
    }

    @Override
    protected void initView(View rootView) {
        mAddress_LV = (ListView) rootView.findViewById(R.id.checkout_address_lv);
        mGoods_TV = (TextView) rootView.findViewById(R.id.checkout_goods_tv);
        mAmount_TV = (TextView) rootView.findViewById(R.id.checkout_amount_tv);
        mAddressAdapter = new CheckoutAddressListAdapter(getActivity());
        mAddress_LV.setAdapter(mAddressAdapter);
    }

    @Override
    protected void initListener() {
        mAddress_LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectAddress(mAddressAdapter.getItem(position));
            }
        });
        mRootView.findViewById(R.id.checkout_add_address_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyAddressActivity.addAddress(getActivity());
            }
        });
        mRootView.findViewById(R.id.checkout_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // Clears coupon and gift card choices left in the shared controller before the coupon and
        // gift card fragments are created, so a new checkout starts with none.
        VipPMSCreator.getVipPMSController().useCoupon(null);
        VipPMSCreator.getVipPMSController().useGiftCard(null);
        // Kept in a field because submitOrder reads its selected gift card; the coupon fragment is
        // not kept.
        mGiftCardFragment = new UsableGiftCardFragment();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.checkout_coupon_container, new CouponFragment())
                .replace(R.id.checkout_giftcard_container, mGiftCardFragment)
                .commit();
    }

    /** 每次回到结算（含新增、编辑地址之后）重取地址，保留原来选的地址 */
    @Override
    public void onResume() {
        super.onResume();
        CartSupport.showProgress(getActivity());
        AddressCreator.getAddressManager().requestAddressList(new GetAddressParam(), new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                CartSupport.hideProgress(getActivity());
                mAddressAdapter.setData((List<AddressInfo>) data);
                // The old choice is looked up by id in the fresh list, because the list holds new
                // objects and selectAddress marks the current row by identity. If it is gone, the
                // default address is used. If that is null too, selectAddress(null) still requests
                // a summary with no address id.
                AddressInfo kept = mAddress == null ? null : AddressCreator.getAddressManager().getAddressById(mAddress.addressId);
                selectAddress(kept != null ? kept : AddressCreator.getAddressManager().getDefaultAddress());
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.hideProgress(getActivity());
                CartSupport.showError(getActivity(), status.getMessage());
            }
        });
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{CouponActionConstants.COUPON_LIST_REFRESH};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        updateAmount();
    }

    /** 选定收货地址并按它重取结算汇总 */
    protected void selectAddress(AddressInfo address) {
        mAddress = address;
        for (int i = 0; i < mAddressAdapter.getCount(); i++) {
            // Identity comparison: only the row that is the selected object gets isCurrent, and
            // with null no row does.
            mAddressAdapter.getItem(i).isCurrent = mAddressAdapter.getItem(i) == address;
        }
        mAddressAdapter.notifyDataSetChanged();
        OrderParam param = new OrderParam();
        param.addressId = address == null ? null : address.addressId;
        // Responses can arrive out of order when addresses are tapped quickly. A summary is drawn
        // only if its address is still the selected one and the fragment is attached; errors are
        // shown either way.
        final AddressInfo requested = address;
        AQueryCallbackUtil.get(CartConfig.GET_CHECKOUT_SUMMARY, param, CheckoutSummaryResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                if (isAdded() && requested == mAddress) {
                    updateDataToUI((CheckoutSummary) data);
                }
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.showError(getActivity(), status.getMessage());
            }
        });
    }

    protected void updateDataToUI(CheckoutSummary summary) {
        // Built before mSummary changes. For example, payTotal "199.00", area "101" and address
        // "A1" give "199.00|101|A1"; with no address the key ends in "|null|null".
        String payTypeKey = summary.amounts.payTotal + "|" + (mAddress == null ? null : mAddress.areaId) + "|"
                + (mAddress == null ? null : mAddress.addressId);
        mSummary = summary;
        StringBuilder goods = new StringBuilder();
        // One line per size entry, joined by newlines with no leading one, formatted through
        // checkout_goods_line with name, size name and count.
        for (SupplierInfo supplier : summary.suppliers) {
            for (GoodsGroup group : supplier.goodsList) {
                for (SizeInfo size : group.getSizeList()) {
                    goods.append(goods.length() == 0 ? "" : "\n").append(getString(R.string.checkout_goods_line,
                            size.productInfo.name, size.productInfo.sizeName, size.num));
                }
            }
        }
        mGoods_TV.setText(goods);
        // The address rows are redrawn with this summary's ID card requirement.
        mAddressAdapter.setNeedVerifyIdCard(summary.hasHaitaoProducts);
        mAddressAdapter.notifyDataSetChanged();
        updateAmount();
        // The pay type view is regenerated only when the key differs, so a summary reload with the
        // same total and address leaves the existing picker in place.
        if (!payTypeKey.equals(mPayTypeKey)) {
            mPayTypeKey = payTypeKey;
            Pay.generatPayTypeView(getChildFragmentManager(), R.id.checkout_paytype_container, new OrderModelForPay(summary.amounts.payTotal,
                    getSuppliers(summary), CartSupport.getWarehouse(getActivity()), mAddress == null ? null : mAddress.areaId,
                    mAddress == null ? null : mAddress.addressId, false));
        }
    }

    /**
     * Comma-joined supplier ids in summary order, for example "12,34"; empty when there are no
     * suppliers.
     */
    protected static String getSuppliers(CheckoutSummary summary) {
        StringBuilder sb = new StringBuilder();
        for (SupplierInfo supplier : summary.suppliers) {
            sb.append(sb.length() == 0 ? "" : ",").append(supplier.getInfo().supplierId);
        }
        return sb.toString();
    }

    /** 应付 = 商品 + 运费 - 所选优惠券可减的金额 - 所选礼品卡可抵扣的金额（不低于 0） */
    protected void updateAmount() {
        if (mSummary == null) {
            return;
        }
        // With goods "100", freight "10" and a coupon discount of 20, worked out on goods alone,
        // the gift card discount is asked for on 90. If it returns 50, the payable shown is
        // "40.00". Goods and freight are shown as their raw strings, the other three with two
        // decimals, and 0.0 is the fallback for each parse.
        double goods = NumberUtils.getDouble(mSummary.amounts.goodsTotal, 0.0);
        double freight = NumberUtils.getDouble(mSummary.amounts.freight, 0.0);
        double discount = VipPMSCreator.getVipPMSController().getCouponDiscount(goods);
        double giftCard = VipPMSCreator.getVipPMSController().getGiftCardDiscount(goods + freight - discount);
        mAmount_TV.setText(getString(R.string.checkout_amount, String.format("%.2f", goods + freight - discount - giftCard),
                mSummary.amounts.goodsTotal, mSummary.amounts.freight, String.format("%.2f", discount), String.format("%.2f", giftCard)));
    }

    protected void submitOrder() {
        // Captured once, so the callbacks use the activity from the moment of the tap rather than
        // calling getActivity later.
        final Context context = getActivity();
        PayTypeSelectModel payModel = PayCreator.getPayController().getPayTypeSelectModel();
        // Checks run in order and stop at the first failure, each with its own tip: no address, a
        // selectPayType of -1, then a bank card type with no card chosen.
        if (mAddress == null) {
            CartSupport.showTip(context, getString(R.string.checkout_choose_address));
        } else if (payModel.selectPayType == -1) {
            CartSupport.showTip(context, getString(R.string.order_choose_pay_toast));
        } else if (payModel.isBankCard() && !payModel.isBankCardSelected()) {
            CartSupport.showTip(context, getString(R.string.order_choose_pay_no_bankcard));
        } else {
            // The gift card picked in the child fragment reaches the controller only here, right
            // before submitting. After a successful submit, both coupon and gift card are cleared
            // so they do not carry into a later checkout.
            VipPMSCreator.getVipPMSController().useGiftCard(mGiftCardFragment.getSelectedGiftCardInfo());
            CartSupport.showProgress(context);
            OrderCreator.getOrderController().submitOrder(context, mAddress.addressId, String.valueOf(payModel.selectPayType), new VipAPICallback() {
                @Override
                public void onSuccess(Object data) {
                    CartSupport.hideProgress(context);
                    VipPMSCreator.getVipPMSController().useCoupon(null);
                    VipPMSCreator.getVipPMSController().useGiftCard(null);
                    executePay(context, (List<Order>) data);
                }

                @Override
                public void onFailed(VipAPIStatus status) {
                    CartSupport.hideProgress(context);
                    CartSupport.showError(context, status.getMessage());
                }
            });
        }
    }

    /** 新订单立即支付；结束时关闭结算：成功到支付成功页，失败到可重试的支付失败页，取消则到待支付订单 */
    protected void executePay(final Context context, List<Order> orders) {
        // Captured before the pay flow starts, so each callback finishes this same activity before
        // opening the next screen with the given context.
        final Activity activity = getActivity();
        OrderCreator.getOrderController().executePay(context, orders, new ExecutePayCallback() {
            @Override
            public void onPaySuccess() {
                activity.finish();
                CartSupport.onPaySuccess(context);
            }

            @Override
            public void onPayFailed(VipAPIStatus exception, boolean canRetry) {
                activity.finish();
                OrderCreator.getOrderFlow().enterPayFailedResult(context);
            }

            @Override
            public void onUserCanceled(boolean canRetry) {
                activity.finish();
                OrderCreator.getOrderController().enterOrderUnPaid(context);
            }
        });
    }
}
