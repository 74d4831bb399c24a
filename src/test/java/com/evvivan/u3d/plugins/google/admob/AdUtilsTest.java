/*
 * Checks that AdUtils shows toasts with the asked gravity, length and offsets. It also checks
 * alert dialogs whose pressed button's name goes back to the game through AdmobAdAgent.
 */
package com.evvivan.u3d.plugins.google.admob;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.evvivan.u3d.plugins.UnityGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    @Before
    public void startGame() throws Exception {
        UnityGame.start();
    }

    @Test
    public void toastShowsTheTextWithTheAskedGravityAndLength() {
        // Gravity index 2 maps to top-right and length 1 maps to LENGTH_LONG, with offsets 5 and 6
        // kept as given.
        AdUtils.showToast(2, 1, "Level up", 5, 6);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Level up", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.TOP | Gravity.RIGHT, toast.getGravity());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(Arrays.asList(5, 6), Arrays.asList(toast.getXOffset(), toast.getYOffset()));
    }

    @Test
    public void alertReportsTheButtonPressedToTheGame() {
        // SYS_YES and SYS_CANCEL become the platform's Yes and Cancel labels, while "Later" sits
        // on the neutral button as written.
        AdUtils.showAlert(1, "Quit?", "Progress is saved.", "SYS_YES", "Later", "SYS_CANCEL", "OnQuitAnswer");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit?", shadowOf(dialog).getTitle().toString());
        assertEquals("Progress is saved.", shadowOf(dialog).getMessage().toString());
        assertEquals(AdUtils.activity.getString(android.R.string.yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(AdUtils.activity.getString(android.R.string.cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling runs whatever the click queued before the next dialog replaces the latest one.
        shadowOf(Looper.getMainLooper()).idle();

        // A null title falls back to the platform's alert title. The pressed SYS_NO comes back as
        // the key itself, not as its label.
        AdUtils.showAlert(0, null, null, "Buy", null, "SYS_NO", "OnBuyAnswer");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AdUtils.activity.getString(android.R.string.dialog_alert_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Each message uses the callback name as the method and the button's name as the text.
        assertEquals(Arrays.asList("AdmobAdAgent.OnQuitAnswer: Later", "AdmobAdAgent.OnBuyAnswer: SYS_NO"),
                UnityGame.messages());
    }
}
