/*
 * Reports how an address edit ended: saved address or cancellation.
 */
package com.synerel.sdk.address.control;

import com.synerel.sdk.address.model.entity.AddressInfo;

public interface ModifyAddressCallback {
    void onAddressModified(AddressInfo modifiedResult);

    void onUserCanceled();
}
