/*
 * Shows one order: its number, status, consignee, payable amount and product rows, plus buttons
 * for logistics, returns and cancelling. initData takes the order controller's current order, and
 * setData draws it and sets each button's visibility from the order's status. setData runs again
 * when an ORDERS_REFRESH broadcast finds the same order number, and after a cancel succeeds. The
 * logistics and return buttons write the order number back into the controller before opening
 * their screen, so those screens work on this order. The title bar's right action cancels the
 * order after a confirmation dialog.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.cart.ui.adapter.OrderProductAdapter;
import com.synerel.sdk.custom.ISDKAdapterCreator.SDKAdapterType;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.customui.titlebar.SDKTitleBar;
import com.synerel.sdk.logistics.LogisticsCreator;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;
import com.synerel.sdk.returngoods.ui.activity.ReturnApplyActivity;
import com.synerel.sdk.returngoods.ui.activity.ReturnDetailActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 订单详情：订单控制器的当前订单。标题栏右侧为取消订单，只在订单可取消时显示；
 * 已签收的订单可申请退货，已申请退货的订单可看退货详情。
 */
public class OrderDetailFragment extends BaseFragment {
    /**
     * Order status codes treated as a return already applied for; they switch the return button to
     * the detail screen and block cancelling.
     */
    private static final List<String> RETURN_STATUS = Arrays.asList("53", "54", "55");

