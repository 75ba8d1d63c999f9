package com.google.androidbrowserhelper.locationdelegation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.androidbrowserhelper.trusted.ExtraCommandHandler;

/**
 * Stand-in for the browser-helper library's location command handler: tells the browser whether
 * the app holds the location permission.
 */
public class LocationDelegationExtraCommandHandler implements ExtraCommandHandler {
    public static final String CHECK_LOCATION_PERMISSION = "checkAndroidLocationPermission";
    public static final String PERMISSION = "permission";

    @Override
    public Bundle handleExtraCommand(Context context, String commandName, Bundle args) {
        // This stub answers only the permission check; the library's handler also starts and stops
        // location updates.
        if (!CHECK_LOCATION_PERMISSION.equals(commandName)) return null;
        Bundle result = new Bundle();
        result.putBoolean(
                PERMISSION,
                context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED);
        return result;
    }
}
