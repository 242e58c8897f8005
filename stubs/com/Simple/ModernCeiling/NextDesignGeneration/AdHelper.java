/*
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad. The ad layout stays
 * empty and gone.
 */
package com.Simple.ModernCeiling.NextDesignGeneration;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdHelper {
    private AdHelper() {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout, AdSettings.Placement placement) {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }
}
