/*
 * Turns bytes into one Base64 string, with NO_WRAP keeping out line breaks.
 */
package com.evvivan.u3d.plugins.common;

import android.util.Base64;

public class ParcelEncoder {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
