// Stand-in for the X5 SDK's CookieSyncManager: syncing flushes the platform WebView's cookie store.
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {
    private static final CookieSyncManager INSTANCE = new CookieSyncManager();

    public static CookieSyncManager createInstance(Context context) {
        return INSTANCE;
    }

    public static CookieSyncManager getInstance() {
        return INSTANCE;
    }

    public void startSync() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
