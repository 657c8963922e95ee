/*
 * Activity base whose static helpers open dialogs through DialogUtils and route button callbacks
 * to one listener held in a static field. An instance installs that listener with
 * setDialogEventListener and, when destroyed, clears it only if its own listener is still the
 * shared one. The show methods read the static field at the moment they are called, so any context
 * can use them. They pass null when no listener has been set or it has been cleared.
 */
package com.velrara.sdk.uilib.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.customui.activity.BaseActivity;
import com.velrara.sdk.uilib.ui.DialogEventListener;
import com.velrara.sdk.uilib.ui.utils.DialogUtils;

/**
 * 提供简易的Dialog调用
 */
public class BaseDialogActivity extends BaseActivity {

    /**
     * Static, so every instance shares one listener: the last setDialogEventListener call applies
     * to all static show methods until the activity that set it is destroyed.
     */
    private static DialogEventListener mDialogEventListener;

    /**
     * Records which listener this instance installed so onDestroy can tell whether another
     * activity has since replaced it.
     */
    private DialogEventListener mOwnDialogEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Identity check: if activity A sets L1 and activity B then sets L2, destroying A leaves
        // L2 in place, and only destroying B clears it.
        if (mOwnDialogEventListener != null && mDialogEventListener == mOwnDialogEventListener) {
            mDialogEventListener = null;
        }
        mOwnDialogEventListener = null;
        super.onDestroy();
    }

    @Override
    protected int provideLayoutResId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    public void setDialogEventListener(DialogEventListener dialogEventListener) {
        // Writes both fields, so the newest caller's listener replaces the shared one for every
        // activity.
        mDialogEventListener = dialogEventListener;
        mOwnDialogEventListener = dialogEventListener;
    }

    /**
     * 显示自定义的按钮Dialog
     */
    public static void showCustomButtonDialog(Context context, String title, String message, String positiveStr, String negativeStr, String neutralStr, int eventId) {
        // eventId is passed on unchanged so the shared listener can tell which dialog produced the
        // button callback.
        DialogUtils.showCustomButtonDialog(context, title, message, positiveStr, negativeStr, neutralStr, eventId, mDialogEventListener);
    }

    /**
     * 带有图标构造
     */
    public static void showIconDialog(Context context, String title, String message, Drawable drawable, String positiveStr, String negativeStr, String neutralStr, int eventId) {
        DialogUtils.showIconDialog(context, title, message, drawable, positiveStr, negativeStr, neutralStr, eventId, mDialogEventListener);
    }

    /**
     * 默认的Dialog样式
     */
    public static void showDefaultDialog(Context context, String title, String message, int eventId) {

        DialogUtils.showDefaultDialog(context, title, message, eventId, mDialogEventListener);
    }

    /**
     * 自定义的弹窗
     */
    public static void showCustomDialog(Context context, String title, View customView, String positiveStr, String negativeStr, String neutralStr, int eventId) {

        DialogUtils.showCustomDialog(context, title, customView, positiveStr, negativeStr, neutralStr, eventId, mDialogEventListener);
    }

}
