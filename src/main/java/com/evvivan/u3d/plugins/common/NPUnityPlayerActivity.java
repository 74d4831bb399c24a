/*
 * Extends Unity's player activity so that start, stop, resume, new-intent, activity-result,
 * back-press and destroy events also reach the same-named static methods of
 * NPUnityPlayerActivityUtility, along with any intent or result data.
 */
package com.evvivan.u3d.plugins.common;

import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;

public class NPUnityPlayerActivity extends UnityPlayerActivity {

    @Override
    protected void onStart() {
        super.onStart();
        NPUnityPlayerActivityUtility.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NPUnityPlayerActivityUtility.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the intent from getIntent(); an intent delivered later through onNewIntent
        // reaches the utility separately.
        NPUnityPlayerActivityUtility.onResume(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NPUnityPlayerActivityUtility.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NPUnityPlayerActivityUtility.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The superclass's back handling runs only when the utility returns true, so returning
        // false consumes the press.
        if (NPUnityPlayerActivityUtility.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The utility is told before super.onDestroy(), the reverse of the other callbacks, while
        // the activity is still intact.
        NPUnityPlayerActivityUtility.onDestroy();
        super.onDestroy();
    }
}
