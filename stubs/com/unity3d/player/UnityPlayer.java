// Stand-in for Unity's player (com.unity3d.player), the host engine; not part of the plug-in.
// The game's build brings the real one. A message to the game is written to Android's log under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + ": " + message);
    }
}
