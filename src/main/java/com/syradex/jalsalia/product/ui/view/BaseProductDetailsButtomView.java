/*
 * Abstract base for the bar at the bottom of product details. Subclasses set the button state,
 * refresh their data and run start and end animations. A listener stored through
 * setProductDtailsBottomListener is kept in a protected field for subclasses to call when their
 * button is pressed.
 */
package com.syradex.jalsalia.product.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.syradex.jalsalia.product.interfaces.IProductDtailsBottomListener;

public abstract  class BaseProductDetailsButtomView extends RelativeLayout{

    /**
     * Status codes for setButtonStatus; subclasses may compare against their own constants
     * instead.
     */
    public static final int STATUS_NORMAL = 0;

    public static final int STATUS_PRESSED = 1;

    public static final int STATUS_ENABLED = 2;

    public static final int STATUS_SELECTED = 3;

    public static final int STATUS_DISABLE = 4;

    /**
     * Null until setProductDtailsBottomListener is called, so subclasses check it before use.
     */
    protected IProductDtailsBottomListener mViewListener;

    public BaseProductDetailsButtomView(final Context context) {
        super(context);
    }

    public BaseProductDetailsButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseProductDetailsButtomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * msg is the text the subclass shows together with the new status.
     */
    public abstract void setButtonStatus(final int status, final String msg);

    public abstract void updateViewData();

    public abstract View getAnimationEndView();

    public abstract void doStartAnimation();

    public abstract void doEndAnimation();

    public void setProductDtailsBottomListener(IProductDtailsBottomListener l) {
        mViewListener = l;
    }

}
