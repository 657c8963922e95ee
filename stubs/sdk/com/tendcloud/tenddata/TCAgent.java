// Stand-in for the TalkingData SDK's TCAgent: page analytics, recorded nowhere.
package com.tendcloud.tenddata;

import android.app.Activity;

public class TCAgent {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
