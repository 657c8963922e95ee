/*
 * Replaces the SDK return-application list's view setup. It binds the list and empty layouts and
 * adds a footer inflated from sdk_return_goodslist_commit that holds the submit view. It attaches
 * an adapter from CartAdapterCreator that also serves as the list's item-click listener.
 */
package com.syradex.jalsalia.order.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.syradex.jalsalia.R;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.returngoods.ui.adapter.ReturnGoodsListAdapter;
import com.synerel.sdk.returngoods.ui.fragment.ReturnGoodsListFragment;

/** 
 *
 * 退货申请页面
 */
public class ReturnGoodsListFragmentCustom extends ReturnGoodsListFragment {    
    
    protected View return_goodslist_footerView;
 
     
    /**
     * super.initView is not called, so every view the base class uses must be assigned here.
     */
    @Override
    protected void initView(View mContentView) {
        return_goodslist__sdk_list_layout = mContentView
                .findViewById(R.id.return_goodslist__sdk_list_layout);
        return_goodslist__sdk_empty_layout = mContentView
                .findViewById(R.id.return_goodslist__sdk_empty_layout);
        return_goodslist__sdk_lv = (ListView) mContentView
                .findViewById(R.id.return_goodslist__sdk_lv);
        return_goodslist_footerView = LayoutInflater.from(getActivity()).inflate(R.layout.sdk_return_goodslist_commit, null);
        // The footer is added before setAdapter; on Android versions before 4.4, ListView rejects
        // footers added after an adapter is set.
        return_goodslist__sdk_lv.addFooterView(return_goodslist_footerView);
        // The cast requires the creator to return a ReturnGoodsListAdapter for the
        // RETURN_GOODS_LIST type.
        mReturnGoodsListAdapter = (ReturnGoodsListAdapter) CartAdapterCreator
                .getInstance().createAdapter(
                        getActivity(),
                        ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_RETURN_GOODS_LIST);
        return_goodslist__sdk_lv.setAdapter(mReturnGoodsListAdapter);
        return_goodslist__sdk_lv.setOnItemClickListener(mReturnGoodsListAdapter);
        return_goodslist_submit_v = return_goodslist_footerView.findViewById(R.id.return_goodslist_submit_v);
        
        // Both the list and empty layouts start hidden, so neither appears until something sets
        // one of them visible.
        return_goodslist__sdk_list_layout.setVisibility(View.GONE);
        return_goodslist__sdk_empty_layout.setVisibility(View.GONE);
    }

      
}
