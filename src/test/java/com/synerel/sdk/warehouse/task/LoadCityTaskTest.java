/*
 * Stores a warehouse list with one province whose id has nine digits, makes VIP_CD with that id
 * the current warehouse, then asks WareHouseHelper for the current province and waits for its
 * callback. The answer must be the list entry's short name, found even though the stored id is
 * shorter than the list's.
 */
package com.synerel.sdk.warehouse.task;

import static com.syradex.jalsalia.session.ui.activity.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.synerel.sdk.warehouse.WareHouseHelper;
import com.synerel.sdk.warehouse.util.WareHousePreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoadCityTaskTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /** The stored warehouse keeps six characters of a longer province id, and its province is still found. */
    @Test
    public void currentProvinceOfALongProvinceIdIsFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WareHousePreferencesUtils.addConfigInfo(app, "warehouse_json",
                "[{\"province_id\":\"105103101\",\"province_name\":\"四川省\",\"short_name\":\"四川\",\"warehouse\":\"VIP_CD\"}]");
        // Per the class comment only six characters of "105103101" are kept, so the lookup must
        // still match the nine-digit entry above.
        WareHouseHelper.updateWareHouse(app, "VIP_CD", "105103101");
        String[] province = {null};
        // The callback writes into a one-element array because a lambda can only capture
        // effectively final locals; await polls until it is filled.
        WareHouseHelper.getCurrentProvince(name -> province[0] = name, true);
        await(() -> province[0] != null);
        // The short_name "四川" is expected, not the province_name "四川省".
        assertEquals("四川", province[0]);
    }
}
