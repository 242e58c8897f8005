/*
 * Stand-in for the ad service's settings, which are not rebuilt here: only the placement that
 * the screens name.
 */
package com.Simple.ModernCeiling.NextDesignGeneration;

public final class AdSettings {
    private AdSettings() {
    }

    public enum Placement {
        CONTENT
    }
}
