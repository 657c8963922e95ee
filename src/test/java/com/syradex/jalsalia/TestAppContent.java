package com.syradex.jalsalia;

import com.syradex.jalsalia.control.LocationManager;

/**
 * The real AppContent for Robolectric tests (@Config(application = TestAppContent.class)). Robolectric ends
 * every test with Application.onTerminate, whose System.exit(0) would end the test JVM; this does
 * the rest of what AppContent.onTerminate does.
 */
public class TestAppContent extends AppContent {
    @Override
    public void onTerminate() {
        LocationManager.getInstance().clearLocation();
    }
}
