/*
 * A dialog button listener that reports SYS_YES to the given callback method.
 */
package com.evvivan.u3d.plugins.google.admob;

class YesClickListener extends AlertButtonListener {

    YesClickListener(AlertDialogRunnable dialog, AlertListener listener, String callbackMethod) {
        super(listener, callbackMethod, "SYS_YES");
    }
}
