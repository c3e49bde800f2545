/*
 * A do-nothing listener for both activity lifecycle events and configuration or memory events.
 * Each method returns without acting, so registering it leaves activities, their saved state and
 * memory handling unchanged.
 */
package com.talridex.photoandvideohider;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Registered by HiderApplication for both activity lifecycle and component callbacks. Nothing reads
 * these events, so every method is empty.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Adds nothing to outState, so the saved state holds only what the activity itself wrote.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Frees nothing when memory runs low.
     */
    @Override
    public void onLowMemory() {
    }
}
