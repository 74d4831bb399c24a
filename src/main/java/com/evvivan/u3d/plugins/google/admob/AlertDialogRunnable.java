/*
 * Builds and shows an alert dialog from plain values. It maps an icon index and optional button
 * labels onto system resources, and each button's click goes to a listener object that is given
 * this runnable, the AlertListener and the callback method name. It creates and shows views, so it
 * has to run on the UI thread, with AdUtils.activity as the context.
 */
package com.evvivan.u3d.plugins.google.admob;

import android.app.AlertDialog;

class AlertDialogRunnable implements Runnable {
    private final int iconType;
    private final String title;
    private final String message;
    /**
     * Package-visible, unlike most fields, so the click listeners, which receive this runnable,
     * can read the button labels.
     */
    final String positiveText;
    final String neutralText;
    final String negativeText;
    private final AlertListener listener;
    private final String callbackMethod;

    AlertDialogRunnable(int iconType, String title, String message, String positiveText,
                        String neutralText, String negativeText,
                        AlertListener listener, String callbackMethod) {
        this.iconType = iconType;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.neutralText = neutralText;
        this.negativeText = negativeText;
        this.listener = listener;
        this.callbackMethod = callbackMethod;
    }

    public void run() {
        int iconValue = android.R.drawable.ic_dialog_alert;
        AlertDialog.Builder builder = new AlertDialog.Builder(AdUtils.activity);
        // Indices 1 to 5 pick another system icon; any other value, including 0, keeps
        // ic_dialog_alert.
        switch (this.iconType) {
            case 1:
                iconValue = android.R.drawable.ic_dialog_info;
                break;
            case 2:
                iconValue = android.R.drawable.ic_dialog_email;
                break;
            case 3:
                iconValue = android.R.drawable.ic_dialog_dialer;
                break;
            case 4:
                iconValue = android.R.drawable.ic_dialog_map;
                break;
            case 5:
                iconValue = android.R.drawable.btn_star;
                break;
        }
        builder.setIcon(iconValue);
        if (this.title != null) {
            builder.setTitle(this.title);
        } else {
            builder.setTitle(android.R.string.dialog_alert_title);
        }
        builder.setMessage(this.message != null ? this.message : "");
        // A null or empty label adds no button. The markers SYS_OK and SYS_YES, matched ignoring
        // case, use the system string and their own listener class; any other text is shown as
        // given.
        if (this.positiveText != null && !this.positiveText.equals("")) {
            if (this.positiveText.equalsIgnoreCase("SYS_OK")) {
                builder.setPositiveButton(android.R.string.ok, new OkClickListener(this, this.listener, this.callbackMethod));
            } else if (this.positiveText.equalsIgnoreCase("SYS_YES")) {
                builder.setPositiveButton(android.R.string.yes, new YesClickListener(this, this.listener, this.callbackMethod));
            } else {
                builder.setPositiveButton(this.positiveText, new PositiveClickListener(this, this.listener, this.callbackMethod));
            }
        }
        if (this.neutralText != null && !this.neutralText.equals("")) {
            // Only the neutral label is trimmed before use.
            builder.setNeutralButton(this.neutralText.trim(), new NeutralClickListener(this, this.listener, this.callbackMethod));
        }
        if (this.negativeText != null && !this.negativeText.equals("")) {
            // SYS_CANCEL and SYS_NO work like the positive markers.
            if (this.negativeText.equalsIgnoreCase("SYS_CANCEL")) {
                builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(this, this.listener, this.callbackMethod));
            } else if (this.negativeText.equalsIgnoreCase("SYS_NO")) {
                builder.setNegativeButton(android.R.string.no, new NoClickListener(this, this.listener, this.callbackMethod));
            } else {
                builder.setNegativeButton(this.negativeText, new NegativeClickListener(this, this.listener, this.callbackMethod));
            }
        }
        builder.create().show();
    }

}
