package com.Simple.ModernCeiling.NextDesignGeneration;

import android.content.res.ColorStateList;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour as text is drawn in: fully opaque. */
    public static int toTextColor(int color) {
        return color | 0xFF000000;
    }

    /** Whether light text reads better than dark text on the colour. */
    public static boolean isDark(int color) {
        return android.support.v4.graphics.ColorUtils.calculateLuminance(color) < 0.5;
    }

    /** The colour, and the secondary colour while the view is disabled. */
    public static ColorStateList toColorStateList(int color, int secondaryColor) {
        return new ColorStateList(new int[][] { { -android.R.attr.state_enabled }, {} },
                new int[] { secondaryColor, color });
    }
}
