/*
 * Contract for creating an SDK screen from an SDKFragmentType. Returning null tells
 * FragmentCreator.getFragment and PayFragmentCreator.getFragment to fall back to their default
 * creator.
 */
package com.synerel.sdk.custom;

import android.support.v4.app.Fragment;

public interface ISDKFragmentCreator {

    Fragment creatorFragment(SDKFragmentType type);

    /**
     * Covers both the general screens and the pay screens. FragmentCreator's default builds most
     * of them; PayFragmentCreator's builds only SDK_PayTypeSelectFragment.
     */
    enum SDKFragmentType {
        SDK_CartFragment,
        SDK_NewCheckoutMainFragment,
        SDK_PayTypeSelectFragment,
        SDK_AddressAdminFragment,
        SDK_AddressSelectFragment,
        SDK_AddAddressFragment,
        SDK_UpdateAddressFragment,
        SDK_OrderAllFragment,
        SDK_OrderUnPaidFragment,
        SDK_OrderUnReceiveFragment,
        SDK_OrderDetailFragment,
        SDK_OrderUnPaidDetailFragment,
        SDK_OrderUnReceiveDetailFragment,
        SDK_ReturnGoodsListFragment,
        SDK_ReturnDetailFragment,
        SDK_ReturnExplainFragment,
        SDK_ReturnSuccessFragment,
        SDK_Share_Fragment
    }
}
