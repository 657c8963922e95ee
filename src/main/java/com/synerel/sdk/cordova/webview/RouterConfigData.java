/*
 * Resolves a router URI to a ClassInfo that names the Activity to open. detachUrl first asks each
 * entry of extrasRouterClass. Only when the URI scheme equals CordovaWebConfig.scheme does it then
 * ask each entry of routerClass. The first entry whose detach returns true wins; otherwise the
 * result is null. The base ClassInfo.detach and call both return false, so only a subclass that
 * overrides detach can match.
 */
package com.synerel.sdk.cordova.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.synerel.sdk.cordova.CordovaWebConfig;

import java.net.URI;
import java.util.HashMap;

public class RouterConfigData {
	private static final HashMap<String, ClassInfo> routerMap = new HashMap<String, ClassInfo>() {
        private static final long serialVersionUID = 12453545L;
    };
    public static ClassInfo[] routerClass = new ClassInfo[]{
    };
    // 直接注册的 uri list
    public static ClassInfo[] extrasRouterClass = null;

    public static class ClassInfo {
        /**
         * Not set by the constructor and stays null until assigned.
         */
        public Bundle bundle;
        public final Class<? extends Activity> routerClass;

        public ClassInfo(Class<? extends Activity> demoClass) {
            this.routerClass = demoClass;
        }

        public boolean detach(URI routerUri) {
            return false;
        }

        public boolean call(URI routerUri, String methodName, Context context) {
            return false;
        }
    }

    public static ClassInfo detachUrl(URI routerUri) {
        if (extrasRouterClass != null) {
            for (ClassInfo info : extrasRouterClass) {
                if (info.detach(routerUri)) {
                    return info;
                }
            }
        }

        String scheme = routerUri.getScheme();
        // getScheme is null for relative URIs such as "page/home", so those skip routerClass and
        // resolve to null unless an extras entry matched.
        if (scheme != null && scheme.equals(CordovaWebConfig.scheme)) {
            for (ClassInfo info : routerClass) {
                if (info.detach(routerUri)) {
                    return info;
                }
            }
        }
        return null;
    }
}
