/*
 * Lets the user pay for orders that already exist. initView takes the controller's current pay
 * orders, turns their total, suppliers, warehouse and first order's address into an
 * OrderModelForPay, and places the pay-type fragment in the container. The commit button checks
 * the fragment's selection before executePay hands the order list to the controller. Its callback
 * routes to protected success, failure and cancel hooks that subclasses can override. Back
 * navigation from the title bar, the back key or a cancel finishes the screen and opens either one
 * order's detail or the unpaid list.
 */
package com.synerel.sdk.order.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.control.OrderController;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.pay.Pay;
import com.synerel.sdk.pay.control.ExecutePayCallback;
import com.synerel.sdk.pay.model.entity.OrderModelForPay;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;
import com.synerel.sdk.pay.ui.fragment.PayTypeSelectFragment;

import java.util.List;

public class OrderPayActivity extends BaseActivity {

    protected String orderIds = "";

    /**
     * Obtained when the activity object is created; it serves both payment and the back
     * navigation.
     */
    protected OrderController orderController = OrderCreator.getOrderController();
    /**
     * Filled in initView, and executePay later pays exactly this list.
     */
    protected List<Order> orderList;

    /******************************************** view ********************************************/

    protected PayTypeSelectFragment mPayTypeFragment;
    protected RelativeLayout pay_container_RL;
    protected Button orderPayCommit_BTN;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_pay_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        orderPayCommit_BTN = (Button) findViewById(R.id.order_pay_commit_btn);


        FragmentManager fragmentManager = getSupportFragmentManager();

        orderList = OrderCreator.getOrderController().getCurrentPayOrders();
        float total = OrderController.getOrderPayTotal(orderList);
        String suppliers = OrderController.getOrderSuppliers(orderList);
        // The amount is passed as text, so a total of 12.5f becomes "12.5". Area and address ids
        // come only from the first order, so the list must hold at least one order.
        OrderModelForPay orderModelForPay = new OrderModelForPay("" + total, suppliers, CartSupport.getWarehouse(this), orderList.get(0).userAddress
                .areaId, orderList.get(0).userAddress.addressId, true);
        // The returned fragment is kept because the commit button reads the selected pay type from
        // it.
        mPayTypeFragment = Pay.generatPayTypeView(fragmentManager, R.id.pay_container_rl, orderModelForPay);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }


    @Override
    protected void initListener() {
        orderPayCommit_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing fragment is treated the same as having no selection.
                PayTypeSelectModel payTypeSelectModel = mPayTypeFragment == null ? null : mPayTypeFragment.getPayTypeSelectModel();
                // -1 in selectPayType means no pay type has been chosen yet.
                if (payTypeSelectModel == null || -1 == payTypeSelectModel.selectPayType) {
                    CartSupport.showTip(OrderPayActivity.this, getResources().getString(R.string.order_choose_pay_toast));
                } else if (payTypeSelectModel.isBankCard() && !payTypeSelectModel.isBankCardSelected()) {
                    CartSupport.showTip(OrderPayActivity.this, getResources().getString(R.string.order_choose_pay_no_bankcard));
                } else {
                    executePay();
                }
            }
        });
    }

    @Override
    public void onLeftClicked() {
        back();
    }

    @Override
    public boolean canFragmentControlSDKTitleBar() {
        return false;
    }

    @Override
    protected String getStatisticsPageName() {
        return "pay_second_time";
    }

    protected void executePay() {
        // The Context is captured so the hooks below still get a context after finish() has been
        // called on this activity.
        final Context activity = this;
        orderController.executePay(this, orderList, new ExecutePayCallback() {

            @Override
            public void onPaySuccess() {
                onExecutePaySuccess(activity);
            }

            @Override
            public void onPayFailed(VipAPIStatus exception, boolean canRetry) {
                onExecutePayFailed(activity, exception, canRetry);
            }

            @Override
            public void onUserCanceled(boolean canRetry) {
                onExecutePayCanceled(activity, canRetry);
            }
        });
    }

    /**
     * The activity is finished first, then the cart support layer is told payment succeeded.
     */
    protected void onExecutePaySuccess(Context context) {
        finish();
        CartSupport.onPaySuccess(context);
    }

    protected void onExecutePayFailed(Context context, VipAPIStatus exception, boolean canRetry) {
        // The failed-result screen is opened with the captured context after this screen closes;
        // the subclass overrides this to stay open instead.
        finish();
        OrderCreator.getOrderFlow().enterPayFailedResult(context);
    }

    protected void onExecutePayCanceled(Context context, boolean canRetry) {
        // A user cancel navigates exactly like the back button, whatever canRetry says.
        back();
    }

    protected void back() {
        finish();

        // The order list is read fresh from the controller. With exactly one order the detail
        // screen opens; with zero or several orders the unpaid list opens.
        if (orderController.getCurrentPayOrders().size() == 1) {
            orderController.enterOrderDetail(this);
        } else {
            orderController.enterOrderUnPaid(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key triggers the same navigation as the title's left button, and the event is
        // still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }

        return super.onKeyDown(keyCode, event);
    }
}
