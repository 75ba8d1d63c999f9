/*
 * Checks the home-screen widget from manifest to tap. The APPWIDGET_UPDATE receiver is
 * ShineWidget, its provider info names the expected initial layout, and a tap in that layout
 * starts LauncherActivity as a new-task launcher start. The AddWidgetActivity tests switch
 * Robolectric's pin support: without it a toast appears, and with it one widget is pinned and no
 * toast shows. Either way the activity finishes.
 */
package com.valvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import app.resources.ResourceIdGroupFive;
import app.resources.ResourceIdGroupFour;
import app.resources.ResourceIdGroupThree;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void widgetShowsItsLayoutAndATapStartsTheLauncher() throws Exception {
        // GET_META_DATA is needed for activityInfo.metaData to be filled; without it the provider
        // lookup below finds no bundle.
        ActivityInfo receiver =
                context.getPackageManager()
                        .queryBroadcastReceivers(
                                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                                        .setPackage(context.getPackageName()),
                                PackageManager.GET_META_DATA)
                        .get(0)
                        .activityInfo;
        assertEquals(ShineWidget.class.getName(), receiver.name);
        XmlResourceParser info =
                context.getResources().getXml(receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        // Skips the document start and anything else before the root element, whose attributes are
        // read next.
        while (info.next() != XmlResourceParser.START_TAG) {}
        // The default 0 is no resource id, so a missing initialLayout fails the check.
        assertEquals(
                ResourceIdGroupFour.resourceId,
                info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        View widget = widgets.getViewFor(widgets.createWidget(ShineWidget.class, ResourceIdGroupFour.resourceId));
        widget.findViewById(ResourceIdGroupThree.resourceId).performClick();

        // The tap fires the widget's intent, and Robolectric records the started activity on the
        // application.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        // Only the new-task bit is tested, so other flags may be set; starting an activity from
        // outside an activity needs that bit.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private Activity addWidget(boolean pinningSupported) {
        // Set before create, the only lifecycle step these tests run.
        shadowOf(AppWidgetManager.getInstance(context)).setRequestPinAppWidgetSupported(pinningSupported);
        return Robolectric.buildActivity(AddWidgetActivity.class).create().get();
    }

    @Test
    public void addWidgetShowsAToastWhereTheHomeScreenCannotPin() {
        Activity activity = addWidget(false);

        assertEquals(context.getString(ResourceIdGroupFive.resourceId), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addWidgetRequestsThePinWhereTheHomeScreenCan() {
        Activity activity = addWidget(true);

        ComponentName widget = new ComponentName(context, ShineWidget.class);
        // Exactly one id shows the request pinned a single widget.
        assertEquals(1, activity.getSystemService(AppWidgetManager.class).getAppWidgetIds(widget).length);
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }
}
