package com.google.androidbrowserhelper.trusted;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.trusted.TrustedWebActivityIntentBuilder;

/**
 * Stand-in for the browser-helper library's launcher activity: opens the launch URL in the
 * browser, at once in onCreate when v() says so.
 */
public class a_2 extends Activity {
    /** The manifest meta-data that holds the launch URL. */
    public static final String DEFAULT_URL = "android.support.customtabs.trusted.DEFAULT_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (v()) s();
    }

    protected b_2 e() {
        return new b_2(this);
    }

    /** Returns the launch URL: the intent's data, else the manifest meta-data. */
    protected Uri j() {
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

    protected boolean v() {
        return true;
    }

    protected void s() {
        e().r(
                new TrustedWebActivityIntentBuilder(j()),
                null,
                null,
                null,
                builder -> startActivity(new Intent(Intent.ACTION_VIEW, builder.getUri())));
    }
}
