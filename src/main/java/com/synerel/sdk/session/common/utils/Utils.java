/*
 * Converts dp to pixels, rounding half up: 3 dp at density 1.5 gives 4.5 + 0.5, which is 5.
 */
package com.synerel.sdk.session.common.utils;

import android.content.Context;

public class Utils {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
