/*
 * Routes Android activity lifecycle events from the Unity player activity to optional plugin
 * classes. It finds them by name through reflection, so a plugin missing from the build is skipped
 * without error. Activity results are dispatched by request code, either to a static
 * onActivityResult on a plugin class or, for the purchase agents, packed into a "|||"-separated
 * string and sent to a named Unity GameObject. Resume and new-intent events share dispatchIntent.
 * Start, stop, destroy and back-press go only to the class in CHART_BOOST_NATIVE_ACTIVITY_CLASS.
 * The only mutable state is the static sResumed flag.
 */
package com.evvivan.u3d.plugins.common;

import android.content.Intent;
import android.os.Parcel;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class NPUnityPlayerActivityUtility {

    /**
     * Request codes matched in onActivityResult; any code not listed here falls to the default
     * branch and is dropped.
     */
    private static final int GOOGLE_IAB_REQUEST_CODE        = 19764;
    private static final int FACEBOOK_REQUEST_CODE          = 19765;
    private static final int SAMSUNG_IAP_REQUEST_CODE_1     = 19766;
    private static final int SAMSUNG_IAP_REQUEST_CODE_2     = 19767;
    private static final int SMART_IAP_REQUEST_CODE_1       = 19768;
    private static final int SMART_IAP_REQUEST_CODE_2       = 19769;
    private static final int GPGS_REQUEST_CODE_1            = 19772;
    private static final int GPGS_REQUEST_CODE_2            = 19773;
    private static final int GPGS_REQUEST_CODE_3            = 19774;
    private static final int GPGS_REQUEST_CODE_4            = 19775;
    /**
     * GPGS_REQUEST_CODE_5 and _6 are lower than _1 to _4, but the switch does not depend on order,
     * so all six reach the same class.
     */
    private static final int GPGS_REQUEST_CODE_5            = 19770;
    private static final int GPGS_REQUEST_CODE_6            = 19771;
    private static final int LOTARIS_REQUEST_CODE           = 19800;

    private static final int BRUSMEDIA_REQUEST_CODE         = 99001;

	/**
	 * Field delimiter in messages built by sendIntentMessage; splitting on it yields requestCode,
	 * resultCode and the encoded intent in that order.
	 */
	private static final String SEPARATOR                   = "|||";
    private static final String GOOGLE_IAB_AGENT_OBJECT     = "GoogleIABAgent";
    private static final String SAMSUNG_IAP_AGENT_OBJECT    = "SamsungIAPAgent";
    private static final String SMART_IAP_AGENT_OBJECT      = "SmartIAPAgent";
    private static final String ADX_ANALYTICS_AGENT_OBJECT = "AdxAnalyticsAgent";
    private static final String GPGS_COMMON_AGENT_OBJECT    = "GoogleGPGSAgent";

    private static final String PROCESS_METHOD              = "process";
    private static final String ON_START_METHOD             = "onStart";
    private static final String ON_STOP_METHOD              = "onStop";
    private static final String ON_RESUME_METHOD            = "onResume";
    private static final String ON_BACK_PRESSED_METHOD      = "onBackPressed";
    private static final String ON_DESTROY_METHOD           = "onDestroy";
    private static final String ON_ACTIVITY_RESULT_METHOD   = "onActivityResult";

    private static final String FACEBOOK_NATIVE_ACTIVIY_CLASS       = "com.evvivan.u3d.plugins.facebook.NPActivity";
    private static final String CHART_BOOST_NATIVE_ACTIVITY_CLASS   = "com.evvivan.u3d.plugins.chartboost.NPActivity";
    private static final String GPGS_NATIVE_ACTIVITY_CLASS          = "com.evvivan.u3d.plugins.google.gpgs.NPActivity";
    private static final String BRUSMEDIA_NATIVE_ACTIVITY_CLASS     = "com.evvivan.u3d.plugins.brusmedia.offerwall.NPActivity";
    private static final String LOTARIS_NATIVE_ACTIVITY_CLASS       = "com.evvivan.u3d.plugins.lotaris.iac.NPActivity";

    /**
     * Set on the first onResume and never cleared, so only that first onResume runs dispatchIntent
     * for the life of the process.
     */
    private static boolean sResumed = false;

    /**
     * Calls a public static no-argument method by name and returns its result. It returns null
     * when the class or method is missing or anything throws; an instance method also fails in
     * invoke(null) and yields null. Callers therefore cannot tell a missing plugin from a method
     * that returned null.
     */
    private static Object invokeStaticMethod(String nativeClassName, String method) {
        Object returnValue = null;
        if (nativeClassName != null && method != null) {
            Class nativeClass = null;
            try {
                nativeClass = Class.forName(nativeClassName);
                if (nativeClass != null) {
                    Method targetMethod = nativeClass.getMethod(method);
                    if (targetMethod != null) {
                        returnValue = targetMethod.invoke(null);
                    }
                }
            }
            catch (Exception e) {

            }
        }
        return returnValue;
    }

    /**
     * Shared by onResume and onNewIntent. Sends onResume to the AdxAnalyticsAgent GameObject only
     * when the named class loads, always passes the intent to onResume of the class in
     * FACEBOOK_NATIVE_ACTIVIY_CLASS, and hands it to the notification ResultActivity only when it
     * carries a notifyId extra.
     */
    private static void dispatchIntent(Intent intent) {
        boolean hasAdxAnalytics = classExists("com.evvivan.u3d.plugins.adx.d");
        if (hasAdxAnalytics) {
            sendUnityMessage(ADX_ANALYTICS_AGENT_OBJECT, ON_RESUME_METHOD, "");
        }
        forwardResume(FACEBOOK_NATIVE_ACTIVIY_CLASS, intent);

        // The null check guards getStringExtra; an intent without the notifyId extra skips the
        // notification step.
        if (intent != null && intent.getStringExtra("notifyId") != null) {
            invokeWithIntent("com.evvivan.u3d.plugins.nativetools.notification.ResultActivity", PROCESS_METHOD, intent);
        }
    }

    /**
     * Calls the static onActivityResult(int, int, Intent) of the named class by reflection; any
     * failure, including a missing class, is caught and the result is dropped.
     */
    private static void forwardActivityResult(String nativeClassName, int requestCode,
                                              int resultCode, Intent data) {
        if (nativeClassName != null) {
            Class nativeClass = null;
            try {
                nativeClass = Class.forName(nativeClassName);
                if (nativeClass != null) {
                    Method method = nativeClass.getMethod(ON_ACTIVITY_RESULT_METHOD,
                            Integer.TYPE, Integer.TYPE, Intent.class);
                    if (method != null) {
                        method.invoke(null, requestCode, resultCode, data);
                    }
                }
            }
            catch (Exception e) {
            }
        }
    }

    private static void forwardResume(String nativeClassName, Intent intent) {
        invokeWithIntent(nativeClassName, ON_RESUME_METHOD, intent);
    }

    /**
     * Packs an activity result into one string for UnitySendMessage. With data null the message
     * has nothing after the second separator, for example requestCode 19764 and resultCode -1 give
     * "19764|||-1|||". Otherwise the Intent is written into a Parcel, its bytes are marshalled and
     * passed to ParcelEncoder.encode, and the encoded text is appended. If encoding yields null,
     * no message is sent.
     */
    private static void sendIntentMessage(String objectName, String methodName,
                                          int requestCode, int resultCode, Intent data) {
        if (data == null) {
            sendUnityMessage(objectName, methodName, "" + requestCode + SEPARATOR + resultCode + SEPARATOR);
        }
        else {
            Parcel parcel = null;
            try {
                parcel = Parcel.obtain();
                if (parcel != null) {
                    // writeValue records the value's type along with the Intent, so these bytes
                    // must be read back with Parcel.readValue.
                    parcel.writeValue(data);
                    byte[] data_bytes = parcel.marshall();
                    if (data_bytes != null) {
                        String data_string = ParcelEncoder.encode(data_bytes);
                        if (data_string != null) {
                            sendUnityMessage(objectName, methodName, "" + requestCode + SEPARATOR + resultCode + SEPARATOR + data_string);
                        }
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                if (parcel != null) {
                    parcel.recycle();
                }
            }
        }
    }

    /**
     * Calls a public static method that takes a single Intent, passing a null intent through as
     * is; errors are caught, which is how absent plugins are skipped.
     */
    private static void invokeWithIntent(String className, String methodName, Intent intent) {
        if (className != null && methodName != null) {
            Class targetClass = null;
            try {
                targetClass = Class.forName(className);
                if (targetClass != null) {
                    Method method = targetClass.getMethod(methodName, Intent.class);
                    if (method != null) {
                        method.invoke(null, intent);
                    }
                }
            }
            catch (Exception e) {

            }
        }
    }

    private static void sendUnityMessage(String gameObject, String methodName, String message) {
        // A null message is sent as an empty string.
        UnityPlayer.UnitySendMessage(gameObject, methodName, message == null ? "" : message);
    }

    /**
     * Only ClassNotFoundException marks the class as absent; Class.forName also initializes the
     * class when it is found.
     */
    private static boolean classExists(String className) {
        boolean exists = true;
        try {
            Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            exists = false;
        }
        return exists;
    }

    private static void forwardStart(String nativeClassName) {
        invokeStaticMethod(nativeClassName, ON_START_METHOD);
    }

    private static void forwardStop(String nativeClassName) {
        invokeStaticMethod(nativeClassName, ON_STOP_METHOD);
    }

    private static void forwardDestroy(String nativeClassName) {
        invokeStaticMethod(nativeClassName, ON_DESTROY_METHOD);
    }

    /**
     * Returns false only when the target's onBackPressed returns Boolean.TRUE; an absent class, a
     * failed call or a false result all give true.
     */
    private static boolean forwardBackPressed(String nativeClassName) {
        Boolean returnValue = (Boolean) invokeStaticMethod(nativeClassName, ON_BACK_PRESSED_METHOD);
        return returnValue == null || !returnValue;
    }

    /**
     * Routes on request code only, passing resultCode and data through untouched. For example
     * 19767 matches SAMSUNG_IAP_REQUEST_CODE_2 and goes as a string to the SamsungIAPAgent
     * GameObject, while 19773 goes by reflection to GPGS_NATIVE_ACTIVITY_CLASS.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case GOOGLE_IAB_REQUEST_CODE:
                sendIntentMessage(GOOGLE_IAB_AGENT_OBJECT, ON_ACTIVITY_RESULT_METHOD, requestCode, resultCode, data);
                break;
            case FACEBOOK_REQUEST_CODE:
                forwardActivityResult(FACEBOOK_NATIVE_ACTIVIY_CLASS, requestCode, resultCode, data);
                break;
            case SAMSUNG_IAP_REQUEST_CODE_1:
            case SAMSUNG_IAP_REQUEST_CODE_2:
                sendIntentMessage(SAMSUNG_IAP_AGENT_OBJECT, ON_ACTIVITY_RESULT_METHOD, requestCode, resultCode, data);
                break;
            case SMART_IAP_REQUEST_CODE_1:
            case SMART_IAP_REQUEST_CODE_2:
                sendIntentMessage(SMART_IAP_AGENT_OBJECT, ON_ACTIVITY_RESULT_METHOD, requestCode, resultCode, data);
                break;
            case GPGS_REQUEST_CODE_1:
            case GPGS_REQUEST_CODE_2:
            case GPGS_REQUEST_CODE_3:
            case GPGS_REQUEST_CODE_4:
            case GPGS_REQUEST_CODE_5:
            case GPGS_REQUEST_CODE_6:
                forwardActivityResult(GPGS_NATIVE_ACTIVITY_CLASS, requestCode, resultCode, data);
                break;
            case BRUSMEDIA_REQUEST_CODE:
                forwardActivityResult(BRUSMEDIA_NATIVE_ACTIVITY_CLASS, requestCode, resultCode, data);
                break;
            case LOTARIS_REQUEST_CODE:
                forwardActivityResult(LOTARIS_NATIVE_ACTIVITY_CLASS, requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    public static boolean onBackPressed() {
        return forwardBackPressed(CHART_BOOST_NATIVE_ACTIVITY_CLASS);
    }

    public static void onDestroy() {
        forwardDestroy(CHART_BOOST_NATIVE_ACTIVITY_CLASS);
    }

    public static void onNewIntent(Intent intent) {
        dispatchIntent(intent);
    }

    /**
     * Only the first call per process dispatches (see sResumed); onNewIntent has no such guard.
     */
    public static void onResume(Intent intent) {
        if (!sResumed) {
            sResumed = true;
            dispatchIntent(intent);
        }
    }

    public static void onStart() {
        forwardStart(CHART_BOOST_NATIVE_ACTIVITY_CLASS);
    }

    public static void onStop() {
        forwardStop(CHART_BOOST_NATIVE_ACTIVITY_CLASS);
    }
}
