/*
 * Builds its children in code. A left container holds one text view, a title takes the remaining
 * width, and a right container holds two text views, of which only the first is wired for clicks.
 * Title changes are mirrored into an attached toolbar. Clicks are dispatched by view identity to a
 * single listener.
 */
package com.synerel.sdk.customui.titlebar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.sdk.customui.R;

/**
 * The SDK screens' title bar: left side, title and right side, reporting clicks to its listener.
 * It holds the same views SimpleTitleBar looks up. Once a toolbar is set, the title goes there too.
 */
public class SDKTitleBar extends LinearLayout implements View.OnClickListener {

    private final TextView mLeft;
    private final TextView mTitle;
    private final TextView mRight;
    private ISDKTitleBar mListener;
    private Toolbar mToolbar;

    public SDKTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout left = side(R.id.titlebar_left_container);
        mLeft = text(left, R.id.titlebar_left_tv);
        mTitle = new TextView(context);
        mTitle.setId(R.id.titlebar_title_tv);
        mTitle.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 lets the title take whatever space the two side containers leave.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LinearLayout right = side(R.id.titlebar_right_container);
        mRight = text(right, R.id.titlebar_right_tv);
        // Created with its id so it can be looked up, but kept in no field and given no click
        // listener, so clicks on it reach no callback.
        text(right, R.id.titlebar_right2_tv);
        mLeft.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mRight.setOnClickListener(this);
    }

    private LinearLayout side(int id) {
        LinearLayout side = new LinearLayout(getContext());
        side.setId(id);
        addView(side);
        return side;
    }

    private TextView text(LinearLayout parent, int id) {
        TextView tv = new TextView(getContext());
        tv.setId(id);
        parent.addView(tv);
        return tv;
    }

    public void setSDKTitlebarListener(ISDKTitleBar listener) {
        mListener = listener;
    }

    public void setToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
        // Copies a title set before the toolbar was attached; an empty title leaves the toolbar's
        // own title alone.
        if (toolbar != null && !TextUtils.isEmpty(mTitle.getText())) {
            toolbar.setTitle(mTitle.getText());
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    public void setRightVisibility(int visibility) {
        mRight.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeft) {
            mListener.onLeftClicked();
        } else if (v == mTitle) {
            mListener.onTitleClicked();
        } else {
            mListener.onRightClicked();
        }
    }
}
