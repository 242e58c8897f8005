package com.Simple.ModernCeiling.NextDesignGeneration;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded image on its view, unless the view has since been given another asset: the view's
 * tag names the asset that it waits for.
 */
public class ImageLoadCallback {
    private final ImageView view;
    private final String assetPath;

    public ImageLoadCallback(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    public void onImageLoaded(BitmapDrawable image) {
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(image);
            view.setTag(null);
        }
    }
}
