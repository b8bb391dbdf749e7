/*
 * Keeps one application-wide Context in a static field; getAppContext returns null until init has
 * run.
 */
package com.lansosdk.videoedit.application;

import android.content.Context;

/**
 * Gives the video helpers the application context. The app's Application calls init once.
 */
public class BaseApplication {
    private static Context sAppContext;

    private BaseApplication() {
    }

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so a passed Activity is not
        // held.
        sAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
