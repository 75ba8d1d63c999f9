package com.google.androidbrowserhelper.trusted;

import android.content.Context;
import android.content.Intent;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;

import com.google.androidbrowserhelper.trusted.splashscreens.SplashScreenStrategy;

import java.util.Collections;

/**
 * Stand-in for the browser-helper library's launcher: opens a URL in the browser that offers the
 * Custom Tabs service, or hands it to the fallback where there is none.
 */
public class TwaLauncher {
    private final Context context;

    public TwaLauncher(Context context) {
        this.context = context;
    }

    public void launch(
            TrustedWebActivityIntentBuilder builder,
            CustomTabsCallback customTabsCallback,
            SplashScreenStrategy splashScreenStrategy,
            Runnable completionCallback,
            FallbackStrategy fallbackStrategy) {
        String packageName = CustomTabsClient.getPackageName(context, Collections.emptyList());
        if (packageName != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, builder.getUri()).setPackage(packageName));
        } else {
            fallbackStrategy.launch(context, builder, null, null);
        }
        if (completionCallback != null) completionCallback.run();
    }

    /** Opens a URL where no browser offers the Custom Tabs service. */
    public interface FallbackStrategy {
        void launch(
                Context context,
                TrustedWebActivityIntentBuilder builder,
                String providerPackage,
                Runnable completionCallback);
    }
}
