package com.synerel.sdk.customui.dialog;

import android.content.DialogInterface;

/**
 * A button listener that decides whether the click closes the dialog.
 */
public interface CustomDialogOnClickListener extends DialogInterface.OnClickListener {

    boolean triggerDismiss(DialogInterface dialog);
}
