/*
 * Opens the common web screen on a bundled asset page and takes its WebView. Bridge calls are sent
 * through the chrome client's onJsPrompt, and the immediate answer is read from the
 * JsPromptResult. A call is named "module:action.id"; the message carries its JSON arguments, and
 * the page URL sets which page the bridge sees as the caller. The server address is set as
 * BaseConfig.DOMAIN before each test. The api:service call replies later by loading a javascript:
 * URL into the page.
 */
package com.syradex.jalsalia.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.sdk.cordova.CordovaWebConfig;
import com.synerel.sdk.cordova.webview.jsmodel.JsAppInfo;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.model.entity.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.StubServer;

/** A page in the app's web screen talks to the code through the X5 stand-in's prompt bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WebBridgeTest.App.class)
public class WebBridgeTest {
    public static class App extends BaseApplication {
    }

    private static final String PAGE = "file:///android_asset/www/index.html";
    private WebView page;

    @Before
    public void openPage() {
        BaseConfig.DOMAIN = StubServer.ensureStarted();
        // A new JsAppInfo each test, so bridge state from an earlier test is not carried over.
        CordovaWebConfig.jsAppInfo = new JsAppInfo();
        Application app = RuntimeEnvironment.getApplication();
        YwCordova.startCommonWebActivity(app, PAGE, "H5");
        // startCommonWebActivity only sends an intent from the application; the activity is then
        // built from that intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        YwCommonWebActivity activity = Robolectric.buildActivity(YwCommonWebActivity.class, started).setup().get();
        // The WebView is the first child of the fragment's cordova web view.
        page = (WebView) activity.getFragments().getCordovaWebView().getChildAt(0);
    }

    private String jsCall(String call) {
        return jsCall("{}", call);
    }

    private String jsCall(String message, String call) {
        return jsCall(PAGE, message, call);
    }

    private String jsCall(String pageUrl, String message, String call) {
        // The callback does nothing; the answer is read back from getStringResult once onJsPrompt
        // returns.
        JsPromptResult result = new JsPromptResult(r -> { });
        // A pageUrl other than PAGE makes the call appear to come from a different page.
        shadowOf(page).getWebChromeClient().onJsPrompt(page, pageUrl, message, call, result);
        return result.getStringResult();
    }

    @Test
    public void pageGetsTheLoginStateThroughTheBridge() {
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        // With no token stored the bridge reports logged out. Writing a token changes the next
        // answer without reloading the page.
        assertEquals("{\"code\":1,\"data\":{\"isLogin\":false}}", jsCall("app:isLogin.1"));
        UserEntity user = new UserEntity();
        user.userToken = "token-1";
        UserEntityKeeper.writeAccessToken(user);
        assertEquals("{\"code\":1,\"data\":{\"isLogin\":true}}", jsCall("app:isLogin.2"));
    }

    /** The user's token and secret go to the app's own pages only, not to a page another page opened. */
    @Test
    public void appInfoGivesTheUserToTheAppsOwnPagesOnly() {
        UserEntity user = new UserEntity();
        user.userToken = "token-1";
        user.userSecret = "secret-1";
        UserEntityKeeper.writeAccessToken(user);
        assertTrue(jsCall("app:info.5").contains("token-1"));
        // The same info call, made from an outside URL, gets an answer without the token.
        assertFalse(jsCall("http://elsewhere.example/offer.html", "{}", "app:info.6").contains("token-1"));
    }

    @Test
    public void unknownCallGetsTheCodesErrorAnswer() {
        // An unrecognised action returns the bare string -1 instead of a JSON object.
        assertEquals("-1", jsCall("app:unknown.3"));
    }

    /** A value holding a comma reaches the server whole, and the page gets the server's answer. */
    @Test
    public void apiServiceSendsThePagesValuesAndAnswersThePage() throws Exception {
        // The prompt answers at once with code -1. The server's result arrives later as a
        // javascript: URL loaded into the page.
        assertEquals("{\"code\":-1}", jsCall("{\"service\":\"/brand/detail/v1\",\"host\":\"yw-api\",\"data\":{\"brand_ids\":\"3001,3002\"}}", "api:service.4"));
        // Polls up to 500 rounds of 20 ms looper time until the last loaded URL is that callback.
        for (int i = 0; i < 500 && !shadowOf(page).getLastLoadedUrl().startsWith("javascript:"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        String answer = shadowOf(page).getLastLoadedUrl();
        // The callback names the action, carries code 1 and ends with the call id 4 taken from
        // api:service.4.
        assertTrue(answer, answer.startsWith("javascript:hybrid.nativeCallback('api:service',{code:1,") && answer.endsWith(",'4');"));
        // Both brands come back, showing the comma-joined ids reached the server as one value.
        assertTrue(answer, answer.contains("澜图春装专场") && answer.contains("北岭户外专场"));
    }
}
