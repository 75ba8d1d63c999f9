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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import delegate.ShopDelegate;
import service.ServiceDelegate;

@RunWith(RobolectricTestRunner.class)
public class DelegationServiceTest {

    @Test
    public void boundBrowserGetsTheLocationPermissionState() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent =
                new Intent("android.support.customtabs.trusted.TRUSTED_WEB_ACTIVITY_SERVICE")
                        .setPackage(context.getPackageName());
        String service =
                context.getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo.name;
        assertEquals(DelegationService.class.getName(), service);

        DelegationService delegationService =
                Robolectric.buildService(DelegationService.class, intent).create().get();
        ServiceDelegate.Connection browser =
                (ServiceDelegate.Connection) delegationService.onBind(intent);
        String command = ShopDelegate.CHECK_LOCATION_PERMISSION;
        assertFalse(browser.sendCommand(command, new Bundle()).getBoolean(ShopDelegate.PERMISSION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(browser.sendCommand(command, new Bundle()).getBoolean(ShopDelegate.PERMISSION));
        assertNull(browser.sendCommand("unknownCommand", new Bundle()));
    }
}
