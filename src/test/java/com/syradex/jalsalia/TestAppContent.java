package com.syradex.jalsalia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syradex.jalsalia.control.LocationManager;
import com.syradex.jalsalia.utils.BDLbsService;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The real AppContent for Robolectric tests (@Config(application = TestAppContent.class)). Robolectric ends
 * every test with Application.onTerminate, whose System.exit(0) would end the test JVM; this does
 * the rest of what AppContent.onTerminate does.
 */
public class TestAppContent extends AppContent {
    private static Thread frameClock;

    @Override
    public void onCreate() {
        super.onCreate();
        startFrameClock();
    }

    @Override
    public void onTerminate() {
        // only a test that located has a location client to stop
        if (BDLbsService.getInstance().getCurProvice() != null) LocationManager.getInstance().clearLocation();
    }

    /**
     * The paused looper's clock moves only when a test moves it, so an animation that reposts itself for
     * the next frame (ultra-ptr's scroll checker, started by a refresh) would keep the looper busy forever.
     * While the main queue stays busy with work due now, this moves the clock on by a frame, as a display would.
     */
    private static synchronized void startFrameClock() {
        if (frameClock != null) return;
        frameClock = new Thread(() -> {
            for (int busy = 0; ; busy = shadowOf(Looper.getMainLooper()).isIdle() ? 0 : busy + 1) {
                if (busy >= 3) ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "frame clock");
        frameClock.setDaemon(true);
        frameClock.start();
    }
}
