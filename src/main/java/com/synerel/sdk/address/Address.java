/*
 * Entry points for the address screens: listing the saved addresses, or editing one address and
 * reporting the result to a callback.
 */
package com.synerel.sdk.address;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.synerel.sdk.address.control.ModifyAddressCallback;
import com.synerel.sdk.address.control.ModifyAddressParam;
import com.synerel.sdk.address.ui.AddressListActivity;
import com.synerel.sdk.address.ui.ModifyAddressActivity;

/**
 * 收货地址入口
 */
public class Address {

    public static void manageAddress(FragmentActivity activity) {
        AddressListActivity.manageAddress(activity);
    }

    public static void modifyAddress(Context context, ModifyAddressParam param, ModifyAddressCallback callback) {
        // The parameter and callback are stored in the shared AddressController before the screen
        // opens. A later call replaces them, so only the latest edit's callback is kept.
        AddressCreator.getAddressController().setModifyAddress(param, callback);
        ModifyAddressActivity.modifyAddress(context);
    }
}
