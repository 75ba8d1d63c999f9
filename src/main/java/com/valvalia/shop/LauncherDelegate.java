package com.valvalia.shop;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;

import com.google.androidbrowserhelper.trusted.b_2;

import app.resources.ResourceIdGroupOne;

import session.SessionStore;

class LauncherDelegate extends b_2 {
    final LauncherActivity activity;

    LauncherDelegate(LauncherActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Wraps the completion callback so that the custom enter transition is applied before the
     * original callback runs.
     */
    @Override
    public void r(
            TrustedWebActivityIntentBuilder request,
            CustomTabsCallback requestOptions,
            SessionStore session,
            Runnable onStart,
            b_3 callback) {
        // onStart may be null, but the runnable passed on is never null, so the base class always
        // receives one; the transition is applied before onStart.
        super.r(request, requestOptions, session, () -> {
            // An exit animation of 0 means the outgoing activity gets none.
            activity.overridePendingTransition(ResourceIdGroupOne.resourceId, 0);
            if (onStart != null) onStart.run();
        }, callback);
    }
}
