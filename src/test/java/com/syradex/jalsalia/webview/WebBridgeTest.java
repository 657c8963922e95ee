package com.syradex.jalsalia.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
        CordovaWebConfig.jsAppInfo = new JsAppInfo();
        Application app = RuntimeEnvironment.getApplication();
        YwCordova.startCommonWebActivity(app, PAGE, "H5");
        Intent started = shadowOf(app).getNextStartedActivity();
        YwCommonWebActivity activity = Robolectric.buildActivity(YwCommonWebActivity.class, started).setup().get();
        page = (WebView) activity.getFragments().getCordovaWebView().getChildAt(0);
    }

    private String jsCall(String call) {
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(page).getWebChromeClient().onJsPrompt(page, PAGE, "{}", call, result);
        return result.getStringResult();
    }

    @Test
    public void pageGetsTheLoginStateThroughTheBridge() {
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        assertEquals("{\"code\":1,\"data\":{\"isLogin\":false}}", jsCall("app:isLogin.1"));
        UserEntity user = new UserEntity();
        user.userToken = "token-1";
        UserEntityKeeper.writeAccessToken(user);
        assertEquals("{\"code\":1,\"data\":{\"isLogin\":true}}", jsCall("app:isLogin.2"));
    }

    @Test
    public void unknownCallGetsTheCodesErrorAnswer() {
        assertEquals("-1", jsCall("app:unknown.3"));
    }
}
