package com.Simple.ModernCeiling.NextDesignGeneration;

/** One colour of a track's palette. */
public class ColorSwatch {
    public final int color;

    public ColorSwatch(int color) {
        this.color = color;
    }
}
