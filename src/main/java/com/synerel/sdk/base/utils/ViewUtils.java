/*
 * Switches visibility between VISIBLE and GONE, doing nothing for a null view, and sets EditText
 * text with the cursor placed after it.
 */
package com.synerel.sdk.base.utils;

import android.view.View;
import android.widget.EditText;

public class ViewUtils {

    public static void setViewGone(View view) {
        setViewVisibility(view, false);
    }

    public static void setViewVisible(View view) {
        setViewVisibility(view, true);
    }

    public static void setViewVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置文本并把光标移到末尾
     */
    public static void setText(EditText editText, String text) {
        editText.setText(text);
        // Reads the field's own text length after setText, so the cursor lands at the real end
        // even if the field holds text other than the string passed in.
        editText.setSelection(editText.getText().length());
    }
}
