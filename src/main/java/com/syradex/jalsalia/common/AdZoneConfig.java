package com.syradex.jalsalia.common;

import com.synerel.sdk.base.utils.AndroidUtils;

/**
 * Ad zone geometry: the home carousel (zone 422) spans the screen width at a 2:1 ratio.
 */
public class AdZoneConfig {
    public static final int CAROUSEL_AD_HEIGHT = AndroidUtils.getDisplayWidth() / 2;
}
