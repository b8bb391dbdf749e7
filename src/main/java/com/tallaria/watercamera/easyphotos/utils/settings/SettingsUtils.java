package com.tallaria.watercamera.easyphotos.utils.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingsUtils {

    /**
     * Start my application details activity for result.
     *
     * @param activity    The activity.
     * @param packageName The package name of my application.
     */
    public static void startMyApplicationDetailsForResult(Activity activity,
                                                          String packageName) {
        // The details settings screen picks the app from a "package:" URI.
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent =
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        // onActivityResult sees request code 14 once the user comes back from the settings screen.
        activity.startActivityForResult(intent, 14);
    }

}
