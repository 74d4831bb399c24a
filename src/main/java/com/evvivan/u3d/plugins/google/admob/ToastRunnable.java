/*
 * Shows a Toast on AdUtils.activity, turning a gravity index and a duration index into Android
 * constants and passing the offsets to setGravity.
 */
package com.evvivan.u3d.plugins.google.admob;

import android.view.Gravity;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    private final int gravity;
    private final int duration;
    private final String text;
    private final int xOffset;
    private final int yOffset;

    ToastRunnable(int gravity, int duration, String text, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.duration = duration;
        this.text = text;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public void run() {
        int gravityValue = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Indices 0 to 6 and 8 pick a placement; 7, like any other value, keeps the default
        // bottom-centre gravity.
        switch (this.gravity) {
            case 0:
                gravityValue = Gravity.TOP | Gravity.LEFT;
                break;
            case 1:
                gravityValue = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case 2:
                gravityValue = Gravity.TOP | Gravity.RIGHT;
                break;
            case 3:
                gravityValue = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 4:
                gravityValue = Gravity.CENTER;
                break;
            case 5:
                gravityValue = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            case 6:
                gravityValue = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 8:
                gravityValue = Gravity.BOTTOM | Gravity.RIGHT;
                break;
        }

        int durationValue = Toast.LENGTH_SHORT;
        // Only 1 selects LENGTH_LONG; every other value gives LENGTH_SHORT.
        switch (this.duration) {
            case 1:
                durationValue = Toast.LENGTH_LONG;
                break;
        }

        Toast toast = Toast.makeText(AdUtils.activity, this.text, durationValue);
        // The offsets are in pixels, measured from the edges the gravity selects.
        toast.setGravity(gravityValue, this.xOffset, this.yOffset);
        toast.show();
    }

}
