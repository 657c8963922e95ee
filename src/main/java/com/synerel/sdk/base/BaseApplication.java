/*
 * Keeps the application Context and a main-looper Handler in static fields for global use, and
 * creates an AQueryConfig on start.
 */
package com.synerel.sdk.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.androidquery.util.AQueryConfig;

/**
 * SDK 的 Application 基类：保存全局 Context 与主线程 Handler，并完成 AQuery 的全局配置。
 */
public abstract class BaseApplication extends Application {
    private static Context sAppContext;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this runs, so helpers that read it must not be called
        // earlier.
        sAppContext = getApplicationContext();
        new AQueryConfig();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static Handler getHandler() {
        return sHandler;
    }
}
