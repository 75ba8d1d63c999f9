package browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

/**
 * Stand-in for the Custom Tabs client. Its static members find and bind the browser's Custom Tabs
 * service; an instance is the bound browser itself, a plain stand-in for that host program, which
 * logs under TAG what it is asked.
 */
public class ClientHandle extends Binder {
    public static final String ACTION = "android.support.customtabs.action.CustomTabsService";
    public static final String TAG = "Browser";

    /**
     * Returns the package of an installed app offering the Custom Tabs service, or null where there
     * is none. The app lists no preferred packages, so the first one found is taken.
     */
    public static String resolvePackageName(Context context, List<String> packages) {
        List<ResolveInfo> services =
                context.getPackageManager().queryIntentServices(new Intent(ACTION), 0);
        return services.isEmpty() ? null : services.get(0).serviceInfo.packageName;
    }

    public static boolean bindService(Context context, String packageName, ServiceCallback callback) {
        Intent intent = new Intent(ACTION).setPackage(packageName);
        return context.bindService(intent, callback, Context.BIND_AUTO_CREATE);
    }

    public boolean warmup(long flags) {
        Log.i(TAG, "warmup " + flags);
        return true;
    }

    public Session getSession(LaunchOptions options) {
        Log.i(TAG, "new session");
        return new Session();
    }

    /** A session with the browser. */
    public static class Session {
        /** Tells the browser the URL it is about to open. */
        public boolean launchUrl(Uri url, Bundle extras, List<Bundle> otherLikelyBundles) {
            Log.i(TAG, "may launch " + url);
            return true;
        }
    }
}
