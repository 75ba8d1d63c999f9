package com.valvalia.shop;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import com.google.androidbrowserhelper.trusted.TwaLauncher;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;

/**
 * Launcher Activity for the Trusted Web Activity.
 */
public class LauncherActivity extends com.google.androidbrowserhelper.trusted.LauncherActivity {
    private SplashView splashView;
    private boolean serviceBound;
    private boolean pendingShow;
    private boolean resumed;
    private boolean contentShown;

    /**
     * True only for a plain launcher start: ACTION_MAIN, no data URI and task root. Any other
     * entry skips the splash.
     */
    private boolean isLauncherEntry() {
        var intent = getIntent();
        return Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.getData() == null
                && isTaskRoot();
    }

    /**
     * Shows the content once the host lookup has finished, or after 5 seconds at the latest.
     * While paused, showing is postponed until the next resume; it is also postponed while the
     * location permission is being requested.
     */
    private void showContent() {
        // Both the 5 second timer and the lookup timer call this, so the flag turns the later call
        // into a no-op.
        if (contentShown) return;
        if (!resumed) {
            pendingShow = true;
            return;
        }
        // When a request is made, the pendingShow flag it sets makes the next resume retry, and
        // the stored flag then lets it through.
        if (requestLocationPermission()) return;
        contentShown = true;
        launchTwa();
        if (splashView != null) setContentView(splashView);
    }

    /**
     * Looks up the host of the launch URL on a background thread and shows the content when the
     * lookup has finished, but no sooner than 150 ms after it started and no later than 5 seconds.
     */
    private void checkHostReachable() {
        String host = getLaunchingUrl().getHost();
        long startTime = SystemClock.uptimeMillis();
        // Upper bound: content is shown after 5 seconds even if the lookup never returns.
        splashView.postDelayed(this::showContent, 5000);

        new Thread(() -> {
            try {
                // Only completion matters; a failed lookup still leads to showing content.
                InetAddress.getByName(host);
            } catch (UnknownHostException | SecurityException e) {
            }
            long delay = SystemClock.uptimeMillis() - startTime;
            // Sets a 150 ms minimum: a lookup taking 40 ms waits another 110 ms, and one over 150
            // ms posts with no delay. Posting through the view runs showContent on the UI thread.
            splashView.postDelayed(this::showContent, Math.max(0, 150 - delay));
        }).start();
    }

    private void startSplash() {
        getWindow().setStatusBarColor(SplashView.BACKGROUND);
        getWindow().setNavigationBarColor(SplashView.BACKGROUND);
        splashView = new SplashView(this);
        setContentView(splashView);

        // Binding is tried only when a package resolves; serviceBound records success so onDestroy
        // unbinds only a bound connection.
        var packageName = CustomTabsClient.getPackageName(this, Collections.emptyList());
        if (packageName != null) {
            serviceBound = CustomTabsClient.bindCustomTabsService(this, packageName, serviceConnection);
        }

        splashView.startAnimation();
        checkHostReachable();
    }

    private boolean requestLocationPermission() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        // The request is made at most once while this preference persists: the flag is stored
        // before asking, so a denial is not asked again.
        var prefs = getSharedPreferences("shop", MODE_PRIVATE);
        if (prefs.getBoolean("askedForLocation", false)) {
            return false;
        }

        prefs.edit().putBoolean("askedForLocation", true).apply();
        pendingShow = true;
        requestPermissions(
                new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                },
                41);
        return true;
    }

    @Override
    protected TwaLauncher createTwaLauncher() {
        return new LauncherDelegate(this, this);
    }

    /** Returns the launch URL of the parent class. */
    @Override
    protected Uri getLaunchingUrl() {
        return super.getLaunchingUrl();
    }

    @Override
    protected boolean shouldLaunchImmediately() {
        return !isLauncherEntry();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // The splash runs only for a launcher start, and not when the activity is already
        // finishing.
        if (!isFinishing() && isLauncherEntry()) startSplash();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before replaying a deferred show, because showContent defers again while not
        // resumed.
        resumed = true;
        if (pendingShow) {
            pendingShow = false;
            showContent();
        }
    }

    @Override
    protected void onPause() {
        // From here on showContent is deferred until the next onResume.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (splashView != null) splashView.cancelAnimation();
        if (serviceBound) unbindService(serviceConnection);
        super.onDestroy();
    }

    // Stays bound until the activity is destroyed.
    private final CustomTabsServiceConnection serviceConnection =
            new CustomTabsServiceConnection() {
                @Override
                public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                    // Tells the browser the URL it may launch as soon as the service connects; a null
                    // session skips that.
                    client.warmup(0L);
                    var session = client.newSession(null);
                    if (session != null) session.mayLaunchUrl(LauncherActivity.this.getLaunchingUrl(), null, null);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {}
            };
}
