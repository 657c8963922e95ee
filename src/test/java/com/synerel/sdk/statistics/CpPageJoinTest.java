/*
 * Replaces the log strategy with one that only caches logs into a list, then enters a page
 * carrying a property and an origin and fires one event. The cached logs are read back in order:
 * the page log must keep the page name, origin and property as given, and the event log must carry
 * the same page_id and the mid set on SdkConfig.
 */
package com.synerel.sdk.statistics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.viplog.mechanism.DataStrategy;
import com.jalsalia.sdk.viplog.param.LEventParam;
import com.jalsalia.sdk.viplog.param.LPageParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CpPageJoinTest {

    @Test
    public void pageKeepsItsTextOriginAndLaterEventsPointAtIt() {
        final List<Object> logs = new ArrayList<Object>();
        // Nothing is sent or saved, so the logs stay in the list in the order they were made:
        // index 0 is the page, index 1 the event.
        DataStrategy.setStrategy(new DataStrategy.DataStrategyImpl() {
            public void send() {}
            public void save() {}
            public boolean empty() { return logs.isEmpty(); }
            public void cache(Object log) { logs.add(log); }
            public boolean isMetContinuousErrors() { return false; }
        });
        SdkConfig.self().setMid("m1");

        CpPage page = new CpPage("page_goods_list");
        CpPage.property(page, "{\"brand_id\":\"7\"}");
        // Property and origin are both set before enter, and both appear unchanged in the page
        // log.
        CpPage.setOrigin("{\"origin_id\":\"3\"}", page);
        CpPage.enter(page);
        CpEvent.trig("active_add_cart", "g1");

        LPageParam p = (LPageParam) logs.get(0);
        assertEquals("page_goods_list", p.page);
        assertEquals("{\"origin_id\":\"3\"}", p.page_origin);
        assertEquals("{\"brand_id\":\"7\"}", p.page_propety);
        LEventParam e = (LEventParam) logs.get(1);
        assertEquals("active_add_cart", e.activity);
        // The event fired after enter is joined to that page by sharing its page_id.
        assertEquals(p.page_id, e.page_id);
        assertEquals("m1", e.mid);
        DataStrategy.setStrategy(null);
    }
}
