// Stand-in for AndFix's AndFixManager: a patch is accepted but no method is replaced (no native hot-patch engine).
package com.alipay.euler.andfix;

import android.content.Context;
import android.util.Log;

public class AndFixManager {
    public AndFixManager(Context context) {
    }

    public void fix(String patchPath) {
        Log.i("AndFixManager", "patch not applied by the stand-in: " + patchPath);
    }
}
