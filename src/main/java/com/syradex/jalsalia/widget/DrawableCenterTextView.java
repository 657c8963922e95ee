/*
 * Checkable wrapper around one TextView inflated from a layout. Checked and selected are one
 * state, mirrored onto both the inner TextView and this layout so selectors on either react. Text
 * and compound drawables are forwarded to the inner view, and each forwarding method does nothing,
 * or returns null, when the TextView was not found.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;

public class DrawableCenterTextView extends LinearLayout implements Checkable {
    private Context mContext;
    TextView textView;
    private boolean mChecked;

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
        mContext = context;
        initView(null);
    }

    private void initView(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.drawable_center_textview, this, true);
        // Stays null if the layout has no view with this id; every other method checks for that.
        textView = (TextView) view.findViewById(R.id.textview);
    }

    @Override
    public void setChecked(boolean checked) {
        // The flag is only stored when the TextView exists, so otherwise isChecked keeps its old
        // value.
        if (textView != null) {
            mChecked = checked;
            textView.setSelected(checked);
            super.setSelected(checked);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if (textView != null) {
            // Shares mChecked with setChecked, so setSelected(true) also makes isChecked return
            // true.
            mChecked = selected;
            textView.setSelected(selected);
            super.setSelected(selected);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {

    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setTextDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (textView != null) {
            // setCompoundDrawables uses each drawable's bounds as they are, so callers must call
            // setBounds first or the drawable may not show.
            textView.setCompoundDrawables(left, top, right, bottom);
        }
    }

    public CharSequence getText() {
        return textView != null ? textView.getText() : null;
    }
}
