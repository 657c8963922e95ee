package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ImageView that shows its image cropped to a circle.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
