package com.google.androidbrowserhelper.trusted.splashscreens;

/** Stand-in for the browser-helper library's splash screen strategy, which only passes through the app's code. */
public interface SplashScreenStrategy {}
