/*
 * Serves files bundled in the app's assets through a ContentProvider, where the URI path without
 * its leading slash is the asset name. The two asset-opening methods and query all read through
 * the AssetManager set in onCreate, so onCreate has to run first. query returns a one-row cursor
 * with the display name, a MIME type and, when a length was read, the size. Insert, update, delete
 * and openFile do nothing, and getType reports every file as JPEG.
 */
package com.Simple.ModernCeiling.NextDesignGeneration;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
     /**
      * Set from the provider's context in onCreate and null until then.
      */
     private AssetManager assetManager;

     public FileAssetProvider() {
     }

     @Override
     public boolean onCreate() {
           assetManager = getContext().getAssets();
           return true;
     }

     /**
      * Builds a localized message from a string resource with the URI as its argument, used for
      * every FileNotFoundException thrown here.
      */
     private static String buildUnableToOpenMessage(final Uri uri) {
           return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
     }

     @Override
     public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
           return 0;
     }

     @Override
     public String getType(final Uri uri) {
           return "image/jpeg";
     }

     @Override
     public Uri insert(final Uri uri, final ContentValues values) {
           return null;
     }

     @Override
     public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
           return null;
     }

     @Override
     public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
           // Dropping the first character turns a path such as /images/a.jpg into the asset name
           // images/a.jpg.
           final String path = uri.getPath().substring(1);
           if (path == null) {
                 throw new FileNotFoundException(buildUnableToOpenMessage(uri));
           }
           try {

                 // A missing asset comes back as an IOException, which is rethrown below as
                 // FileNotFoundException, the checked exception this override declares.
                 return assetManager.openFd(path);
           } catch (final IOException e) {
                 throw new FileNotFoundException(buildUnableToOpenMessage(uri));
           }
     }

     @Override
     public AssetFileDescriptor openTypedAssetFile(final Uri url, final String mimeTypeFilter, final Bundle opts) throws FileNotFoundException {
           // Same lookup as openAssetFile; the MIME filter and the options bundle are never
           // consulted.
           final String path = url.getPath().substring(1);
           if (path == null) {
                 throw new FileNotFoundException(buildUnableToOpenMessage(url));
           }
           try {

                 return assetManager.openFd(path);
           } catch (final IOException e) {
                 throw new FileNotFoundException(buildUnableToOpenMessage(url));
           }
     }

     @Override
     public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {

           String path;
           // The display name is the last path segment, so /images/a.jpg gives a.jpg.
           String fileName = uri.getLastPathSegment();
           String mimeType = "image/jpeg";
           long size = 0;
           path = uri.getPath().substring(1);

           if (path != null) {
                 AssetFileDescriptor fileDescriptor = null;
                 // The descriptor is opened only to read its length and is closed again in the
                 // finally block.
                 try {                fileDescriptor = assetManager.openFd(path);
                       if (fileDescriptor != null) {
                             size = fileDescriptor.getLength();
                       }

                 } catch (final IOException e) {
                       // no file exists
                 } finally {
                       if (fileDescriptor != null) {
                             try {
                                   fileDescriptor.close();
                             } catch (final IOException e) {
                             }
                       }
                 }
           }

           final String[] columns;
           // A size of 0 means the open failed or the asset is empty, and then the SIZE column is
           // left out instead of reporting zero bytes.
           if (size == 0) {
                 columns = new String[] { OpenableColumns.DISPLAY_NAME, "mime_type", "_data" };


           } else {
                 columns = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, "mime_type", "_data"};
           }
           final MatrixCursor cursor = new MatrixCursor(columns);
           if (size == 0) {
                 // The _data column holds the bare file name, not a filesystem path.
                 cursor.addRow(new Object[] { fileName, mimeType, fileName });

           } else {
                 cursor.addRow(new Object[] { fileName, Long.valueOf(size), mimeType, fileName });
           }


           return cursor;
     }

     @Override
     public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
           return 0;
     }
}
