/*
 * Configures Glide through its module hook so that decoded images prefer full 32-bit ARGB_8888
 * bitmaps; no custom components are registered.
 */
package com.Simple.ModernCeiling.NextDesignGeneration;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
