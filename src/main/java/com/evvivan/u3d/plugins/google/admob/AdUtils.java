/*
 * Shared helpers for the ad code, all working through one stored Unity activity. They test for
 * blank strings and derive a hashed device id from the system's ANDROID_ID. Toasts and alerts are
 * posted to that activity's UI thread, and alert button results go to the AdMobManager instance.
 */
package com.evvivan.u3d.plugins.google.admob;

import android.app.Activity;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdUtils {
    /**
     * Copied from UnityPlayer.currentActivity when the class initialises and not refreshed
     * afterwards.
     */
    static Activity activity = UnityPlayer.currentActivity;

    static boolean isEmpty(String value) {
        // Whitespace-only strings count as empty too: "  " gives true.
        return value == null || value.trim().length() == 0;
    }

    static String getAdsIdentifier() {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static String getDeviceId() {
        String androidId = getAdsIdentifier();
        if (isEmpty(androidId)) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes());
            // Prints the 16-byte MD5 digest as a positive number in uppercase hex. %032X pads with
            // leading zeros, so a digest that starts with zero bytes still gives 32 digits.
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static void showToast(int gravity, int duration, String text, int xOffset, int yOffset) {
        // Views must be created on the UI thread, so the toast is posted there instead of being
        // built on the calling thread.
        activity.runOnUiThread(new ToastRunnable(gravity, duration, text, xOffset, yOffset));
    }

    public static void showAlert(int iconType, String title, String message, String positiveText,
                                 String neutralText, String negativeText, String callbackMethod) {
        activity.runOnUiThread(new AlertDialogRunnable(iconType, title, message, positiveText,
                neutralText, negativeText, AdMobManager.getInstance(), callbackMethod));
    }
}
