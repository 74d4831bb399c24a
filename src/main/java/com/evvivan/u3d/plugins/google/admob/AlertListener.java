/*
 * Callback through which AlertButtonListener reports a pressed button's label to a named method.
 */
package com.evvivan.u3d.plugins.google.admob;

interface AlertListener {
    void sendUnityMessage(String methodName, String message);
}
