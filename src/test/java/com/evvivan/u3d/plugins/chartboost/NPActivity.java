package com.evvivan.u3d.plugins.chartboost;

/** Stands in the Chartboost plug-in, to see whether it can take the back button. */
public class NPActivity {
    /**
     * Tests set this. When it is true, a back press never reaches the activity.
     */
    public static boolean takesBack = false;

    public static boolean onBackPressed() {
        return takesBack;
    }
}
