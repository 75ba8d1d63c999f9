package com.google.androidbrowserhelper.trusted;

import android.content.Context;
import android.content.Intent;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;

import java.util.Collections;

import session.SessionStore;

/**
 * Stand-in for the browser-helper library's launcher: opens a request in the browser that offers
 * the Custom Tabs service, or hands it to the fallback where there is none.
 */
public class b_2 {
    private final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    public void r(
            TrustedWebActivityIntentBuilder builder,
            CustomTabsCallback customTabsCallback,
            SessionStore session,
            Runnable onStart,
            b_3 callback) {
        String packageName = CustomTabsClient.getPackageName(context, Collections.emptyList());
        if (packageName != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, builder.getUri()).setPackage(packageName));
        } else {
            callback.a(builder);
        }
        if (onStart != null) onStart.run();
    }

    /** Opens a request where no browser offers the Custom Tabs service. */
    public interface b_3 {
        void a(TrustedWebActivityIntentBuilder builder);
    }
}
