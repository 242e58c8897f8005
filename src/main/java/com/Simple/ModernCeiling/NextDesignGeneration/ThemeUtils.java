package com.Simple.ModernCeiling.NextDesignGeneration;

import android.content.Context;
import android.content.res.TypedArray;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The colour at the alpha of the theme's secondary text colour. */
    public static int secondaryColor(Context context, int color) {
        TypedArray attributes = context.obtainStyledAttributes(new int[] { android.R.attr.textColorSecondary });
        int secondary = attributes.getColor(0, 0x8A000000);
        attributes.recycle();
        return (secondary & 0xFF000000) | (color & 0x00FFFFFF);
    }
}
