package com.evvivan.u3d.plugins;

import com.evvivan.u3d.plugins.common.NPUnityPlayerActivity;
import com.evvivan.u3d.plugins.common.NPUnityPlayerActivityUtility;
import com.evvivan.u3d.plugins.google.admob.AdMobManager;
import com.evvivan.u3d.plugins.google.admob.AdUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The host's part in tests: starts the player activity as a fresh game process would, and reads what the game received. */
public final class UnityGame {

    public static ActivityController<NPUnityPlayerActivity> start() throws Exception {
        // Robolectric keeps static fields between tests: forget the last game's state first.
        setStatic(NPUnityPlayerActivityUtility.class, "sResumed", false);
        setStatic(AdMobManager.class, "instance", null);
        // setup() runs create, start and resume, as a real launch does.
        ActivityController<NPUnityPlayerActivity> game = Robolectric.buildActivity(NPUnityPlayerActivity.class).setup();
        // Set after setup, so toasts and dialogs use the activity just created.
        setStatic(AdUtils.class, "activity", game.get());
        return game;
    }

    /** Each message that UnitySendMessage received, as "gameObject.method: message". */
    public static List<String> messages() {
        List<String> messages = new ArrayList<>();
        // Messages come in the order they were sent. Only log lines tagged Unity count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Reads private static fields by name. A renamed field throws NoSuchFieldException, so the
     * test fails at start.
     */
    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