    protected Order mOrder;
    protected TextView order_sn_TV, order_status_TV, order_consignee_TV, order_address_TV, order_pay_total_TV;
    protected LinearLayout order_products_LL;
    protected Button order_logistics_BTN, order_return_BTN;

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_order_detail_fragment;
    }

    @Override
    protected void initView(View rootView) {
        order_sn_TV = (TextView) rootView.findViewById(R.id.order_sn_tv);
        order_status_TV = (TextView) rootView.findViewById(R.id.order_status_tv);
        order_consignee_TV = (TextView) rootView.findViewById(R.id.order_consignee_tv);
        order_address_TV = (TextView) rootView.findViewById(R.id.order_address_tv);
        order_pay_total_TV = (TextView) rootView.findViewById(R.id.order_pay_total_tv);
        order_products_LL = (LinearLayout) rootView.findViewById(R.id.order_products_ll);
        order_logistics_BTN = (Button) rootView.findViewById(R.id.order_logistics_btn);
        order_return_BTN = (Button) rootView.findViewById(R.id.order_return_btn);
    }

    @Override
    protected void initListener() {
        order_logistics_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderCreator.getOrderController().setCurrentSn(mOrder.orderSn);
                LogisticsCreator.getLogisticsController().showLogistics(getActivity());
            }
        });
        order_return_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderCreator.getOrderController().setCurrentSn(mOrder.orderSn);
                // Same status check as in setData, so the button opens the screen its label names.
                if (RETURN_STATUS.contains(mOrder.status)) {
                    ReturnDetailActivity.startMe(getActivity());
                } else {
                    ReturnApplyActivity.startMe(getActivity());
                }
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        mOrder = OrderCreator.getOrderController().getCurrentOrder();
        setData();
    }

    /**
     * With no current order, setData returns early and leaves the layout's defaults. Address and
     * amount are filled only when present, so a partial order still draws the rest.
     */
    protected void setData() {
        if (mOrder == null) {
            return;
        }
        order_sn_TV.setText(mOrder.orderSn);
        order_status_TV.setText(OrderStatus.getDisplayOrderStatus(mOrder));
        if (mOrder.userAddress != null) {
            order_consignee_TV.setText(mOrder.userAddress.consignee + "  " + mOrder.userAddress.mobile);
            order_address_TV.setText(mOrder.userAddress.getFullAddressName());
        }
        if (mOrder.amounts != null) {
            order_pay_total_TV.setText(String.format(getString(R.string.cart_money), mOrder.amounts.payTotal));
        }
        // A fresh adapter is built on every call and its row views go straight into the
        // LinearLayout. removeAllViews runs first, so a redraw after a refresh or a cancel does
        // not duplicate rows.
        OrderProductAdapter products = CartAdapterCreator.getInstance().createAdapter(getActivity(), SDKAdapterType.SDK_ADAPTER_TYPE_ORDER_PRODUCT);
        products.setData(mOrder.productList);
        order_products_LL.removeAllViews();
        for (int i = 0; i < products.getCount(); i++) {
            order_products_LL.addView(products.getView(i, null, order_products_LL));
        }
        updateUIByLogisticsState(mOrder);
        boolean applied = RETURN_STATUS.contains(mOrder.status);
        // The return button shows, with the detail label, for an applied return, and with the
        // apply label for status "25"; for any other status it is hidden.
        order_return_BTN.setVisibility(applied || "25".equals(mOrder.status) ? View.VISIBLE : View.GONE);
        order_return_BTN.setText(applied ? R.string.order_return_detail_button : R.string.order_return_apply_button);
        updateTitlebarByCancelState(mOrder);
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{OrderActionConstants.ORDERS_REFRESH_ACTION};
    }

    /** 订单刷新后重读本订单（如退货申请之后） */
    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        // Matches by order number, because the refreshed list holds new Order objects; the first
        // match replaces mOrder and redraws. With no current order or no match, nothing changes.
        for (Order order : OrderCreator.getOrderController().getAllOrders()) {
            if (mOrder != null && order != null && mOrder.orderSn.equals(order.orderSn)) {
                mOrder = order;
                setData();
                return;
            }
        }
    }

    /** 已付款的订单可看物流 */
    protected void updateUIByLogisticsState(Order order) {
        // Hidden for unpaid or cancelled orders, shown for every other status.
        order_logistics_BTN.setVisibility(!OrderStatus.isUnPaid(order) && !OrderStatus.isCanceled(order) ? View.VISIBLE : View.GONE);
    }

    protected void updateTitlebarByCancelState(Order order) {
        SDKTitleBar titleBar = getSDKTitleBar();
        // Without a title bar, nothing is changed.
        if (titleBar != null) {
            titleBar.setRightVisibility(isOrderCancelable(order) ? View.VISIBLE : View.GONE);
        }
    }

    protected void hideRightSDKTitleBar() {
        SDKTitleBar titleBar = getSDKTitleBar();
        if (titleBar != null) {
            titleBar.setRightVisibility(View.GONE);
        }
    }

    protected boolean hasOrderApplyedReturn(Order order) {
        return order != null && RETURN_STATUS.contains(order.status);
    }

    /**
     * Cancellable only when OrderStatus allows it and no return has been applied for; a null order
     * is never cancellable.
     */
    protected boolean isOrderCancelable(Order order) {
        return order != null && OrderStatus.isCancelable(order) && !hasOrderApplyedReturn(order);
    }

    @Override
    public void onRightClicked() {
        doCancelOrder(mOrder);
    }

    /** 确认后取消订单；失败时显示服务器的提示 */
    protected void doCancelOrder(final Order order) {
        // The left button has no listener, so only the right one sends the cancel request. On
        // success the returned Order replaces mOrder and setData redraws; on failure mOrder stays
        // as it was.
        new CustomDialogBuilder(getActivity()).text(R.string.order_cancel_order_dialog_context)
                .leftBtn(R.string.order_cancel_order_dialog_no, null)
                .rightBtn(R.string.order_cancel_order_dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CartSupport.showProgress(getActivity());
                        OrderCreator.getOrderController().cancelOrder(getActivity(), order.orderSn, new VipAPICallback() {
                            @Override
                            public void onSuccess(Object data) {
                                CartSupport.hideProgress(getActivity());
                                mOrder = (Order) data;
                                setData();
                            }

                            @Override
                            public void onFailed(VipAPIStatus status) {
                                CartSupport.hideProgress(getActivity());
                                CartSupport.showError(getActivity(), status.getMessage());
                            }
                        });
                    }
                }).build().show();
    }
}
