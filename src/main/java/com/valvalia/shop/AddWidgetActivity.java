/*
 * Asks the launcher to pin a ShineWidget on API 26 or newer when the launcher supports pinning,
 * and otherwise shows a long toast from a string resource. It has no layout and finishes as soon
 * as the request is made.
 */
package com.valvalia.shop;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import app.resources.ResourceIdGroupFive;

public class AddWidgetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);

        // The version check has to come first: the && stops before isRequestPinAppWidgetSupported,
        // which needs API 26, is called on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported()) {
            appWidgetManager.requestPinAppWidget(
                    new ComponentName(this, ShineWidget.class),
                    null,
                    null
            );
        } else {
            Toast.makeText(this, ResourceIdGroupFive.resourceId, Toast.LENGTH_LONG).show();
        }

        finish();
    }
}
