/*
 * Hosts the user's orders in three tabs (all, unpaid and awaiting receipt), each backed by a
 * fragment from the SDK FragmentCreator. Count badges are shown on the unpaid and awaiting-receipt
 * tabs. initView shows the all tab first, then switches to the tab requested by the FRAGMENT_TYPE
 * extra. The badges are updated by requesting orders in initData and in every onResume. They are
 * also updated when a local order-create or orders-refresh broadcast arrives; in that case the
 * counts are read from Order without a new request. The receiver registered in initListener is
 * removed in onDestroy. Both badges are hidden whenever no user is logged in.
 */
package com.syradex.jalsalia.order.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.sdk.session.Session;

/**
 * 订单主流程页面。
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
    private View allTab;
    private View unPaidTab;
    private View unReceiveTab;

    private TextView mPrePayTipView;
    private TextView mPreRecTipView;

    /**
     * These values are accepted in the FRAGMENT_TYPE extra and by changeFragment. Each one selects
     * one of the three fragments and its tab.
     */
    public final static int TYPE_ALL = 0;
    public final static int TYPE_UNPAID = 1;
    public final static int TYPE_UNRECIVE = 2;
    public final static String FRAGMENT_TYPE = "fragment_type";

    /**
     * Each fragment is created once per activity instance, and the same instance is put back each
     * time its tab is chosen.
     */
    private Fragment allFragment, unPaidFragment, unReceiveFragment;
    /**
     * Tracks the tab on screen so changeFragment can skip a switch to the same tab. It starts at
     * TYPE_ALL to match the first replace in initView.
     */
    private int curFragmentType = TYPE_ALL;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the two actions registered in initListener lead to a refresh, and that refresh
            // reads counts Order already holds instead of requesting again.
            if (action.equals(OrderActionConstants.ORDER_CREATE_ACTION)
                    || action.equals(OrderActionConstants.ORDERS_REFRESH_ACTION)) {
                refreshOrderStatus();
            }
        }
    };

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(R.string.my_order);
        allTab = findViewById(R.id.order_all);
        unPaidTab = findViewById(R.id.order_non_payment);
        unReceiveTab = findViewById(R.id.order_for_goods);

        allFragment = FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderAllFragment);
        unPaidFragment = FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderUnPaidFragment);
        unReceiveFragment = FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderUnReceiveFragment);

        // The all fragment is committed first and curFragmentType is set to match. As a result,
        // changeFragment below does nothing when the extra is absent or TYPE_ALL. Example: an
        // extra of TYPE_UNPAID (1) differs from 0, so the unpaid fragment replaces the all
        // fragment and the unpaid tab becomes the selected one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.order_fragment_container, allFragment).commit();
        curFragmentType = TYPE_ALL;
        allTab.setSelected(true);
        int fragmentType = getIntent().getIntExtra(FRAGMENT_TYPE, TYPE_ALL);
        changeFragment(fragmentType);
        // refreshOrderStatus, requestAndRefreshOrderStatus and setupOrderTip all use these badge
        // views, so they must be bound before any of those methods runs.
        mPrePayTipView = (TextView) findViewById(R.id.order_non_payment_num);
        mPreRecTipView = (TextView) findViewById(R.id.for_goods_order_num);
    }

    private void changeFragment(int type) {
        // Returns early when the requested tab is already showing. Otherwise the type is recorded,
        // that tab's fragment replaces the current one, and every tab's selected state is set from
        // curFragmentType, so only the matching tab is marked.
        if (type == curFragmentType)
            return;

        curFragmentType = type;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case TYPE_ALL:
                transaction.replace(R.id.order_fragment_container, allFragment).commit();
                break;
            case TYPE_UNPAID:
                transaction.replace(R.id.order_fragment_container, unPaidFragment).commit();
                break;
            case TYPE_UNRECIVE:
                transaction.replace(R.id.order_fragment_container, unReceiveFragment).commit();
                break;
        }

        allTab.setSelected(curFragmentType == TYPE_ALL);
        unPaidTab.setSelected(curFragmentType == TYPE_UNPAID);
        unReceiveTab.setSelected(curFragmentType == TYPE_UNRECIVE);
    }


    @Override
    protected void initListener() {
        allTab.setOnClickListener(this);
        unPaidTab.setOnClickListener(this);
        unReceiveTab.setOnClickListener(this);
        // Listens for both order actions. The matching unregister call is in onDestroy.
        LocalBroadcasts.registerLocalReceiver(mReceiver,
                OrderActionConstants.ORDER_CREATE_ACTION,
                OrderActionConstants.ORDERS_REFRESH_ACTION);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestAndRefreshOrderStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests orders again each time the screen returns to the foreground, so the badges
        // reflect orders changed on other screens.
        requestAndRefreshOrderStatus();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcasts.unregisterLocalReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onLeftClicked() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_all:
                changeFragment(TYPE_ALL);
                break;
            case R.id.order_non_payment:
                changeFragment(TYPE_UNPAID);
                break;
            case R.id.order_for_goods:
                changeFragment(TYPE_UNRECIVE);
                break;

        }
    }

    /**
     * Refreshes the badges from the counts Order already holds, with no request. When logged out,
     * it only hides the badges.
     */
    private void refreshOrderStatus() {
        if (!Session.isLogin()) {
            mPrePayTipView.setVisibility(View.GONE);
            mPreRecTipView.setVisibility(View.GONE);
        } else {
            setupOrderTip();
        }
    }

    public void requestAndRefreshOrderStatus() {
        if (!Session.isLogin()) {
            mPrePayTipView.setVisibility(View.GONE);
            mPreRecTipView.setVisibility(View.GONE);
        } else {
            // On success, setupOrderTip reads the updated counts. On failure, a toast shows the
            // status message and the badges keep their previous state.
            Order.requestOrders(this, new VipAPICallback() {
                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    setupOrderTip();
                }

                @Override
                public void onFailed(VipAPIStatus status) {
                    super.onFailed(status);
                    ToastUtils.showToast(status.getMessage());
                }
            });
        }
    }

    private void setupOrderTip() {
        int unPaidNumber = Order.getUnPaidNumber();
        // Each badge shows its count when the count is non-zero and is hidden at zero. Visibility
        // is changed only when it differs from the target. Example: 3 unpaid and 0 awaiting
        // receipt give a pay badge reading "3" and a hidden receipt badge.
        if (unPaidNumber != 0) {
            if (mPrePayTipView.getVisibility() != View.VISIBLE) {
                mPrePayTipView.setVisibility(View.VISIBLE);
            }
            mPrePayTipView.setText(String.valueOf(unPaidNumber));
        } else {
            if (mPrePayTipView.getVisibility() == View.VISIBLE) {
                mPrePayTipView.setVisibility(View.GONE);
            }
        }
        int unReceiverNumber = Order.getUnReceiverNumber();
        if(unReceiverNumber != 0){
            if(mPreRecTipView.getVisibility() != View.VISIBLE){
                mPreRecTipView.setVisibility(View.VISIBLE);
            }
            mPreRecTipView.setText(String.valueOf(unReceiverNumber));
        }else{
            if(mPreRecTipView.getVisibility() == View.VISIBLE){
                mPreRecTipView.setVisibility(View.GONE);
            }
        }

    }
}
