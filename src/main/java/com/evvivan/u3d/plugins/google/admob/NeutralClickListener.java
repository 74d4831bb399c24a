/*
 * Alert button listener that reports the dialog's neutral text, read at construction.
 */
package com.evvivan.u3d.plugins.google.admob;

class NeutralClickListener extends AlertButtonListener {

    NeutralClickListener(AlertDialogRunnable dialog, AlertListener listener, String callbackMethod) {
        super(listener, callbackMethod, dialog.neutralText);
    }
}
