/*
 * String tags for how a home-page entry is shown: ad, store or activity.
 */
package com.syradex.jalsalia.ui.type;

public interface IHomeDisplayType {
    public static final String DISPLAY_TYPE_AD = "ad";
    public static final String DISPLAY_TYPE_STORE = "store";
    public static final String DISPLAY_TYPE_ACTIVITY = "activity";
}
