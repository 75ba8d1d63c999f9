/*
 * Application subclass that only runs the default startup.
 */
package com.valvalia.shop;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
