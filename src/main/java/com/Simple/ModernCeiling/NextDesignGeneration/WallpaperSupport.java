package com.Simple.ModernCeiling.NextDesignGeneration;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/** What the device offers for setting a wallpaper. */
public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    /** Whether an activity takes an image through "Set as" (ACTION_ATTACH_DATA). */
    public static boolean isSetAsChooserAvailable() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /** Whether a wallpaper picker (ACTION_SET_WALLPAPER) is installed. */
    public static boolean hasWallpaperPicker() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void openWallpaperPicker(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(Intent intent) {
        PackageManager packageManager = AndromoApplication.getInstance().getPackageManager();
        return !packageManager.queryIntentActivities(intent, 0).isEmpty();
    }
}
