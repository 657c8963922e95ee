/*
 * A base fragment keeps one dialog event listener, shared by every instance, and offers static
 * helpers that show dialogs through DialogUtils with that listener. A subclass registers a
 * listener with setDialogEventListener and then calls a show method. Button clicks reach the
 * listener with the eventId passed to that method. Destroying the fragment that is registered as
 * the listener clears it.
 */
package com.velrara.sdk.uilib.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.customui.fragment.BaseFragment;
import com.velrara.sdk.uilib.ui.DialogEventListener;
import com.velrara.sdk.uilib.ui.utils.DialogUtils;

/**
 * Use this class to extends.
 */
public class BasicDialogFragment extends BaseFragment {

    /**
     * This field is static, so the listener set last by any instance gets clicks from dialogs
     * shown by every static method. When it is null, clicks are ignored, because DialogUtils
     * checks for null.
     */
    private static DialogEventListener mDialogEventListener;

    public void setDialogEventListener(final DialogEventListener dialogEventListener) {
        mDialogEventListener = dialogEventListener;
    }

    public static void showCustomButtonDialog(Context context, String title, String message, String pBText,
            String cBText, String nBText, int eventId) {
        // The current listener is captured into the button callbacks at this point, so a later
        // setDialogEventListener call does not change buttons that are already attached.
        DialogUtils.showCustomButtonDialog(context, title, message, pBText, cBText, nBText, eventId, mDialogEventListener);
    }


    public static void showIconDialog(Context context, String title, String message, Drawable icon, String pBText,
            String cBText, String nBText, int eventId) {
        DialogUtils.showIconDialog(context, title, message, icon, pBText, cBText, nBText, eventId, mDialogEventListener);
    }

    public static void showDefaultDialog(Context context, String title, String message, int eventId) {
        DialogUtils.showDefaultDialog(context, title, message, eventId, mDialogEventListener);
    }


    public static void showCustomDialog(Context context, String title, View customView, String pBText, String cBText,
            String nBText, int eventId) {
        DialogUtils.showCustomDialog(context, title, customView, pBText, cBText, nBText, eventId, mDialogEventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cleared only when it is this same fragment, so destroying one fragment
        // does not remove a listener that another fragment registered.
        if (mDialogEventListener == this) {
            mDialogEventListener = null;
        }
    }

    @Override
    protected int provideLayoutResId() {
        return 0;
    }

    @Override
    protected void initView(View root) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(View root, Bundle savedInstanceState) {

    }
}
