package com.Simple.ModernCeiling.NextDesignGeneration;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/** What the bindings set on their views. */
public final class ViewBindingAdapters {
    private ViewBindingAdapters() {
    }

    public static void setTextSizePx(TextView view, int px) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /** The label is what accessibility services read for the view. */
    public static void bindLabel(View view, String label) {
        view.setContentDescription(label);
    }

    public static void bindBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
