/*
 * Links checkout to the address editor to collect a consignee's ID card.
 */
package com.synerel.sdk.checkout.control;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.address.Address;
import com.synerel.sdk.address.control.ModifyAddressCallback;
import com.synerel.sdk.address.control.ModifyAddressParam;
import com.synerel.sdk.address.model.entity.AddressInfo;

public class CheckoutFlow {

    /**
     * 为结算补全收货人身份证：修改 verifyIntent 的 "address"，要求填写身份证
     */
    public void enterCheckoutIdCardVerify(Context context, Intent verifyIntent, final CheckoutIdcardVerifyCallback callback) {
        // The intent must carry a serializable AddressInfo under "address". The true flag makes
        // the editor demand the ID card, and the modified address is not passed on, only success
        // or cancel.
        AddressInfo address = (AddressInfo) verifyIntent.getSerializableExtra("address");
        Address.modifyAddress(context, new ModifyAddressParam(address, true), new ModifyAddressCallback() {
            @Override
            public void onAddressModified(AddressInfo modifiedResult) {
                callback.onSuccess();
            }

            @Override
            public void onUserCanceled() {
                callback.onCanceled();
            }
        });
    }
}
