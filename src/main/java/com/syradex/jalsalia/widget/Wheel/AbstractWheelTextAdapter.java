/*
 * Builds each wheel item as a centred single-line TextView and reuses a recycled TextView when one
 * is given. Subclasses supply only getItemText, and they may override configureTextView to change
 * the styling.
 */
package com.syradex.jalsalia.widget.Wheel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Wheel adapter whose items are one-line centred texts.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected final Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    protected void configureTextView(TextView view) {
        view.setTextColor(0xFF585858);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setSingleLine();
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
    }

    @Override
    public View getItem(int index, View convertView) {
        // A convertView that is not a TextView is ignored and a new view is created. The styling
        // is applied on every call, whether the view is reused or new.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        configureTextView(view);
        view.setText(getItemText(index));
        return view;
    }
}
