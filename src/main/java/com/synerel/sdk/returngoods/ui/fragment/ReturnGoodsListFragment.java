/*
 * Lists the products of the order controller's current order for a whole-order return. initView
 * builds the list with a footer holding the submit button, using an adapter from
 * CartAdapterCreator that also handles row taps. initData loads the products and shows either the
 * list layout or the empty layout. Submitting opens a dialog of reasons from the return_reasons
 * array; choosing one posts the return. On success it refreshes orders, opens the success screen
 * and closes the host activity.
 */
package com.synerel.sdk.returngoods.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.returngoods.ReturnCreator;
import com.synerel.sdk.returngoods.ui.activity.ReturnSuccessActivity;
import com.synerel.sdk.returngoods.ui.adapter.ReturnGoodsListAdapter;

/**
 * 退货申请：订单控制器当前订单的商品，选择退货原因后提交整单退货。
 */
public class ReturnGoodsListFragment extends BaseFragment {
    protected ListView return_goodslist__sdk_lv;
    protected ReturnGoodsListAdapter mReturnGoodsListAdapter;
    protected View return_goodslist__sdk_empty_layout, return_goodslist__sdk_list_layout, return_goodslist_submit_v;
    /**
     * Fully qualified because the imported name Order refers to com.synerel.sdk.order.Order, used
     * for refreshOrder.
     */
    protected com.synerel.sdk.order.model.entity.Order mOrder;

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_return_goodslist_fragment;
    }

    @Override
    protected void initView(View rootView) {
        return_goodslist__sdk_list_layout = rootView.findViewById(R.id.return_goodslist__sdk_list_layout);
        return_goodslist__sdk_empty_layout = rootView.findViewById(R.id.return_goodslist__sdk_empty_layout);
        return_goodslist__sdk_lv = (ListView) rootView.findViewById(R.id.return_goodslist__sdk_lv);
        // The footer is inflated with no parent and added before setAdapter, which older ListView
        // versions require.
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.sdk_return_goodslist_commit, null);
        return_goodslist__sdk_lv.addFooterView(footer);
        // The generic createAdapter infers ReturnGoodsListAdapter from the field type; a different
        // adapter type would throw ClassCastException here.
        mReturnGoodsListAdapter = CartAdapterCreator.getInstance().createAdapter(getActivity(),
                ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_RETURN_GOODS_LIST);
        return_goodslist__sdk_lv.setAdapter(mReturnGoodsListAdapter);
        // The adapter is also the click listener, so row taps open product detail.
        return_goodslist__sdk_lv.setOnItemClickListener(mReturnGoodsListAdapter);
        return_goodslist_submit_v = footer.findViewById(R.id.return_goodslist_submit_v);
    }

    @Override
    protected void initListener() {
        return_goodslist_submit_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] reasons = getResources().getStringArray(R.array.return_reasons);
                new AlertDialog.Builder(getActivity()).setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen reason text is sent exactly as it appears in the dialog.
                        applyReturn(reasons[which]);
                    }
                }).show();
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        mOrder = OrderCreator.getOrderController().getCurrentOrder();
        mReturnGoodsListAdapter.setData(mOrder == null ? null : mOrder.productList);
        // Uses the adapter's count, so the footer never makes the list look non-empty.
        boolean empty = mReturnGoodsListAdapter.isEmpty();
        // The submit footer sits inside the list layout, so hiding that layout also hides the
        // button.
        return_goodslist__sdk_list_layout.setVisibility(empty ? View.GONE : View.VISIBLE);
        return_goodslist__sdk_empty_layout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    protected void applyReturn(String reason) {
        CartSupport.showProgress(getActivity());
        // mOrder must not be null here, or reading orderSn throws NullPointerException.
        ReturnCreator.getReturnController().applyReturn(mOrder.orderSn, reason, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                CartSupport.hideProgress(getActivity());
                // Orders are refreshed first so the changed order shows after returning; finish
                // then closes the return screen behind the success screen.
                Order.refreshOrder(getActivity());
                ReturnSuccessActivity.startMe(getActivity());
                getActivity().finish();
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.hideProgress(getActivity());
                CartSupport.showError(getActivity(), status.getMessage());
            }
        });
    }
}
