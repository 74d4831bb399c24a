/*
 * Alert button listener that reports the dialog's positive button text, read when it is
 * constructed.
 */
package com.evvivan.u3d.plugins.google.admob;

class PositiveClickListener extends AlertButtonListener {

    PositiveClickListener(AlertDialogRunnable dialog, AlertListener listener, String callbackMethod) {
        super(listener, callbackMethod, dialog.positiveText);
    }
}
