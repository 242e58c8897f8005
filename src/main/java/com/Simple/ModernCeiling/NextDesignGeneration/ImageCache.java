package com.Simple.ModernCeiling.NextDesignGeneration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The app's one image loader: it loads asset images through Glide in the background and keeps the
 * loaded ones, up to an eighth of the heap.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    private ImageCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached image of the asset, or null after starting to load it; the callback then
     * gets the image on the main thread.
     */
    public BitmapDrawable loadImage(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        cache.put(assetPath, drawable);
                        callback.onImageLoaded(drawable);
                    }
                });
        return null;
    }
}
