// Stand-in for the vendor SDK PermissionUtils: storage-permission check/request over
// ContextCompat/ActivityCompat (request code 1133), result sorting, and the app-settings screen.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public static final int REQUEST_CODE = 1133;

    public static String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    /** True when all {@link #permissions} are granted; otherwise requests them (code 1133) from an Activity. */
    public static boolean checkPermission(Context context) {
        List<String> missing = denied(context, permissions);
        if (missing.isEmpty()) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_CODE);
        }
        return false;
    }

    /** Reports the state of perms after a permission request. */
    public static void onRequestMorePermissionsResult(Context context, String[] perms, PermissionCheckCallBack callBack) {
        List<String> missing = denied(context, perms);
        if (missing.isEmpty()) {
            callBack.onHasPermission();
            return;
        }
        boolean dontAsk = false;
        if (context instanceof Activity) {
            for (String p : missing) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, p)) {
                    dontAsk = true;
                    break;
                }
            }
        }
        String[] arr = missing.toArray(new String[0]);
        if (dontAsk) {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(arr);
        } else {
            callBack.onUserHasAlreadyTurnedDown(arr);
        }
    }

    /** Opens this app's page in system settings. */
    public static void toAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static List<String> denied(Context context, String[] perms) {
        List<String> list = new ArrayList<>();
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                list.add(p);
            }
        }
        return list;
    }
}
