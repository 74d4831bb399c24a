package com.evvivan.u3d.plugins.facebook;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Stands in the Facebook plug-in, to see what the player activity hands on to it. */
public class NPActivity {
    /**
     * Static so the test sees calls made by the player activity. It is cleared in the test setup.
     */
    public static final List<String> calls = new ArrayList<>();

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onResume(Intent intent) {
        // A null action is recorded as "null", as happens for the launch intent.
        calls.add("onResume " + intent.getAction());
    }
}
