/*
 * Shows the gallery's photos as swipeable full-screen pages and lets the user toggle captions,
 * share a photo or set it as wallpaper. PhotoPagerAdapter builds one PhotoViewerFragment per entry
 * from three parallel string arrays (files, titles, captions) under one asset folder, and keeps
 * weak references so caption changes can reach pages that are still alive. Sharing wraps a content
 * URI in a chooser. Setting a wallpaper goes through requestWritePermission first, then through
 * setAsWallpaper, which either writes the asset through WallpaperManager or exports it to public
 * storage and offers it to a "set as" chooser. Caption state survives recreation through the
 * "CaptionState" bundle key. wallpaperPending links direct wallpaper writes to the receiver
 * registered in onCreate and unregistered in onDestroy.
 */
package com.Simple.ModernCeiling.NextDesignGeneration;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own page-change listener, so the current caption state is pushed to pages as they
 * scroll into view or become selected.
 */
public class Gallery206356_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    // Activity Fields
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int selectedIndex = -1;
    /**
     * When true, onCreate opens the page given by the launching intent's "index_position" extra.
     */
    private boolean restorePosition = true;
    /**
     * Gates the wallpaper menu entries and setAsWallpaper; while false, setAsWallpaper returns
     * without doing anything.
     */
    private boolean wallpaperEnabled = false;
    /**
     * Gates the share menu entries and createShareIntent, which returns null while this is false.
     */
    private boolean shareEnabled = true;
    /**
     * Used as the starting caption state when there is no saved state; onCreateOptionsMenu also
     * removes the captions toggle while this is false.
     */
    private boolean captionsDefault = false;

    /**
     * Listens for wallpaper-change broadcasts between onCreate and onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager write and cleared when that write fails or when
     * the receiver reports success, so wallpaper changes made any other way produce no toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Only a starting value; onCreate and onRestoreInstanceState overwrite it.
     */
    private boolean captionsVisible = captionsDefault;
    /**
     * One cache taken in onCreate and handed to every fragment the adapter creates.
     */
    private ImageCache imageCache = null;

    // Used to check whether the parent activity is reachable
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    // Permissions Support
    private int permissionRequestCode;

    // Activity Methods
    /**
     * Creates and exports a photo to phone's storage according to the given photo index.
     *
     * @param photoIndex the index of the photo to export the Uri of
     * @param isForSetAsWallpaper indicates that the photo to export is for set as wallpaper
     * @return the uri of created photo on phone's storage
     */
    private Uri exportPhotoToStorage(int photoIndex, boolean isForSetAsWallpaper) {
        Uri exportedUri = null;
        File exportedFile = null;

        // An empty path means the index is out of range or the files array has a blank entry, and
        // nothing is exported.
        String assetFilePath = getPhotoAssetPath(photoIndex);
        if (assetFilePath != "") {
            Uri sourceUri = Uri.parse(assetFilePath);
            if (sourceUri != null) {
                String sourceFileName = sourceUri.getLastPathSegment();

                // The extension starts at the last dot, so "a.b.png" gives ".png".
                String exportFileExtension = sourceFileName.substring(sourceFileName.lastIndexOf("."));
                String exportFileBaseName = sourceFileName;

                // Wallpaper exports always use the base name "wallpaper", so repeated exports
                // become wallpaper.jpg, wallpaper1.jpg and so on through buildUniqueFileUri.
                if (isForSetAsWallpaper) {
                    exportFileBaseName = "wallpaper";

                    if (sourceFileName == null || "".equals(sourceFileName)) {
                        exportFileExtension = ".jpg";
                    } else {
                        exportFileExtension = sourceFileName.substring(sourceFileName.lastIndexOf("."));
                    }
                } else {
                    if (sourceFileName == null || "".equals(sourceFileName)) {
                        exportFileBaseName = "image";
                        exportFileExtension = ".jpg";
                    }
                }

                File exportDirectory;
                // getExternalStoragePublicDirectory exists from API level 8; older devices get the
                // same Pictures subfolder built by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    exportDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Simple Modern Ceiling Design");
                } else {
                    exportDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Simple Modern Ceiling Design");
                }
                // The result of mkdirs is not checked; if the folder cannot be created, opening
                // the output file later throws an IOException and the method returns null.
                if (!exportDirectory.exists()) {
                    exportDirectory.mkdirs();
                }

                String exportFileUri = exportDirectory.getAbsolutePath();
                if (exportFileUri != null) {
                    exportFileUri = buildUniqueFileUri(exportFileUri, exportFileBaseName, exportFileExtension);
                }

                if (exportFileUri != null) {
                    exportedUri = Uri.parse(exportFileUri);
                    if (exportedUri != null) {
                        exportedFile = new File(exportedUri.getPath());
                    }
                }

                if (exportedFile != null) {
                    try {
                        AssetManager assetManager = getResources().getAssets();

                        // AssetManager.openFd only works on assets stored uncompressed in the
                        // package; otherwise it throws FileNotFoundException, which is caught
                        // below.
                        AssetFileDescriptor assetFileDescriptor = assetManager.openFd(assetFilePath);

                        copyAssetToFile(assetFileDescriptor, exportedFile);

                        // Asks the media scanner to index the new file; the scan runs
                        // asynchronously, which is why setAsWallpaper may still have to insert the
                        // MediaStore row itself.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportedUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Any IOException from opening or copying the asset yields null, and
                        // setAsWallpaper turns that into a failure toast.
                        return null;
                    }
                }
            }
        }

        // A null result means that no copy was made.
        return exportedUri;
    }

    /**
     * Creates a unique file URI with a given arguments and returns it as a string.
     * a string in the following format will be returned:
     * <code>file://$directoryPath/[$fileNameWithoutExtension(n)].$fileNameExtension</code>.
     *
     * @param directoryPath the parent directory of the returned URI
     * @param fileNameWithoutExtension the wanted file name of the file without the extension
     * @param fileNameExtension the extension of the file that will be appended to its name
     * @return the generated unique file URI.
     */
    private static String buildUniqueFileUri(String directoryPath, String fileNameWithoutExtension, String fileNameExtension) {
        // Tries the plain name first, then appends an increasing number until no file of that name
        // exists in the directory.
        String uniqueFileNameWithExtension = fileNameWithoutExtension + fileNameExtension;
        File testFile = new File(directoryPath, uniqueFileNameWithExtension);
        int appendNumber = 0;
        while (testFile.exists()) {
            // Pre-increment makes the first suffix 1: if wallpaper.jpg and wallpaper1.jpg exist,
            // the loop stops at wallpaper2.jpg.
            uniqueFileNameWithExtension = fileNameWithoutExtension + ++appendNumber + fileNameExtension;
            testFile = new File(directoryPath, uniqueFileNameWithExtension);
        }

        // The existence check happens only here, so a file created between this call and the copy
        // would be overwritten.
        return "file://" + directoryPath + File.separator + uniqueFileNameWithExtension;
    }

    /**
     * Helps set preconditions for set as wallpaper action: requests the storage write permission
     * if needed, otherwise sets the current photo as wallpaper.
     */
    private void requestWritePermission() {
        // Code 2 is what onRequestPermissionsResult matches to resume with setAsWallpaper.
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // The rationale dialog uses one listener for both buttons, but only the positive
                // button sends the permission request; Cancel just closes the dialog.
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery206356_Content.this,
                                        new String[] {
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        }, permissionRequestCode);
                                break;
                        }
                    }
                };

                new android.support.v7.app.AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, okListener)
                        .setNegativeButton(android.R.string.cancel, okListener)
                        .create()
                        .show();

            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, 2);
            }

        } else {

            // Permission has already been granted
            int currentItem = pager.getCurrentItem();
            // When permission is already granted, the wallpaper is set right away; otherwise the
            // flow continues in onRequestPermissionsResult once the user answers.
            setAsWallpaper(currentItem);
        }
    }

    /**
     * Sets the caption state of the fragment at the given index, if that index is within the adapter's range.
     *
     * @param fragmentIndex the index of the fragment on which captions will be set
     * @param captionState the caption state to set
     * @param sendAnalytics passed on to the fragment together with the caption state
     */
    private void updateFragmentCaptions(int fragmentIndex, boolean captionState, boolean sendAnalytics) {
        // The bounds check matters because onPageScrolled passes position + 1, which equals
        // getCount() while the last page is showing.
        if (fragmentIndex >= 0 && fragmentIndex < pagerAdapter.getCount()) {
            // Going through the adapter's instantiateItem also refreshes the weak reference it
            // keeps for this position.
            PhotoViewerFragment viewerFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, fragmentIndex);
            if (viewerFragment != null) {
                viewerFragment.setCaptionsVisible(captionState, sendAnalytics);
            }
        }
    }

    /**
     * Copies the contents of a file descriptor to another file and closes the streams afterwards.
     *
     * @param sourceAssetFd the source file descriptor to transfer.
     * @param targetFile the output file to write the contents to.
     */
    private static void copyAssetToFile(AssetFileDescriptor sourceAssetFd, File targetFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // Copies in 8 KB chunks and writes only the bytes each read returned: a 10,000-byte
            // asset is written as 8192 bytes, then 1808.
            byte[] buffer = new byte[8192];

            inputStream = new BufferedInputStream(sourceAssetFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));

            while (true) {
                int transferred = inputStream.read(buffer);
                // read returns -1 only at end of stream, which ends the loop.
                if (transferred == -1) {
                    break;
                }
                outputStream.write(buffer, 0, transferred);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // The error is rethrown after logging, so exportPhotoToStorage can return null.
            throw e;
        } finally {
            // Closing the output stream flushes its buffer, so a failure here can leave an
            // incomplete file; it is rethrown like a copy error.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
                throw closeException;
            }
        }
    }

    /**
     * Returns an intent for sharing a file with a given photo-index.
     *
     * @param photoIndex the index of the photo
     * @return an intent for sharing a file.
     */
    private Intent createShareIntent(int photoIndex) {
        // Returns null when sharing is off or the photo has no asset path; otherwise it returns an
        // ACTION_SEND chooser.
        Intent shareIntent = null;
        if (shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            if (shareEnabled) {
                String assetFilePath = getPhotoAssetPath(photoIndex);
                if (assetFilePath != "") {
                    // Points the share at the app's asset provider with the asset path appended,
                    // so the receiving app reads the photo straight from the package and no copy
                    // to storage is made.
                    String sourceContentUri = "content://com.Simple.ModernCeiling.NextDesignGeneration.provider.FileAssetProvider/" + assetFilePath;
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(sourceContentUri));
                } else {
                    shareIntent = null;
                }
            }
        }

        if (shareIntent != null) {
            // The chooser makes the system ask for the target app each time rather than using a
            // remembered default.
            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
        }

        return shareIntent;
    }

    /**
     * Returns the asset path of the chosen photo according to the index given.
     *
     * @param photoIndex the index of the photo to get asset file path of.
     * @return the asset file path.
     */
    private String getPhotoAssetPath(int photoIndex) {
        String assetPath;

        // Example: for index 0 with files entry "a.jpg", the result is getPhotoFolder() + "a.jpg";
        // an index below 0 or at least the array length gives "".
        String[] photoFiles = getResources().getStringArray(getPhotoFilesArrayId());
        if (photoIndex >= 0 && photoIndex < photoFiles.length) {
            String filePath = photoFiles[photoIndex];

            // Check that a file name is given
            if (filePath != "") {
                assetPath = getPhotoFolder() + photoFiles[photoIndex];
            } else {
                assetPath = "";
            }
        } else {
            assetPath = "";
        }

        return assetPath;
    }

    /**
     * Sets the given photo as wallpaper if this feature is enabled. Below API level 9, unless the set-as chooser is
     * available, the photo asset is written directly through {@link WallpaperManager}. Otherwise the photo is exported
     * to storage, registered with the media store and offered to a "set as" chooser; if no activity handles the
     * chooser, a wallpaper picker or a direct write is used instead. A toast message is shown if writing fails.
     *
     * @param photoIndex the index of the photo given
     */
    private void setAsWallpaper(int photoIndex) {
        String assetFilePath;

        if (wallpaperEnabled) {
            // The chooser path is skipped only on devices below API level 9 that also lack the
            // chooser; they get the asset written directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isSetAsChooserAvailable()) {
                assetFilePath = getPhotoAssetPath(photoIndex);
                if (assetFilePath != "") {
                    try {
                        // Set before writing so that the ACTION_WALLPAPER_CHANGED broadcast that
                        // follows shows the success toast.
                        wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(assetFilePath);
                        try {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        } finally {
                            // Closing in finally releases the asset stream even when setStream
                            // throws.
                            inputStream.close();
                        }

                        getActivityTitleForAnalytics();

                    } catch (IOException ioe) {
                        wallpaperPending = false;

                        // Report an error
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                assetFilePath = getPhotoAssetPath(photoIndex);
                if (assetFilePath != "") {
                    // wallpaperEnabled is true on this path, so the export uses the "wallpaper"
                    // base name.
                    Uri exportedUri = exportPhotoToStorage(photoIndex, wallpaperEnabled);
                    if (exportedUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File exportedFile = new File(exportedUri.getPath());
                    String filePath = exportedFile.getAbsolutePath();

                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{ MediaStore.Images.Media._ID },
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{ filePath }, null);

                    Uri contentUri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));

                        // Example: a row with _ID 42 gives EXTERNAL_CONTENT_URI followed by "/42".
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    } else if (exportedFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        // When the asynchronous media scan has not yet indexed the file, a row is
                        // inserted by hand so a content URI still exists.
                        contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    // If neither the lookup nor the insert produced a URI, nothing else happens
                    // and no toast is shown.
                    if (contentUri != null) {
                        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        wallpaperIntent.setDataAndType(contentUri, "image/*");
                        wallpaperIntent.putExtra("mimeType", "image/*");
                        // Grants the chosen app access to the media URI, since it runs in another
                        // process.
                        wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent wallpaperChooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                        wallpaperChooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getActivityTitleForAnalytics();

                        try {
                            startActivity(wallpaperChooserIntent);
                        } catch (ActivityNotFoundException e) {
                            if (WallpaperSupport.hasWallpaperPicker()) {
                                WallpaperSupport.openWallpaperPicker(this);
                            } else {
                                try {
                                    if (assetFilePath != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream inputStream = getResources().getAssets().open(assetFilePath);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(inputStream);
                                            } finally {
                                                inputStream.close();
                                            }

                                            getActivityTitleForAnalytics();
                                        } catch (IOException ioe) {
                                            wallpaperPending = false;

                                            // Report an error
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ne) {

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Gallery Methods: what differs between the galleries' viewers
    protected int getPhotoFilesArrayId() {
        // These getters supply the resource arrays, asset folder and title used by the adapter,
        // getPhotoAssetPath and the toolbar. The three arrays must have the same length, since
        // getCount uses the files array while getItem indexes titles and captions at the same
        // position.
        return R.array.Gallery206356_photo_files;
    }
    protected int getPhotoTitlesArrayId() {
        return R.array.Gallery206356_photo_titles;
    }
    protected int getPhotoCaptionsArrayId() {
        return R.array.Gallery206356_photo_captions;
    }
    protected String getPhotoFolder() {
        // Ends with a separator because file names are appended to it directly.
        return "Gallery206356/gallery_991046_811309_206356/";
    }
    protected int getTitleResId() {
        return R.string.Gallery206356_activity_title;
    }

    // AndromoActivity Methods
    @Override
    protected String getActivityTitleForAnalytics() {
        // The title resource doubles as the analytics name of this screen.
        return getString(getTitleResId());
    }
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
    @Override
    protected boolean isDetailActivity() {
        return true;
    }
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }
    @Override
    protected int getDetailOverridesResId() {
        // Swaps the unpinned detail styles for their pinned counterparts; any other style is
        // returned unchanged.
        int styleResId = super.getDetailOverridesResId();
        if (styleResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            styleResId = R.style.DetailOverrides_PinnedWithBackgroundImage;

        } else if (styleResId == R.style.DetailOverrides_UnpinnedNoImage) {
            styleResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return styleResId;
    }

    // Activity Lifecycle Methods
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    // Activity Methods and Android Lifecycle Methods
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Falls back to true when the key is absent; this uses the same key and default as
            // onCreate.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Written after super so that the caption flag sits alongside the state saved by the
            // superclass under "CaptionState".
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 2 comes from requestWritePermission; a cancelled request has empty
            // result arrays and is ignored.
            case 2: {
                // If request is cancelled, the result arrays are empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission has been granted, set current item as wallpaper.
                    int currentItem = pager.getCurrentItem();
                    setAsWallpaper(currentItem);
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Photo Fragment and Activity Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getTitleResId());

        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsDefault;
        }

        // Taken before the adapter is built because getItem passes this cache to every new
        // fragment.
        imageCache = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);

        // Converts 16 dp to pixels for the current screen, for example 32 px at a density of 2.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (restorePosition) {
            int startIndex = -1;

            Bundle args = getIntent().getExtras();
            if (args != null) {
                // A missing extra leaves -1, which keeps the pager on page 0; otherwise the pager
                // jumps without animation.
                startIndex = args.getInt("index_position", -1);
            }

            if (startIndex != -1) {
                pager.setCurrentItem(startIndex, false);
            }
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // The layout from setContentView must contain both R.id.pager and R.id.contentAdLayout.
        AdHelper.loadAd(this, contentAdLayout, AdSettings.Placement.CONTENT);
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentItem = pager.getCurrentItem();
        if (currentItem != -1) {
            // Group ids match those used in onCreateContextMenu: 1 is wallpaper and 3 is share,
            // while group 2 is consumed with no action.
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        requestWritePermission();
                        // NOTE: Execution of onContextItemSelected will be continued in requestWritePermission() method
                    }
                    return true;

                case 2:
                    return true;

                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(currentItem);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;

                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            // Every item has id 0, so onContextItemSelected tells them apart only by group id.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // With captionsDefault false, the captions toggle is removed from the inflated menu.
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share item is added in code and always shown in the toolbar with an icon; it is
            // handled under R.id.share in onOptionsItemSelected.
            MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareMenuItem != null) {
                    shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // Loads the content ad into the same layout as onCreate does.
        AdHelper.loadAd(this, contentAdLayout, AdSettings.Placement.CONTENT);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = true;

        switch (item.getItemId()) {
            case R.id.captions:
                // Toggle caption state
                captionsVisible = !captionsVisible;

                int currentItem = pager.getCurrentItem();

                // Apply the new state to the current page
                updateFragmentCaptions(currentItem, captionsVisible, true);

                // Apply the new state to the other pages still held by the adapter
                for (int index = 0; index < pagerAdapter.getCount(); index++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> fragmentReference = pagerAdapter.fragmentReferences.get(index);
                    if (fragmentReference != null) {
                        // A reference cleared by destroyItem or by the garbage collector yields
                        // null and is skipped; pages created later read captionsVisible in
                        // getItem.
                        fragment = fragmentReference.get();
                    }
                    PhotoViewerFragment photoViewer = (PhotoViewerFragment) fragment;
                    if (photoViewer != null && index != currentItem) {
                        photoViewer.setCaptionsVisible(captionsVisible, false);
                    }
                }
                break;

            case R.id.set_as_wallpaper:
                // Wallpaper setting continues in requestWritePermission or, after the permission
                // dialog, in onRequestPermissionsResult.
                requestWritePermission();
                // NOTE: Execution of onOptionsItemSelected will be continued in requestWritePermission() method
                break;

            case R.id.share:
                Intent shareIntent = createShareIntent(pager.getCurrentItem());
                startActivity(shareIntent);
                break;

            default:
                processed = super.onOptionsItemSelected(item);
                break;
        }

        return processed;
    }

    // Activity Layout and View-Control Methods
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    // Pager Listener Methods
    @Override
    public void onPageScrollStateChanged(int state) {
        // Do Nothing
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe the current page and the next one are both on screen; on the last page,
        // position + 1 is filtered out by updateFragmentCaptions.
        updateFragmentCaptions(position, captionsVisible, false);

        updateFragmentCaptions(position + 1, captionsVisible, false);
    }
    @Override
    public void onPageSelected(int position) {
        // The pager's currentView is cleared whenever a new page is selected.
        pager.currentView = null;
        // Apply the caption state to the newly selected page
        updateFragmentCaptions(position, captionsVisible, false);
    }

    // Adapter Class methods
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps page position to its fragment; weak references keep the map from holding fragments
         * after FragmentStatePagerAdapter lets them go.
         */
        Map<Integer , WeakReference<Fragment>> fragmentReferences = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Clears the reference but keeps its key, so later lookups for this position see null.
            super.destroyItem(container, position, object);

            WeakReference<Fragment> fragmentReference = fragmentReferences.get(position);
            if (fragmentReference != null) {
                fragmentReference.clear();
            }
        }
        @Override
        public final int getCount() {
            // Re-reads the files array on each call, so the page count always equals the number of
            // file entries.
            return getResources().getStringArray(getPhotoFilesArrayId()).length;
        }
        @Override
        public final Fragment getItem(int position) {
            Fragment photoFragment = null;

            Resources resources = getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(getPhotoFilesArrayId());
                String[] photoTitles = resources.getStringArray(getPhotoTitlesArrayId());
                String[] photoCaptions = resources.getStringArray(getPhotoCaptionsArrayId());

                // Returns null if the resources or any array cannot be read.
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    String contentLocation = getPhotoFolder() + photoFiles[position];
                    String title = photoTitles[position];
                    String caption = photoCaptions[position];
                    // Passes the current caption state so that a newly created page starts
                    // consistent with the others.
                    photoFragment = PhotoViewerFragment.newInstance(contentLocation, title, caption, captionsVisible, imageCache);
                }
            }

            return photoFragment;
        }
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            final PhotoViewerFragment photoFragment;

            // The superclass returns an existing fragment for the position or creates one through
            // getItem; either way its reference replaces the old one.
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                photoFragment = (PhotoViewerFragment) fragment;

                WeakReference<Fragment> fragmentReference = fragmentReferences.get(position);
                if (fragmentReference != null) {
                    fragmentReference.clear();
                }

                fragmentReferences.put(position, new WeakReference<Fragment>(photoFragment));
            }

            return fragment;
        }
    }

    /**
     * Reacts to ACTION_WALLPAPER_CHANGED broadcasts, which arrive on the main thread and share
     * wallpaperPending with the activity.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {

            // Shows the success toast only for a direct write that set wallpaperPending, then
            // clears the flag so later changes stay silent.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();

                wallpaperPending = false;

            }

        }
    }
}
