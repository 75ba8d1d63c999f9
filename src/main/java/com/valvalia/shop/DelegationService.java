package com.valvalia.shop;

import delegate.ShopDelegate;

import service.ServiceDelegate;

public class DelegationService extends ServiceDelegate {

    @Override
    public void onCreate() {
        super.onCreate();

        // The delegate is registered once, after the base service has finished creating.
        registerDelegate(new ShopDelegate());
    }
}
