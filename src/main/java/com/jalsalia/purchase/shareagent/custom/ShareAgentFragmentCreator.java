/*
 * Maps a fragment type to a Fragment through a global creator that can be replaced, backed by a
 * built-in default. getFragment asks the current creator first and falls back to the default when
 * it returns null, so a custom creator only has to handle the types it changes.
 */
package com.jalsalia.purchase.shareagent.custom;

import android.support.v4.app.Fragment;

import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.jalsalia.purchase.shareagent.ui.fragment.ShareAgentFragment;

public class ShareAgentFragmentCreator implements ISDKFragmentCreator {

    private static ISDKFragmentCreator defaultFragmentCreator = new ShareAgentFragmentCreator();

    private static ISDKFragmentCreator iSDKFragmentCreator = defaultFragmentCreator;

    @Override
    public Fragment creatorFragment(SDKFragmentType sdkType) {
        Fragment fragment = null;
        switch (sdkType){
            case SDK_Share_Fragment:
                fragment = new ShareAgentFragment();
                break;
            default:break;
        }
        return fragment;
    }

    public static final ISDKFragmentCreator getFragmentCreator() {
        return iSDKFragmentCreator;
    }

    /**
     * A null argument is ignored, so the current creator stays in place.
     */
    public static void setFragmentCreator(ISDKFragmentCreator fragmentCreator) {
        if (null != fragmentCreator) {
            iSDKFragmentCreator = fragmentCreator;
        }
    }

    public static Fragment getFragment(SDKFragmentType type){
        Fragment fragment = null;
        if (iSDKFragmentCreator != null){
            fragment = iSDKFragmentCreator.creatorFragment(type);
            if (fragment == null) {
                fragment = defaultFragmentCreator.creatorFragment(type);
            }
        }
        return fragment;
    }
}
