package com.google.androidbrowserhelper.trusted;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.trusted.TrustedWebActivityIntentBuilder;

/**
 * Stand-in for the browser-helper library's launcher activity: opens the launch URL in the
 * browser, at once in onCreate when shouldLaunchImmediately() says so.
 */
public class LauncherActivity extends Activity {
    /** The manifest meta-data that holds the launch URL. */
    public static final String DEFAULT_URL = "android.support.customtabs.trusted.DEFAULT_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldLaunchImmediately()) launchTwa();
    }

    protected TwaLauncher createTwaLauncher() {
        return new TwaLauncher(this);
    }

    /** Returns the launch URL: the intent's data, else the manifest meta-data. */
    protected Uri getLaunchingUrl() {
        if (getIntent().getData() != null) return getIntent().getData();
        try {
            Bundle metaData =
                    getPackageManager()
                            .getActivityInfo(getComponentName(), PackageManager.GET_META_DATA)
                            .metaData;
            return Uri.parse(metaData.getString(DEFAULT_URL));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    protected boolean shouldLaunchImmediately() {
        return true;
    }

    protected void launchTwa() {
        createTwaLauncher()
                .launch(
                        new TrustedWebActivityIntentBuilder(getLaunchingUrl()),
                        null,
                        null,
                        null,
                        (context, builder, providerPackage, completionCallback) ->
                                startActivity(new Intent(Intent.ACTION_VIEW, builder.getUri())));
    }
}
