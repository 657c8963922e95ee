package com.syradex.jalsalia.near.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velrara.sdk.uilib.widget.Flowlayout.FlowLayout;

/**
 * Tag buttons flowing left to right over as many lines as needed.
 */
public class TagsGroupView extends FlowLayout {
    public TagsGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
