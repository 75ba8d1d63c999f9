package com.valvalia.shop;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import browser.ClientHandle;

/** Installs the browser's stand-in into Robolectric: an app offering the Custom Tabs service. */
final class Browser {
    static final String PACKAGE = "org.example.browser";

    static void install() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName(PACKAGE, PACKAGE + ".CustomTabsService");
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        packageManager.addServiceIfNotPresent(service);
        packageManager.addIntentFilterForService(service, new IntentFilter(ClientHandle.ACTION));
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindServiceForIntent(
                        new Intent(ClientHandle.ACTION).setPackage(PACKAGE), service, new ClientHandle());
    }
}
