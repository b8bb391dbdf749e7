/*
 * Wraps the support-library permission calls in two steps. The check methods ask only for
 * permissions not yet granted, or run the success callback at once. The Activity's
 * onRequestPermissionsResult must then pass the answer to one of the onRequest...Result methods,
 * which sort it through PermissionCheckCallBack. Requests need an Activity; with any other Context
 * nothing is requested, and every refusal counts as "don't ask again".
 */
package com.screenshot.util;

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

/**
 * Runtime permission helpers: check, request, sort the result of a request, and open the app's
 * system settings page.
 */
public class PermissionUtils {

    /**
     * Request code used by {@link #checkPermission} when it asks for {@link #permissions}.
     */
    private static final int REQUEST_CODE_STORAGE = 1;

    /**
     * The storage permissions that picking, cropping and saving images need.
     */
    public static String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Runs when every asked permission is already granted.
     */
    public interface PermissionRequestSuccessCallBack {
        /**
         * Called synchronously, before checkAndRequestPermission or checkAndRequestMorePermissions
         * returns.
         */
        void onHasPermission();
    }

    /**
     * Result of a request, given to the onRequest...Result helpers.
     */
    public interface PermissionCheckCallBack {
        /** Everything asked for was granted. */
        void onHasPermission();

        /** Some permissions were refused, and the system will still ask again. */
        void onUserHasAlreadyTurnedDown(String... permission);

        /** Some permissions were refused with "don't ask again"; only the settings page helps. */
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    /**
     * True when all {@link #permissions} are granted. Otherwise, when the context is an
     * Activity, asks for the missing ones, and returns false; the caller tries again later.
     */
    public static boolean checkPermission(Context context) {
        // Only the missing storage permissions are asked for, under request code 1, so the
        // Activity's result handler must match that code.
        List<String> missing = deniedPermissions(context, permissions);
        if (missing.isEmpty()) {
            return true;
        }
        if (context instanceof Activity) {
            // requestPermissions is asynchronous, so the false returned below does not mean the
            // user refused.
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_CODE_STORAGE);
        }
        return false;
    }

    /**
     * Runs callBack at once when one permission is granted; otherwise asks for it with
     * requestCode, and the answer comes back to the Activity's onRequestPermissionsResult.
     */
    public static void checkAndRequestPermission(Context context, String permission, int requestCode,
                                                 PermissionRequestSuccessCallBack callBack) {
        // The callback runs only when the permission is already granted. After a request this
        // class never calls it, so the caller must react in onRequestPermissionsResult. A
        // non-Activity context gets neither a request nor a callback.
        if (isGranted(context, permission)) {
            callBack.onHasPermission();
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
    }

    /**
     * Same as {@link #checkAndRequestPermission} for several permissions: only the missing ones
     * are asked for.
     */
    public static void checkAndRequestMorePermissions(Context context, String[] permissions, int requestCode,
                                                      PermissionRequestSuccessCallBack callBack) {
        List<String> missing = deniedPermissions(context, permissions);
        if (missing.isEmpty()) {
            callBack.onHasPermission();
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Sorts the answer to a single-permission request (from onRequestPermissionsResult) into
     * granted, refused, or refused for good.
     */
    public static void onRequestPermissionResult(Context context, String permission, int[] grantResults,
                                                 PermissionCheckCallBack callBack) {
        // A null or empty grantResults counts as not granted, and the live permission state is
        // checked as well.
        boolean granted = grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (granted || isGranted(context, permission)) {
            callBack.onHasPermission();
        } else if (shouldShowRationale(context, permission)) {
            callBack.onUserHasAlreadyTurnedDown(permission);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(permission);
        }
    }

    /**
     * Sorts the state of several permissions after a request: all granted, some refused, or some
     * refused with "don't ask again" (which wins when both kinds are present).
     */
    public static void onRequestMorePermissionsResult(Context context, String[] permissions,
                                                      PermissionCheckCallBack callBack) {
        // The live state is read again instead of the grant results, so permissions granted
        // elsewhere also count.
        List<String> missing = deniedPermissions(context, permissions);
        if (missing.isEmpty()) {
            callBack.onHasPermission();
            return;
        }
        List<String> dontAsk = new ArrayList<>();
        for (String permission : missing) {
            // A missing permission whose rationale flag is false counts as refused for good. If
            // both storage permissions are missing and only READ's flag is false, READ alone is
            // reported.
            if (!shouldShowRationale(context, permission)) {
                dontAsk.add(permission);
            }
        }
        // In that case only the dontAsk subset is reported, and the other refused permissions are
        // not passed on.
        if (!dontAsk.isEmpty()) {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(dontAsk.toArray(new String[0]));
        } else {
            callBack.onUserHasAlreadyTurnedDown(missing.toArray(new String[0]));
        }
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void toAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI makes the settings screen open this app's details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean shouldShowRationale(Context context, String permission) {
        // The rationale check needs an Activity, and other contexts always get false.
        return context instanceof Activity
                && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
    }

    private static List<String> deniedPermissions(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        // A null array yields an empty list, which the callers read as all granted.
        if (permissions == null) {
            return list;
        }
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                list.add(permission);
            }
        }
        return list;
    }
}
