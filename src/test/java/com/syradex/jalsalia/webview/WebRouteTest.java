package com.syradex.jalsalia.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.synerel.sdk.base.utils.BaseConfig;
import com.syradex.jalsalia.brand.detail.ui.activity.BrandDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A syradex:// link followed inside a web page opens the app screen the link names. */
@RunWith(RobolectricTestRunner.class)
public class WebRouteTest {
    @Test
    public void syradexLinkInAPageOpensTheScreenItNames() {
        BaseConfig.DOMAIN = StubServer.ensureStarted();
        WebViewConfig.initWebViewConfig();
        Application app = RuntimeEnvironment.getApplication();
        YwCordova.startCommonWebActivity(app, "file:///android_asset/www/index.html", null);
        // Under Robolectric, starting an activity only records its intent, so the test pops that
        // intent and builds and sets up the activity itself.
        YwCommonWebActivity activity = Robolectric.buildActivity(YwCommonWebActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        WebView page = (WebView) activity.getFragments().getCordovaWebView().getChildAt(0);

        // A true result means the client took the link over instead of letting the WebView load
        // it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "syradex://brand/5001"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BrandDetailActivity.class.getName(), next.getComponent().getClassName());
        // The screen receives the whole link unchanged in its router_url extra.
        assertEquals("syradex://brand/5001", next.getStringExtra("router_url"));

        // A link whose data part is not a valid escape still opens its screen.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "syradex://brand/5001/vip_dt/50%"));
        // getNextStartedActivity hands back started intents in order, so this is the one the
        // second link produced.
        assertEquals(BrandDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
