/*
 * Checks the app's own manifest, through the package manager of AdUtils.activity, for a requested
 * permission, a declared activity or a meta-data key. Each check returns whether the entry was
 * found. When the caller asks, it also logs an error under the tag AdMobPlugin that names the
 * missing entry and the caller's consequence text. A failed package lookup counts as not found.
 */
package com.evvivan.u3d.plugins.google.admob;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Arrays;

class AdPermissionChecker {
    private static final String TAG = "AdMobPlugin";

    static boolean checkPermission(String permission, boolean logIfMissing, String consequence) {
        boolean found = false;
        try {
            PackageInfo packageInfo = AdUtils.activity.getPackageManager().getPackageInfo(
                    AdUtils.activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests no permissions, so that case
            // counts as missing instead of throwing.
            found = packageInfo.requestedPermissions != null
                    && Arrays.asList(packageInfo.requestedPermissions).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return reportMissing(found, logIfMissing, "permission " + permission, consequence);
    }

    static boolean checkActivity(String activityName, boolean logIfMissing, String consequence) {
        // Starts true because getActivityInfo reports an undeclared activity only by throwing
        // NameNotFoundException.
        boolean found = true;
        try {
            AdUtils.activity.getPackageManager().getActivityInfo(
                    new ComponentName(AdUtils.activity, activityName), 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return reportMissing(found, logIfMissing, "activity " + activityName, consequence);
    }

    static boolean checkLibrary(String name, boolean logIfMissing, String consequence) {
        boolean found = false;
        try {
            ApplicationInfo applicationInfo = AdUtils.activity.getPackageManager().getApplicationInfo(
                    AdUtils.activity.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data. Only the key's presence
            // is checked, not its value.
            found = applicationInfo.metaData != null && applicationInfo.metaData.containsKey(name);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return reportMissing(found, logIfMissing, "meta-data " + name, consequence);
    }

    /**
     * For example, found false, logIfMissing true, what "permission android.permission.INTERNET"
     * and consequence "ads will not load" log "Error: permission android.permission.INTERNET is
     * missing in AndroidManifest.xml, ads will not load.". The found value is returned unchanged.
     */
    private static boolean reportMissing(boolean found, boolean logIfMissing, String what, String consequence) {
        if (!found && logIfMissing) {
            logError("Error: " + what + " is missing in AndroidManifest.xml, " + consequence + ".");
        }
        return found;
    }

    static void logError(String message) {
        Log.e(TAG, message);
    }
}
