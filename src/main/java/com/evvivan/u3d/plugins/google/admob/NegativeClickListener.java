/*
 * Alert button listener that reports the dialog's negative button text, read when it is
 * constructed.
 */
package com.evvivan.u3d.plugins.google.admob;

class NegativeClickListener extends AlertButtonListener {

    NegativeClickListener(AlertDialogRunnable dialog, AlertListener listener, String callbackMethod) {
        super(listener, callbackMethod, dialog.negativeText);
    }
}
