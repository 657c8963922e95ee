/*
 * Lets an injected handler intercept each overridden lifecycle callback. For every callback, the
 * handler is first called with BEFORE; if it returns true, the superclass callback and the AFTER
 * call are both skipped. Otherwise the superclass runs and the handler is called again with AFTER.
 * With no handler set, each callback simply calls through to the superclass.
 */
package com.synerel.sdk.customui.activity;

import android.os.Bundle;

import com.synerel.sdk.customui.md.activity.BaseAppCompatAcitvity;

/**
 * 拦截基类Activity的生命周期
 */
public abstract class LifeCycleHandledActivity extends BaseAppCompatAcitvity {

    /**
     * Null by default; a callback is intercepted only if the handler was set before it fires, for
     * example before a subclass calls super.onCreate.
     */
    protected IBaseActivityLifeCycleEventHandler mLifeCycleHandler;

    protected void setLifeCycleEventHandler(IBaseActivityLifeCycleEventHandler injector) {
        this.mLifeCycleHandler = injector;
    }

    /**
     * Passed as the single argument, so one handler method covers both phases: true before the
     * superclass call, false after it.
     */
    private static final boolean BEFORE = true;
    private static final boolean AFTER = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no handler the condition is false and the superclass always runs; the result of the
        // AFTER call is ignored.
        if (!(mLifeCycleHandler != null && mLifeCycleHandler.onCreate(BEFORE))) {
            super.onCreate(savedInstanceState);
            if (mLifeCycleHandler != null) {
                mLifeCycleHandler.onCreate(AFTER);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (!(mLifeCycleHandler != null && mLifeCycleHandler.onDestroy(BEFORE))) {
            super.onDestroy();
            if (mLifeCycleHandler != null) {
                mLifeCycleHandler.onDestroy(AFTER);
            }
        }
    }

    @Override
    protected void onStart() {
        if (!(mLifeCycleHandler != null && mLifeCycleHandler.onStart(BEFORE))) {
            super.onStart();
            if (mLifeCycleHandler != null) {
                mLifeCycleHandler.onStart(AFTER);
            }
        }
    }

    @Override
    protected void onStop() {
        if (!(mLifeCycleHandler != null && mLifeCycleHandler.onStop(BEFORE))) {
            super.onStop();
            if (mLifeCycleHandler != null) {
                mLifeCycleHandler.onStop(AFTER);
            }
        }
    }

    @Override
    protected void onPause() {
        if (!(mLifeCycleHandler != null && mLifeCycleHandler.onPause(BEFORE))) {
            super.onPause();
            if (mLifeCycleHandler != null) {
                mLifeCycleHandler.onPause(AFTER);
            }
        }
    }

    @Override
    protected void onResume() {
        if (!(mLifeCycleHandler != null && mLifeCycleHandler.onResume(BEFORE))) {
            super.onResume();
            if (mLifeCycleHandler != null) {
                mLifeCycleHandler.onResume(AFTER);
            }
        }
    }

    @Override
    protected void onRestart() {
        if (!(mLifeCycleHandler != null && mLifeCycleHandler.onRestart(BEFORE))) {
            super.onRestart();
            if (mLifeCycleHandler != null) {
                mLifeCycleHandler.onRestart(AFTER);
            }
        }
    }
}
