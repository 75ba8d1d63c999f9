/*
 * Drives the app's LauncherActivity under Robolectric with the fake Browser installed and frames
 * paused, and moves the main looper's clock by hand. A home-screen start shows SplashView, asks
 * for fine location by 5 s, and opens the launch URL only after the prompt closes. A link start
 * opens at once. Other tests cover the Custom Tabs warmup and unbinding, no second prompt after a
 * denial, and a launch that waits while paused.
 */
package com.valvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import app.resources.ResourceIdGroupOne;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private ActivityController<LauncherActivity> controller;

    @Before
    public void setUp() {
        Browser.install();
        // With the choreographer paused, work tied to frames, such as attaching the splash,
        // happens only as the tests move the clock.
        ShadowChoreographer.setPaused(true);
    }

    private ShadowActivity start(Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible; the
        // controller is kept for later pause, resume and destroy.
        controller = Robolectric.buildActivity(LauncherActivity.class, intent).setup();
        return shadowOf(controller.get());
    }

    private ShadowActivity startFromHomeScreen() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static void runClock(long millis) {
        // Moves the paused main looper's clock forward and runs every task due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Object content() {
        return ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Closes the permission prompt, which paused the activity. */
    private void closePrompt() {
        // Pausing and resuming stands in for the dialog taking and returning focus; idle then runs
        // pending tasks without moving the clock.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherStartShowsSplashAsksForLocationAndOpensLaunchUrl() {
        ShadowActivity activity = startFromHomeScreen();
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        assertTrue(content() instanceof SplashView);

        runClock(100);
        assertNull(activity.getLastRequestedPermission());
        // 100 + 4900 = 5000 ms in all: there is no request at 100 ms and one by 5000 ms.
        runClock(4900);
        assertEquals(
                Manifest.permission.ACCESS_FINE_LOCATION,
                activity.getLastRequestedPermission().requestedPermissions[0]);
        // The prompt is the last activity started: the launch URL waits for it.
        assertEquals(
                PackageManager.ACTION_REQUEST_PERMISSIONS,
                activity.getNextStartedActivity().getAction());

        closePrompt();
        // Each call removes the intent it returns, so once the prompt is taken above, this is the
        // view intent started after it closed.
        Intent opened = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://localhost/"), opened.getData());
        assertEquals(Browser.PACKAGE, opened.getPackage());
        int enter = activity.getPendingTransitionEnterAnimationResourceId();
        assertEquals(ResourceIdGroupOne.resourceId, enter);
        // A non-null animation shows the id is a loadable animation resource, not just a matching
        // number.
        assertNotNull(AnimationUtils.loadAnimation(controller.get(), enter));
    }

    @Test
    public void linkStartOpensTheLinkAtOnceWithoutSplash() {
        ShadowActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/cart")));

        assertEquals(Uri.parse("https://localhost/cart"), activity.getNextStartedActivity().getData());
        assertFalse(content() instanceof SplashView);
    }

    @Test
    public void browserConnectionWarmsUpPreparesLaunchUrlAndUnbindsOnDestroy() {
        startFromHomeScreen();
        // idle runs pending tasks without moving the clock, so the browser calls come at startup,
        // not after the splash.
        shadowOf(Looper.getMainLooper()).idle();

        String log = ShadowLog.getLogsForTag(Browser.TAG).toString();
        assertTrue(log, log.contains("warmup 0"));
        assertTrue(log, log.contains("may launch https://localhost/"));
        controller.destroy();
        // One unbound connection after destroy shows the activity released its Custom Tabs
        // binding.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void locationIsNotAskedAgainAfterADenial() {
        startFromHomeScreen();
        runClock(5000);
        closePrompt();
        controller.destroy();

        // The second start runs in the same test application, so whatever recorded the denial
        // carries over.
        ShadowActivity again = startFromHomeScreen();
        runClock(5000);
        assertNull(again.getLastRequestedPermission());
        assertEquals(Uri.parse("https://localhost/"), again.getNextStartedActivity().getData());
    }

    @Test
    public void showingWaitsWhilePausedAndHappensOnResume() {
        // Granting first means there is no prompt, so the launch depends only on the splash
        // timing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowActivity activity = startFromHomeScreen();
        // The first frame attaches the splash, which then starts its timers.
        runClock(20);
        controller.pause();
        runClock(5000);
        assertNull(activity.getNextStartedActivity());

        controller.resume();
        // The clock is not moved after resume; the launch that waited shows up as soon as the
        // activity resumes.
        assertEquals(Uri.parse("https://localhost/"), activity.getNextStartedActivity().getData());
    }
}
