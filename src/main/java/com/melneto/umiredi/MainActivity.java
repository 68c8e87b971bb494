package com.melneto.umiredi;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.core.splashscreen.SplashScreen;

import com.getcapacitor.BridgeActivity;

/**
 * Capacitor bridge activity that keeps the splash screen visible for a
 * minimum duration before the bridge and WebView are created.
 */
public class MainActivity extends BridgeActivity {

    /** Minimum time the splash screen stays on screen. */
    private static final long MIN_SPLASH_MS = 1_200L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final long start = SystemClock.uptimeMillis();
        // Must precede super.onCreate so the splash theme is swapped before the bridge sets
        // content.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        // The condition is polled each frame while drawing is held; measuring from start means
        // time spent before the bridge is ready counts toward the 1,200 ms minimum.
        splashScreen.setKeepOnScreenCondition(
            () -> SystemClock.uptimeMillis() - start < MIN_SPLASH_MS
        );
        super.onCreate(savedInstanceState);
    }
}
