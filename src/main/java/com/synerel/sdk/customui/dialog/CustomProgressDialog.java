/*
 * Loading dialog whose circular progress spins only while it is shown. show starts the spinner
 * after the window is displayed, and dismiss stops it before closing. The user can cancel it with
 * back but not by touching outside.
 */
package com.synerel.sdk.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.synerel.sdk.customui.R;

public class CustomProgressDialog extends Dialog {
    private ProgressBarCircularIndeterminate mLoadingProgress;

    public CustomProgressDialog(Context context) {
        super(context, R.style.CustomUIStyle_SimpleProgressDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.custom_dialog_loadingview);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Looked up after setContentView, because the view exists only once the layout is
        // inflated.
        if (mLoadingProgress == null) {
            mLoadingProgress = (ProgressBarCircularIndeterminate) findViewById(R.id.loading_progress_show);
        }
    }

    private void stopProgressLoading() {
        // The spinning-state checks make repeated show or dismiss calls leave the spinner
        // unchanged.
        if (mLoadingProgress != null && mLoadingProgress.isSpinning()) {
            mLoadingProgress.stopSpinning();
        }
    }

    private void startProgressLoading() {
        if (mLoadingProgress != null && !mLoadingProgress.isSpinning()) {
            mLoadingProgress.spin();
        }
    }

    @Override
    public void dismiss() {
        stopProgressLoading();
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        startProgressLoading();
    }
}
