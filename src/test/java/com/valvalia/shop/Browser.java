/*
 * Registers a fake browser with Robolectric's package manager: an activity that views http links
 * and a service that answers the Custom Tabs connection action. A bind to that service is routed
 * onto a Browser's binder. The service accepts warmup, new sessions and mayLaunchUrl, and logs
 * each under TAG so tests can read the calls back through ShadowLog. The remaining callbacks
 * decline or return null.
 */
package com.valvalia.shop;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsSessionToken;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The browser's stand-in: an app that opens web links and offers the Custom Tabs service, which
 * logs under TAG what it is asked.
 */
final class Browser extends CustomTabsService {
    static final String PACKAGE = "org.example.browser";
    static final String TAG = "Browser";

    /** Installs the browser into Robolectric. */
    static void install() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        ComponentName activity = new ComponentName(PACKAGE, PACKAGE + ".BrowserActivity");
        // Only the http scheme is filtered because CustomTabsClient.getPackageName, which the stub
        // launcher uses, looks for browsers with a view intent on an http URI.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        packageManager.addActivityIfNotPresent(activity);
        packageManager.addIntentFilterForActivity(activity, web);
        ComponentName service = new ComponentName(PACKAGE, PACKAGE + ".CustomTabsService");
        packageManager.addServiceIfNotPresent(service);
        // The service has to answer ACTION_CUSTOM_TABS_CONNECTION, the action CustomTabsClient
        // binds with, for this package to count as offering Custom Tabs.
        packageManager.addIntentFilterForService(service, new IntentFilter(ACTION_CUSTOM_TABS_CONNECTION));
        // A bindService whose intent is the connection action limited to PACKAGE connects to this
        // component with the binder from a new Browser, which forwards each call to that instance.
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindServiceForIntent(
                        new Intent(ACTION_CUSTOM_TABS_CONNECTION).setPackage(PACKAGE),
                        service,
                        new Browser().onBind(null));
    }

    @Override
    protected boolean warmup(long flags) {
        // Tests search the log for "warmup 0", so the flags value is part of the logged text.
        Log.i(TAG, "warmup " + flags);
        return true;
    }

    @Override
    protected boolean newSession(CustomTabsSessionToken sessionToken) {
        Log.i(TAG, "new session");
        return true;
    }

    @Override
    protected boolean mayLaunchUrl(
            CustomTabsSessionToken sessionToken, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) {
        Log.i(TAG, "may launch " + url);
        return true;
    }

    @Override
    protected Bundle extraCommand(String commandName, Bundle args) {
        return null;
    }

    @Override
    protected boolean updateVisuals(CustomTabsSessionToken sessionToken, Bundle bundle) {
        return false;
    }

    @Override
    protected boolean requestPostMessageChannel(CustomTabsSessionToken sessionToken, Uri postMessageOrigin) {
        return false;
    }

    @Override
    protected int postMessage(CustomTabsSessionToken sessionToken, String message, Bundle extras) {
        return RESULT_FAILURE_DISALLOWED;
    }

    @Override
    protected boolean validateRelationship(
            CustomTabsSessionToken sessionToken, int relation, Uri origin, Bundle extras) {
        return false;
    }

    @Override
    protected boolean receiveFile(CustomTabsSessionToken sessionToken, Uri uri, int purpose, Bundle extras) {
        return false;
    }
}
