/*
 * Gives the inherited viewer screen the second gallery's data: three string arrays of photo files,
 * titles and captions, the assets folder that holds the files, and the screen's title string.
 */
package com.Simple.ModernCeiling.NextDesignGeneration;

/** The photo viewer of gallery 206355: Gallery206356_Content's screen over this gallery's photos. */
public class Gallery206355_Content extends Gallery206356_Content {
    @Override
    protected int getPhotoFilesArrayId() {
        return R.array.Gallery206355_photo_files;
    }

    @Override
    protected int getPhotoTitlesArrayId() {
        return R.array.Gallery206355_photo_titles;
    }

    @Override
    protected int getPhotoCaptionsArrayId() {
        return R.array.Gallery206355_photo_captions;
    }

    @Override
    protected String getPhotoFolder() {
        // Ends in a slash, so appending a file name to it forms the asset path.
        return "Gallery206355/gallery_991046_811309_206355/";
    }

    @Override
    protected int getTitleResId() {
        return R.string.Gallery206355_activity_title;
    }
}
