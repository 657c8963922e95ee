package com.synerel.sdk.address.control;

/**
 * Holds the address being edited and who is told of the result while the edit screen is open.
 */
public class AddressController {
    protected ModifyAddressParam mModifyParam;
    protected ModifyAddressCallback mModifyCallback;

    public void setModifyAddress(ModifyAddressParam param, ModifyAddressCallback callback) {
        mModifyParam = param;
        mModifyCallback = callback;
    }

    public ModifyAddressParam getModifyAddressParam() {
        return mModifyParam;
    }

    public ModifyAddressCallback getModifyAddressCallback() {
        return mModifyCallback;
    }
}
