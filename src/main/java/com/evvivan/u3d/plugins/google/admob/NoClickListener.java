/*
 * Alert button listener that reports the fixed code SYS_NO, whatever the dialog's labels.
 */
package com.evvivan.u3d.plugins.google.admob;

class NoClickListener extends AlertButtonListener {

    NoClickListener(AlertDialogRunnable dialog, AlertListener listener, String callbackMethod) {
        super(listener, callbackMethod, "SYS_NO");
    }
}
