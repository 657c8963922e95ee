/*
 * A plain ViewPager under this package's name; both constructors pass straight through and add
 * nothing.
 */
package com.syradex.jalsalia.widget.strip;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ObservableViewPager extends ViewPager {
    public ObservableViewPager(Context context) {
        super(context);
    }

    public ObservableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
