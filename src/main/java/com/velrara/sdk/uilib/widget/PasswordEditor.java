/*
 * A plain LinearLayout: each constructor only forwards to the matching superclass constructor and
 * adds no children, attributes or password handling of its own.
 */
package com.velrara.sdk.uilib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 密码编辑输入框
 */
public class PasswordEditor extends LinearLayout {

    public PasswordEditor(Context context) {
        super(context);
    }

    public PasswordEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
