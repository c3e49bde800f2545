/*
 * Registers one AppLifecycleCallbacks object for both activity lifecycle and component callbacks
 * when the process starts, then runs a chained builder call on aj with this application.
 */
package com.talridex.photoandvideohider;

import android.app.Application;

import com.onesignal.aj;

public class HiderApplication extends Application {

    @Override
    public void onCreate()
    {
        super.onCreate();

        AppLifecycleCallbacks lifecycleCallbacks = new AppLifecycleCallbacks();

        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        registerComponentCallbacks(lifecycleCallbacks);

        aj.b(this).a(aj.l.Notification)
                .a(true)
                .a();
    }
}
