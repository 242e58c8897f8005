package com.Simple.ModernCeiling.NextDesignGeneration;

/** Told which photo of a gallery's grid was tapped. */
public interface OnPhotoClickListener {
    void openPhoto(int position);
}
