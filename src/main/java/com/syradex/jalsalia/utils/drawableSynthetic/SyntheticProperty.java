/*
 * Chainable settings holder read once by the DrawableSyntheticHelper constructor: two drawables,
 * two insets and start and end colors. Each setter returns this, so a property can be built in one
 * expression. Values changed after the helper is built are not picked up, because the helper
 * copies them on construction.
 */
package com.syradex.jalsalia.utils.drawableSynthetic;

import android.graphics.drawable.Drawable;

public class SyntheticProperty {
    private int mAlpha=-1;
    private float mFraction=-1;
    public Drawable getDrawableOne() {
        return drawableOne;
    }

    public SyntheticProperty setDrawableOne(Drawable drawableOne) {
        this.drawableOne = drawableOne;
        return this;
    }

    public Drawable getDrawableTwo() {
        return drawableTwo;
    }

    public SyntheticProperty setDrawableTwo(Drawable drawableTwo) {
        this.drawableTwo = drawableTwo;
        return this;
    }

    public int getInsetx() {
        return insetx;
    }

    public SyntheticProperty setInsetx(int insetx) {
        this.insetx = insetx;
        return this;
    }

    public int getInsety() {
        return insety;
    }

    public SyntheticProperty setInsety(int insety) {
        this.insety = insety;
        return this;
    }

    Drawable drawableOne, drawableTwo;
    /**
     * The negative default marks the inset as unset, and the helper centres the second drawable
     * when either inset is negative.
     */
    int insetx=-1024;
    int insety=-1024;

    public int getStartColor() {
        return startColor;
    }

    public SyntheticProperty setStartColor(int startColor) {
        this.startColor = startColor;
        return this;
    }

    public int getEndColor() {
        return endColor;
    }

    public SyntheticProperty setEndColor(int endColor) {
        this.endColor = endColor;
        return this;
    }

    /**
     * Unset colors stay 0, which is fully transparent, so interpolation then fades from or to
     * transparent.
     */
    int startColor;
    public int endColor;

}
