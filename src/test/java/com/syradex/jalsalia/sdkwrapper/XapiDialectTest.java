/*
 * Checks how the SDK wrapper sends request parameters and which API result codes count as success,
 * under Robolectric with a plain Application.
 */
package com.syradex.jalsalia.sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syradex.jalsalia.brand.model.request.FavorListParam;
import com.syradex.jalsalia.common.YouWuManagerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XapiDialectTest {

    @Test
    public void xapiParamsGoOutUnderTheirOwnNamesWithoutTheSecret() {
        FavorListParam param = new FavorListParam();
        param.setUser_token("tok");
        param.tokenSecret = "sec";
        Map<String, String> sent = AqueryCallbackSupportUtil.toMap(param);
        assertEquals("tok", sent.get("user_token"));
        // Neither b_id nor client is set above, so toMap must supply these values from the
        // parameter's own defaults.
        assertEquals("5", sent.get("b_id"));
        assertEquals("android", sent.get("client"));
        // Both the key and the value are checked, so the secret can't go out under some other name
        // either.
        assertFalse(sent.containsKey("tokenSecret") || sent.containsValue("sec"));
    }

    @Test
    public void successCodesOfBothBackendsCount() {
        YouWuManagerConfig config = new YouWuManagerConfig();
        // Both 1 and 200 must pass, while 0 must not.
        assertTrue(config.isAPISuccessCode(1) && config.isAPISuccessCode(200));
        assertFalse(config.isAPISuccessCode(0));
    }
}
