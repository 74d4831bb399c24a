package com.evvivan.u3d.plugins.google.admob;

import android.content.DialogInterface;

// Sends the button that was pressed to the game's callback method; one subclass a button of AlertDialogRunnable.
class AlertButtonListener implements DialogInterface.OnClickListener {
    private final AlertListener listener;
    private final String callbackMethod;
    private final String button;

    AlertButtonListener(AlertListener listener, String callbackMethod, String button) {
        this.listener = listener;
        this.callbackMethod = callbackMethod;
        this.button = button;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.listener.sendUnityMessage(this.callbackMethod, this.button);
    }
}
