// Stand-in for the vendor GeetolSDK entry point: holds the application context that the SDK's
// utilities (SharedPreferences, Toast, in-process backend, downloads) work with.
package com.gtdev5.geetolsdk.mylibrary;

import android.app.Application;
import android.content.Context;

public final class GTSdk {
    private static Context sContext;

    private GTSdk() {
    }

    /** Call once from Application.onCreate(). A later call (e.g. a new test Application) replaces the context. */
    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    /** The stored context; if init was never called, the running process's Application. */
    public static Context getContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) {
                    sContext = ((Context) app).getApplicationContext();
                }
            } catch (Exception ignored) {
                // fall through to the error below
            }
            if (sContext == null) {
                throw new IllegalStateException("GTSdk.init(Application) has not been called");
            }
        }
        return sContext;
    }
}
