// Stand-in for AndFix's Compat: the stand-in "supports" every device, so the app's patch fetch and check run.
package com.alipay.euler.andfix;

public class Compat {
    public static boolean isSupport() {
        return true;
    }
}
