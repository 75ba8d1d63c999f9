package com.google.androidbrowserhelper.trusted;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import browser.ClientHandle;
import browser.LaunchOptions;
import launch.LaunchRequest;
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
            LaunchRequest request,
            LaunchOptions requestOptions,
            SessionStore session,
            Runnable onStart,
            b_3 callback) {
        String packageName = ClientHandle.resolvePackageName(context, Collections.emptyList());
        if (packageName != null) {
            context.startActivity(new Intent(request.intent).setPackage(packageName));
        } else {
            callback.a(request);
        }
        if (onStart != null) onStart.run();
    }

    /** Opens a request where no browser offers the Custom Tabs service. */
    public interface b_3 {
        void a(LaunchRequest request);
    }
}
