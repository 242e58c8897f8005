/*
 * Starts an activity for a caller that holds an Activity, adding no flags or checks of its own.
 */
package com.Simple.ModernCeiling.NextDesignGeneration;

import android.app.Activity;
import android.content.Intent;

public final class NavigationHelper {
    private NavigationHelper() {
    }

    /** Starts the intent from that activity. */
    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
