/*
 * Extends the uilib PullToNextLayout so callers can register the listener type this package names.
 * setOnItemSelectListener wraps that listener in a uilib OnItemSelectListener. The wrapper passes
 * each selection's position and trigger view straight through.
 */
package com.velrara.sdk.product.ui.widget.PullToNext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PullToNextLayout extends com.velrara.sdk.uilib.widget.PullToNext.PullToNextLayout {
    public PullToNextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectListener(final OnItemSelectListener listener) {
        super.setOnItemSelectListener(new com.velrara.sdk.uilib.widget.PullToNext.OnItemSelectListener() {
            @Override
            public void onSelectItem(int position, View trigger) {
                // The listener is captured when set; passing null would only fail here, when a
                // selection occurs.
                listener.onSelectItem(position, trigger);
            }
        });
    }
}
