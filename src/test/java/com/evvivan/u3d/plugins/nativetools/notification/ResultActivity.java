package com.evvivan.u3d.plugins.nativetools.notification;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Stands in the notification plug-in, to see which intents reach it. */
public class ResultActivity {
    public static final List<String> processed = new ArrayList<>();

    public static void process(Intent intent) {
        // Records the notifyId extra. An intent without one adds null.
        processed.add(intent.getStringExtra("notifyId"));
    }
}
