/*
 * TwaLauncher that applies a custom enter transition on the owning LauncherActivity when a Trusted
 * Web Activity launch starts, then runs the caller's start callback.
 */
package com.valvalia.shop;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;

import com.google.androidbrowserhelper.trusted.TwaLauncher;
import com.google.androidbrowserhelper.trusted.splashscreens.SplashScreenStrategy;

import app.resources.ResourceIdGroupOne;

class LauncherDelegate extends TwaLauncher {
    final LauncherActivity activity;

    /**
     * The activity is kept apart from the context because overridePendingTransition must be called
     * on the activity; LauncherActivity passes itself for both.
     */
    LauncherDelegate(LauncherActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Wraps the completion callback so that the custom enter transition is applied before the
     * original callback runs.
     */
    @Override
    public void launch(
            TrustedWebActivityIntentBuilder builder,
            CustomTabsCallback customTabsCallback,
            SplashScreenStrategy splashScreenStrategy,
            Runnable onStart,
            FallbackStrategy fallbackStrategy) {
        // The wrapper replaces onStart, so the transition always runs first and a null onStart is
        // skipped; the 0 exit animation means none.
        super.launch(builder, customTabsCallback, splashScreenStrategy, () -> {
            activity.overridePendingTransition(ResourceIdGroupOne.resourceId, 0);
            if (onStart != null) onStart.run();
        }, fallbackStrategy);
    }
}
