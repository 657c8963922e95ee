package com.syradex.jalsalia.widget.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Layout of a main view and a panel that slides up over it (collapsed, anchored, expanded or
 * hidden), reporting its moves to a PanelSlideListener.
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {
    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
