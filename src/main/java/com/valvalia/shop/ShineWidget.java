/*
 * Builds one RemoteViews from a layout resource and attaches a PendingIntent that starts
 * LauncherActivity. Each update pushes the same views to every widget id passed in, in a single
 * call.
 */
package com.valvalia.shop;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import app.resources.ResourceIdGroupFour;
import app.resources.ResourceIdGroupThree;

/**
 * Home screen widget that opens the launcher activity when tapped.
 */
public class ShineWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // MAIN with no data lets LauncherActivity count this as a launcher entry when it is the
        // task root. NEW_TASK is needed because the start comes from outside an activity.
        // FLAG_UPDATE_CURRENT keeps request code 0 bound to this intent, and FLAG_IMMUTABLE stops
        // other apps from changing it.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(
                        context,
                        0,
                        new Intent(
                                context,
                                LauncherActivity.class
                        )
                                .setAction(Intent.ACTION_MAIN)
                                .addCategory(Intent.CATEGORY_LAUNCHER)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Display the widget layout
        RemoteViews views = new RemoteViews(context.getPackageName(), ResourceIdGroupFour.resourceId);
        // The click goes on a view inside the layout, found by a second resource id.
        views.setOnClickPendingIntent(ResourceIdGroupThree.resourceId, pendingIntent);

        // Apply the updated layout
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
