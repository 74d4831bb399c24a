/*
 * Tests how the player activity hands activity results, resumes, new intents and the back button
 * on to the plug-ins and the game. Test classes take the place of the sibling plug-ins and record
 * their calls in static lists. Before each fresh start, startGame clears those lists and the
 * Chartboost back flag.
 */
package com.evvivan.u3d.plugins.common;

import android.content.Intent;
import android.os.Parcel;
import android.util.Base64;

import com.evvivan.u3d.plugins.UnityGame;
import com.evvivan.u3d.plugins.chartboost.NPActivity;
import com.evvivan.u3d.plugins.nativetools.notification.ResultActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NPUnityPlayerActivityTest {
    private ActivityController<NPUnityPlayerActivity> game;
    private NPUnityPlayerActivity activity;

    @Before
    public void startGame() throws Exception {
        com.evvivan.u3d.plugins.facebook.NPActivity.calls.clear();
        ResultActivity.processed.clear();
        NPActivity.takesBack = false;
        game = UnityGame.start();
        activity = game.get();
    }

    @Test
    public void purchaseResultReachesItsAgentWithTheIntentEncoded() {
        Intent data = new Intent("purchase").putExtra("INAPP_PURCHASE_DATA", "{\"orderId\":\"42\"}");
        activity.onActivityResult(19764, -1, data);
        activity.onActivityResult(19766, 0, null);

        // Fields are joined by "|||", and the -1 split limit keeps trailing empty fields.
        String[] sent = UnityGame.messages().get(0).split("\\|\\|\\|", -1);
        assertEquals("GoogleIABAgent.onActivityResult: 19764", sent[0]);
        assertEquals("-1", sent[1]);
        // The third field is an Intent written to a Parcel and then Base64-encoded. Unmarshalling
        // the bytes and rewinding to position 0 rebuilds the Intent so it can be compared.
        byte[] bytes = Base64.decode(sent[2], Base64.DEFAULT);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        Intent decoded = (Intent) parcel.readValue(Intent.class.getClassLoader());
        parcel.recycle();
        assertEquals("purchase", decoded.getAction());
        assertEquals("{\"orderId\":\"42\"}", decoded.getStringExtra("INAPP_PURCHASE_DATA"));
        // A null intent leaves the third field empty.
        assertEquals("SamsungIAPAgent.onActivityResult: 19766|||0|||", UnityGame.messages().get(1));
    }

    @Test
    public void siblingResultsReachTheirPlugInAndUnknownCodesNobody() {
        activity.onActivityResult(19765, -1, null);
        activity.onActivityResult(12345, -1, new Intent());

        // The first entry comes from the resume during setup, whose launch intent has no action.
        // Code 12345 matches no plug-in and sends nothing to the game.
        assertEquals(Arrays.asList("onResume null", "onActivityResult 19765 -1"),
                com.evvivan.u3d.plugins.facebook.NPActivity.calls);
        assertEquals(Collections.emptyList(), UnityGame.messages());
    }

    @Test
    public void resumeDispatchesOnceAndEachNewIntentReachesThePlugIns() {
        assertSame(activity, UnityPlayer.currentActivity);
        // Pausing and resuming adds no call; only each new intent adds another onResume.
        game.pause().resume();
        game.newIntent(new Intent("tapped").putExtra("notifyId", "7"));
        game.newIntent(new Intent("again"));

        assertEquals(Arrays.asList("onResume null", "onResume tapped", "onResume again"),
                com.evvivan.u3d.plugins.facebook.NPActivity.calls);
        // Only the intent that carries notifyId reaches the notification plug-in.
        assertEquals(Collections.singletonList("7"), ResultActivity.processed);
    }

    @Test
    public void backGoesOnToTheActivityUnlessChartboostTakesIt() {
        // While Chartboost takes the back press the activity must stay open; once it declines, the
        // press finishes the activity.
        NPActivity.takesBack = true;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        NPActivity.takesBack = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
