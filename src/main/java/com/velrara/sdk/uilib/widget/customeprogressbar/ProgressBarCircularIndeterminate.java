/*
 * The superclass's indeterminate circular progress bar under this package's name, built with
 * layout attributes.
 */
package com.velrara.sdk.uilib.widget.customeprogressbar;

import android.content.Context;
import android.util.AttributeSet;

public class ProgressBarCircularIndeterminate extends com.synerel.sdk.customui.dialog.ProgressBarCircularIndeterminate {

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
