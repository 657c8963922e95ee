/*
 * Shows the saved delivery addresses and sends taps to the add or modify address screens. initView
 * builds the list adapter and empty view. initListener wires the taps and needs the empty view
 * that initView set. initData loads the list from the address manager behind a progress indicator.
 * onResume redraws, so edits made on the modify screen appear on return. Rows are drawn by the
 * adapter that CartAdapterCreator builds, not here.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.synerel.sdk.address.AddressCreator;
import com.synerel.sdk.address.control.ModifyAddressParam;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.address.model.request.GetAddressParam;
import com.synerel.sdk.address.ui.ModifyAddressActivity;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.ISDKAdapterCreator.SDKAdapterType;
import com.synerel.sdk.customui.fragment.BaseFragment;

/**
 * 收货地址管理：列表取自地址管理器，点一行修改该地址；回到本页时按管理器的最新列表重绘。
 */
public class AddressAdminFragment extends BaseFragment {
    protected ListView mAddressList_LV;
    protected BaseAdapter mAddressListAdapter;

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_address_admin_fragment;
    }

    @Override
    protected void initView(View rootView) {
        mAddressList_LV = (ListView) rootView.findViewById(R.id.address_list_lv);
        mAddressListAdapter = CartAdapterCreator.getInstance().createAdapter(getActivity(), SDKAdapterType.SDK_ADAPTER_TYPE_ADDRESS_LIST);
        // ListView shows this view whenever the adapter reports no rows, so the same view is the
        // add-address entry when there are no addresses.
        mAddressList_LV.setEmptyView(rootView.findViewById(R.id.address_empty_add));
    }

    @Override
    protected void initListener() {
        // getEmptyView returns the view set in initView; before initView it would be null.
        mAddressList_LV.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterAddAddress();
            }
        });
        mAddressList_LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Rows that are not AddressInfo are ignored. The tapped address goes into the
                // address controller before the activity opens, because UpdateAddressFragment
                // reads it from there in initData. false means no ID card check, and with the null
                // callback UpdateAddressFragment skips its onAddressModified notice.
                if (item instanceof AddressInfo) {
                    AddressCreator.getAddressController().setModifyAddress(new ModifyAddressParam((AddressInfo) item, false), null);
                    ModifyAddressActivity.modifyAddress(getActivity());
                }
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        mAddressList_LV.setAdapter(mAddressListAdapter);
        CartSupport.showProgress(getActivity());
        // Both outcomes hide the progress and redraw; on failure the server message is shown
        // first.
        AddressCreator.getAddressManager().requestAddressList(new GetAddressParam(), new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                CartSupport.hideProgress(getActivity());
                updateDataToUI(true);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.hideProgress(getActivity());
                CartSupport.showError(getActivity(), status.getMessage());
                updateDataToUI(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateDataToUI(true);
    }

    /**
     * noError tells overrides whether the load succeeded; this version redraws either way.
     */
    protected void updateDataToUI(boolean noError) {
        mAddressListAdapter.notifyDataSetChanged();
    }

    protected void enterAddAddress() {
        ModifyAddressActivity.addAddress(getActivity());
    }
}
