/*
 * Static float helper; getFloat clamps, e.g. 5 in 0..3 gives 3 and -1 gives 0.
 */
package com.syradex.jalsalia.widget.strip;

public final class ScrollUtils {
    private ScrollUtils() {
    }

    /**
     * Clamps value to min..max.
     */
    public static float getFloat(float value, float min, float max) {
        return Math.min(max, Math.max(min, value));
    }
}
