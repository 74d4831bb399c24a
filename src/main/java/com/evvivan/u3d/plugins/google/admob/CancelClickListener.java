/*
 * Alert button listener that reports the fixed code SYS_CANCEL, whatever the dialog's labels.
 */
package com.evvivan.u3d.plugins.google.admob;

class CancelClickListener extends AlertButtonListener {

    CancelClickListener(AlertDialogRunnable dialog, AlertListener listener, String callbackMethod) {
        super(listener, callbackMethod, "SYS_CANCEL");
    }
}
