/*
 * Checks that the manifest resolves the Trusted Web Activity service action in this package to
 * DelegationService. It then binds that service and sends the location-permission check. The
 * answer follows the app's real permission state: false until ACCESS_FINE_LOCATION is granted and
 * true after it, while an unknown command gets null.
 */
package com.valvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.androidbrowserhelper.locationdelegation.LocationDelegationExtraCommandHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DelegationServiceTest {

    @Test
    public void boundBrowserGetsTheLocationPermissionState() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent =
                new Intent("android.support.customtabs.trusted.TRUSTED_WEB_ACTIVITY_SERVICE")
                        .setPackage(context.getPackageName());
        // get(0) takes the first match; if no service matches, it throws and the test fails at
        // this line.
        String service =
                context.getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo.name;
        assertEquals(DelegationService.class.getName(), service);

        DelegationService delegationService =
                Robolectric.buildService(DelegationService.class, intent).create().get();
        // The service controller only runs onCreate, so onBind is called by hand and its binder
        // acts as the browser's end.
        DelegationService.Connection browser = (DelegationService.Connection) delegationService.onBind(intent);
        String command = LocationDelegationExtraCommandHandler.CHECK_LOCATION_PERMISSION;
        String permission = LocationDelegationExtraCommandHandler.PERMISSION;
        // Robolectric starts the app with no runtime permission granted, so the first check
        // answers false.
        assertFalse(browser.sendCommand(command, new Bundle()).getBoolean(permission));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(browser.sendCommand(command, new Bundle()).getBoolean(permission));
        assertNull(browser.sendCommand("unknownCommand", new Bundle()));
    }
}
