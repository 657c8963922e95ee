/*
 * Shows the consecutive integers from minValue through maxValue as wheel texts, each followed by
 * the textType suffix.
 */
package com.syradex.jalsalia.widget.Wheel;

import android.content.Context;

/**
 * Items minValue..maxValue, each followed by the text type (e.g. "年").
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;
    private String textType = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Index 0 maps to minValue: with a minimum of 2000 and the suffix "年", index 5 gives
        // "2005年".
        return index >= 0 && index < getItemsCount() ? (minValue + index) + textType : null;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: 1 to 12 gives 12 items. A maxValue below minValue gives a count
        // of zero or less.
        return maxValue - minValue + 1;
    }
}
