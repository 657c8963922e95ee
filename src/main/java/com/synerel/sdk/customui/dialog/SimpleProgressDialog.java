package com.synerel.sdk.customui.dialog;

import android.content.Context;

/**
 * One progress dialog at a time: show replaces the one showing, dismiss closes it.
 */
public class SimpleProgressDialog {

    private static CustomProgressDialog sDialog;

    public static void show(Context context) {
        dismiss();
        sDialog = new CustomProgressDialog(context);
        sDialog.show();
    }

    public static void dismiss() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }
}
