/*
 * Reads the display's size class from the current configuration.
 */
package com.Simple.ModernCeiling.NextDesignGeneration;

import android.content.Context;
import android.content.res.Configuration;

public final class LayoutHelper {
    private LayoutHelper() {
    }

    /** The screen's layout style: its size class (Configuration.SCREENLAYOUT_SIZE_*). */
    public static int getLayoutStyle(Context context) {
        // The mask keeps only the size bits of screenLayout and drops the long, layout-direction
        // and round flags packed beside them.
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }
}
