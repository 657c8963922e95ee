/*
 * Base for popups whose content comes from a subclass: the constructor inflates the layout id
 * returned by setContentLayout, wraps the view in a MyPopupWindow, then hands the view to onCreate
 * for binding. show places the popup at the top, horizontally centered, over the parent view, and
 * setFocusable decides whether a tap on the frame dismisses it.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

public abstract class BasePopupWindow implements View.OnClickListener {

    MyPopupWindow popupWindow;
    Context mContext;
    View mParent;

    RelativeLayout frameView;

    public BasePopupWindow(Context context, View parent) {
        mContext = context;
        mParent = parent;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(setContentLayout(), null);
        popupWindow = MyPopupWindow.getInstance(mContext, v);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Runs from the superclass constructor, so subclass field initializers have not run yet
        // when onCreate and setContentLayout execute.
        onCreate(v);
    }


    public void setFocusable(boolean flag) {
        if (popupWindow != null) {
            popupWindow.setMyFocusabl(flag);
        }
    }

    public abstract void onCreate(View view);

    public abstract int setContentLayout();

    public void show() {
        popupWindow.showAtLocation(mParent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    public Context getContext() {
        return mContext;
    }

}
