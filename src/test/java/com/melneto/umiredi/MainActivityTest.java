package com.melneto.umiredi;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.ViewTreeObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void holdsSplashThenOpensBridge() {
        // Robolectric has no WebView package; Capacitor reads its version.
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "135";
        ShadowWebView.setCurrentWebViewPackage(webView);
        // Read before setup so the wait below is measured from launch, even if setup moves the
        // clock.
        long start = SystemClock.uptimeMillis();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewTreeObserver observer = activity.findViewById(android.R.id.content).getViewTreeObserver();

        // Runs the main looper to 1 ms short of 1,200 ms after start; if setup took 0 ms, that is
        // 1,199 ms.
        idleMainLooper(start + 1_199 - SystemClock.uptimeMillis(), MILLISECONDS);
        // True means a pre-draw listener cancelled this draw, so the splash is still held.
        assertTrue(observer.dispatchOnPreDraw());
        idleMainLooper(1, MILLISECONDS);
        // One millisecond later no listener cancels, so drawing goes ahead.
        assertFalse(observer.dispatchOnPreDraw());
        assertEquals("https://localhost", shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl());
    }
}
