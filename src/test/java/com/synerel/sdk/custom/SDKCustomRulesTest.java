/*
 * Checks the SDK's three swappable hooks through their static registries: the session flow held by
 * SessionCreator, tips and warehouse from CartSupport falling back to SDKSupport, and fragments
 * from FragmentCreator falling back to the SDK's own screens. Each test installs a replacement,
 * asserts through the static getters, then installs a default again, because these registries are
 * static and would otherwise carry the replacement into later tests.
 */
package com.synerel.sdk.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.synerel.sdk.cart.ui.fragment.AddAddressFragment;
import com.synerel.sdk.custom.ISDKFragmentCreator.SDKFragmentType;
import com.synerel.sdk.session.control.flow.SessionFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKCustomRulesTest {

    @Test
    public void creatorMakesTheDefaultOnceAndHandsOutACustomFlowOnceSet() {
        // The first get creates a flow, and the assertion below pins that later gets return that
        // same instance until one is set.
        SessionFlow first = SessionCreator.getSessionFlow();
        assertSame(first, SessionCreator.getSessionFlow());
        SessionFlow custom = new SessionFlow();
        SessionCreator.setSessionFlow(custom);
        assertSame(custom, SessionCreator.getSessionFlow());
        // Setting null drops the custom flow; the test only asserts that the next get no longer
        // returns it.
        SessionCreator.setSessionFlow(null);
        assertNotSame(custom, SessionCreator.getSessionFlow());
    }

    @Test
    public void cartHooksGoToTheHostSupportUnlessACartSupportIsInstalled() {
        final StringBuilder seen = new StringBuilder();
        // The host support tags what it handles with "sdk:" and answers "W1", so the assertions
        // can tell which hook served each call.
        SDKSupport.setSDKSupport(new DefaultSDKSupport() {
            @Override
            public void showTip(Context context, String content) {
                seen.append("sdk:").append(content).append(';');
            }

            @Override
            public String getWarehouse() {
                return "W1";
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        // No cart support with its own showTip is installed yet, so this tip is expected to reach
        // the host support as "sdk:a;".
        CartSupport.showTip(context, "a");
        assertEquals("W1", CartSupport.getWarehouse(context));
        CartSupport.setCartSupport(new DefaultCartSupport() {
            @Override
            public void showTip(Context context, String content) {
                seen.append("cart:").append(content).append(';');
            }
        });
        CartSupport.showTip(context, "b");
        // Trace: the first tip gave "sdk:a;" and the second gave "cart:b;" once cart support was
        // set, so "b" never reached the host support.
        assertEquals("sdk:a;cart:b;", seen.toString());
        CartSupport.setCartSupport(new DefaultCartSupport());
        SDKSupport.setSDKSupport(new DefaultSDKSupport());
    }

    @Test
    public void registeredFragmentCreatorWinsAndTheSdkFragmentFillsTheTypesItLeaves() {
        final Fragment custom = new Fragment();
        FragmentCreator.setFragmentCreator(new ISDKFragmentCreator() {
            @Override
            public Fragment creatorFragment(SDKFragmentType type) {
                // Only SDK_OrderAllFragment gets the custom fragment; every other type gets null,
                // which leaves the choice to the SDK.
                return type == SDKFragmentType.SDK_OrderAllFragment ? custom : null;
            }
        });
        assertSame(custom, FragmentCreator.getFragment(SDKFragmentType.SDK_OrderAllFragment));
        // The creator's null for the address type makes FragmentCreator fall back to the SDK's
        // AddAddressFragment.
        assertTrue(FragmentCreator.getFragment(SDKFragmentType.SDK_AddAddressFragment) instanceof AddAddressFragment);
        FragmentCreator.setFragmentCreator(new FragmentCreator());
    }
}
