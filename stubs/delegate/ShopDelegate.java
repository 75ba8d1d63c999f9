package delegate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the browser-helper library's command handler: tells the browser whether the app
 * holds the location permission.
 */
public class ShopDelegate {
    public static final String CHECK_LOCATION_PERMISSION = "checkAndroidLocationPermission";
    public static final String PERMISSION = "permission";

    /** Returns the answer to the command, or null for a command it doesn't handle. */
    public Bundle handleCommand(Context context, String commandName, Bundle args) {
        if (!CHECK_LOCATION_PERMISSION.equals(commandName)) return null;
        Bundle result = new Bundle();
        result.putBoolean(
                PERMISSION,
                context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED);
        return result;
    }
}
