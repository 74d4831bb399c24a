/*
 * Alert button listener that reports the fixed code SYS_OK, whatever the dialog's labels.
 */
package com.evvivan.u3d.plugins.google.admob;

class OkClickListener extends AlertButtonListener {

    OkClickListener(AlertDialogRunnable dialog, AlertListener listener, String callbackMethod) {
        super(listener, callbackMethod, "SYS_OK");
    }
}
