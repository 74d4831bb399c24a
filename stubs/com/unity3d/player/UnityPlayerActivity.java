// Stand-in for Unity's player activity (com.unity3d.player), the host engine; not part of the plug-in.
// Like Unity's player, it makes itself the current activity when created.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
