package com.synerel.sdk.warehouse.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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
        WareHouseHelper.updateWareHouse(app, "VIP_CD", "105103101");
        String[] province = {null};
        WareHouseHelper.getCurrentProvince(name -> province[0] = name, true);
        for (int i = 0; i < 100 && province[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("四川", province[0]);
    }
}
