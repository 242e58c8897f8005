/*
 * Checks, through the app's ContentResolver, how the content provider answers for a photo asset:
 * the query's display name, size and MIME type, the type lookup, and the bytes from a plain open
 * and a typed open, each compared with the asset read directly. A second case uses a path with no
 * asset behind it: the query still names the file but has no size column, and both opens fail with
 * a FileNotFoundException whose message carries the URI.
 */
package com.Simple.ModernCeiling.NextDesignGeneration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FileAssetProvider serving a shared photo to the app that the share goes to. */
@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * An asset path in the home gallery's folder; the provider URI is GalleryTest.PROVIDER
     * followed by this path.
     */
    private static final String PHOTO = "Gallery206356/gallery_991046_811309_206356/kitchen.jpg";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Reads a stream to its end and closes it, even when reading throws.
     */
    private static byte[] bytes(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void servesASharedPhotosNameSizeTypeAndBytes() throws Exception {
        Uri uri = Uri.parse(GalleryTest.PROVIDER + PHOTO);
        // The expected bytes come straight from the app's assets, so each answer from the provider
        // is compared with the file itself.
        byte[] asset = bytes(RuntimeEnvironment.getApplication().getAssets().open(PHOTO));

        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("kitchen.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        assertArrayEquals(asset, bytes(resolver.openInputStream(uri)));
        try (AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
            assertArrayEquals(asset, bytes(typed.createInputStream()));
        }
    }

    @Test
    public void aMissingPhotoHasNoSizeAndCannotBeOpened() {
        Uri uri = Uri.parse(GalleryTest.PROVIDER + "Gallery206356/missing.jpg");

        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // Without an asset the cursor lacks the SIZE column altogether rather than holding a
            // null in it, so its index is -1.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            cursor.moveToFirst();
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message names the full URI that failed to open.
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
    }
}
