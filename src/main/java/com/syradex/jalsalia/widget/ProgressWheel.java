/*
 * Exposes the library's progress wheel under this package through its code and XML constructors,
 * with no behaviour of its own.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Material circular spinner / progress wheel.
 */
public class ProgressWheel extends com.pnikosis.materialishprogress.ProgressWheel {
    public ProgressWheel(Context context) {
        super(context);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
