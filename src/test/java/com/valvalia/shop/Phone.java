/*
 * Runs the app's launcher, widget and add-widget screen under Robolectric with native graphics. It
 * prints what a person would see: saved images, requested permissions, the opened intent and
 * transition resource, the browser's log lines, the pinned widget count and toasts. Unlike the
 * tests beside it, these methods assert nothing. They read system properties, so one class serves
 * several kinds of run.
 */
package com.valvalia.shop;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.resources.ResourceIdGroupFour;
import app.resources.ResourceIdGroupThree;

/**
 * Starts the app as a phone would. Phone#start: from the home screen, or with -Durl=... from a link;
 * the screen mid-splash is saved to target/screen.png. Phone#widget: places the widget, saves it to
 * target/widget.png and taps it. Phone#addWidget: on a home screen that can pin widgets, or with
 * -Dpin=false one that can't.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    @Test
    public void start() throws Exception {
        Browser.install();
        // Frames run as the clock runs, not all at once.
        ShadowChoreographer.setPaused(true);
        // Without -Durl the property is null and the app starts as from the home screen; any value
        // is parsed as the link to open.
        String url = System.getProperty("url");
        Intent intent =
                url == null
                        ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ActivityController<LauncherActivity> controller =
                Robolectric.buildActivity(LauncherActivity.class, intent).setup();
        ShadowActivity activity = shadowOf(controller.get());

        // Lets the clock run 500 ms, in steps that give the host lookup's thread time to post.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(5);
            // Thread.sleep passes real time for other threads, while idleFor moves only
            // Robolectric's clock, so each step needs both.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // The decor view holds the whole window, so the image shows the screen as it stands at 500
        // ms.
        save(controller.get().getWindow().getDecorView(), "target/screen.png");

        // Five more seconds carry the run past the point where LauncherActivityTest sees the
        // location prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        if (activity.getLastRequestedPermission() != null) {
            System.out.println("Permissions asked: "
                    + Arrays.toString(activity.getLastRequestedPermission().requestedPermissions));
            // The permission prompt pauses the activity; closing it resumes it.
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent started = activity.getNextStartedActivity();
        System.out.println("Opened: " + started.getAction() + " " + started.getData() + " in " + started.getPackage());
        int enter = activity.getPendingTransitionEnterAnimationResourceId();
        // getResourceName throws when enter is 0, because 0 names no resource.
        System.out.println("Enter transition: 0x" + Integer.toHexString(enter) + " "
                + controller.get().getResources().getResourceName(enter));
        ShadowLog.getLogsForTag(Browser.TAG).forEach(log -> System.out.println("Browser: " + log.msg));
    }

    @Test
    public void widget() throws Exception {
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        View widget = home.getViewFor(home.createWidget(ShineWidget.class, ResourceIdGroupFour.resourceId));
        // The view has no parent to size it, and createBitmap in save rejects a zero width or
        // height, so it is first laid out at 110 by 110 pixels.
        widget.layout(0, 0, 110, 110);
        save(widget, "target/widget.png");
        widget.findViewById(ResourceIdGroupThree.resourceId).performClick();
        // Prints null if the tap started nothing.
        System.out.println("Tap started: " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void addWidget() {
        // Pinning counts as supported unless the property is exactly "false"; no property, "true"
        // or any other value gives true.
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
                .setRequestPinAppWidgetSupported(!"false".equals(System.getProperty("pin")));
        // Only onCreate runs, so the printout shows the state right after it.
        AddWidgetActivity activity = Robolectric.buildActivity(AddWidgetActivity.class).create().get();
        int[] pinned = activity.getSystemService(AppWidgetManager.class)
                .getAppWidgetIds(new ComponentName(activity, ShineWidget.class));
        System.out.println("Widgets pinned: " + pinned.length + "; toast: " + ShadowToast.getTextOfLatestToast()
                + "; finished: " + activity.isFinishing());
    }

    private static void save(View view, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory is missing; try-with-resources closes
        // the file after compressing.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
