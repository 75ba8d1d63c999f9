/*
 * Extends the browser-helper delegation service by registering a location command handler when the
 * service is created.
 */
package com.valvalia.shop;

import com.google.androidbrowserhelper.locationdelegation.LocationDelegationExtraCommandHandler;

public class DelegationService extends com.google.androidbrowserhelper.trusted.DelegationService {

    @Override
    public void onCreate() {
        super.onCreate();

        registerExtraCommandHandler(new LocationDelegationExtraCommandHandler());
    }
}
