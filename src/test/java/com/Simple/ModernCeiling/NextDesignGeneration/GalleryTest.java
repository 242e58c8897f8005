/*
 * Drives the two gallery screens under Robolectric as a user would: opening them, checking titles
 * and grid geometry, tapping and long-pressing cells, letting the ad delay run out, detaching the
 * grid, destroying the screen and adding wallpaper activities. Most tests call Start.loadImages
 * before they read cells, since thumbnails arrive through ImageCache after a load. Started intents
 * are read from the activity's shadow and are not launched.
 */
package com.Simple.ModernCeiling.NextDesignGeneration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The two galleries' grids, as a user opens, taps and long-presses them. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The content URI prefix under which the provider serves assets; appending an asset path to it
     * gives a photo's share URI.
     */
    static final String PROVIDER = "content://com.Simple.ModernCeiling.NextDesignGeneration.provider.FileAssetProvider/";

    @Test
    public void launcherOpensTheHomeGalleryWithItsThumbnails() throws Exception {
        // Start.launch gives the activity that the launcher opens; it is expected to be
        // Gallery206356, titled Ceiling Designs.
        AppCompatActivity activity = Start.launch();

        assertTrue(activity instanceof Gallery206356);
        assertEquals("Ceiling Designs", activity.getSupportActionBar().getTitle());
        assertEquals(3, Start.loadImages(activity.findViewById(R.id.recycler)));
    }

    @Test
    public void gallery206356ShowsSquareSpacedThumbnailsOfItsPhotos() throws Exception {
        // Photo names are listed in grid order, so the name at index i is the photo expected at
        // adapter position i.
        assertGrid(Gallery206356.class, "Ceiling Designs", "Gallery206356/gallery_991046_811309_206356/",
                "living_room.jpg", "bedroom.jpg", "kitchen.jpg");
    }

    @Test
    public void gallery206355ShowsSquareSpacedThumbnailsOfItsPhotos() throws Exception {
        assertGrid(Gallery206355.class, "More Ceiling Designs", "Gallery206355/gallery_991046_811309_206355/",
                "hall.jpg", "office.jpg", "bathroom.jpg");
    }

    /**
     * The default display is 320 x 470 px: a third of the shorter side is 106, which fits 3.02
     * times across, so the grid rounds up to 4 columns of 80. Each cell shows its own photo, in
     * ARGB_8888 as GlideConfiguration asks (Glide 3 decodes a JPEG as RGB_565 without it).
     */
    private static void assertGrid(Class<? extends AppCompatActivity> gallery, String title, String folder,
            String... photos) throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the grid has
        // been measured and laid out before its sizes are read.
        AppCompatActivity activity = Robolectric.buildActivity(gallery).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);

        assertEquals(title, activity.getSupportActionBar().getTitle());
        assertEquals(photos.length, Start.loadImages(grid));
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            ImageView thumbnail = cell.findViewById(R.id.thumbnail);
            assertEquals(80, thumbnail.getWidth());
            assertEquals(80, thumbnail.getHeight());
            // Two px on the left is half of the spacing that SpacingItemDecoration puts on every
            // side of a cell, so neighbouring cells sit 4 px apart.
            assertEquals(2, grid.getLayoutManager().getLeftDecorationWidth(cell));
            BitmapDrawable image = (BitmapDrawable) thumbnail.getDrawable();
            // A cache hit returns without using the callback, so null can be passed; assertSame
            // then proves that the cell shows exactly the drawable the cache holds for that
            // photo's asset path.
            assertSame(image, ImageCache.getInstance(activity).loadImage(folder + photos[grid.getChildAdapterPosition(cell)], null));
            assertEquals(Bitmap.Config.ARGB_8888, image.getBitmap().getConfig());
        }
    }

    @Test
    public void tappingAThumbnailOpensItsGallerysViewerAtThatPhoto() throws Exception {
        Intent opened = tap(Gallery206356.class, 1);

        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), Gallery206356_Content.class), opened.getComponent());
        // The viewer gets the tapped position in the index_position extra; the default of -1 would
        // mean the extra was missing.
        assertEquals(1, opened.getIntExtra("index_position", -1));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Opens the gallery, waits for its images, clicks the cell at that adapter position and
     * returns the intent the click started, or null if none was started.
     */
    static Intent tap(Class<? extends AppCompatActivity> gallery, int position) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(gallery).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        Start.loadImages(grid);
        // findViewHolderForAdapterPosition gives null for a cell that isn't laid out, so the
        // position must be one shown on screen.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void longPressShareSendsThePhotoThroughTheProvider() throws Exception {
        // Positions follow grid order: 2 is kitchen.jpg, the home gallery's third photo, and 1 is
        // office.jpg, the second gallery's second photo.
        assertEquals(Uri.parse(PROVIDER + "Gallery206356/gallery_991046_811309_206356/kitchen.jpg"),
                shareFromGrid(Gallery206356.class, 2));
        assertEquals(Uri.parse(PROVIDER + "Gallery206355/gallery_991046_811309_206355/office.jpg"),
                shareFromGrid(Gallery206355.class, 1));
    }

    /** Long-presses a cell and picks the menu's one item, Share: wallpaper is switched off. */
    private static Uri shareFromGrid(Class<? extends AppCompatActivity> gallery, int position) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(gallery).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        Start.loadImages(grid);
        grid.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, menu.getListView().getAdapter().getCount());
        assertEquals("Share", menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        // Clicking Share starts a chooser; sharedStream unwraps it to the URI of the photo that is
        // sent.
        return sharedStream(shadowOf(activity).getNextStartedActivity());
    }

    /** The stream that a share chooser offers. */
    static Uri sharedStream(Intent chooser) {
        // The SEND intent travels inside the chooser as EXTRA_INTENT, and the photo's URI travels
        // inside it as EXTRA_STREAM.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void delayedAdLoadRunsAndShowsNoAd() {
        AppCompatActivity activity = Robolectric.buildActivity(Gallery206356.class).setup().get();
        ViewGroup adLayout = activity.findViewById(R.id.contentAdLayout);
        assertEquals(View.GONE, adLayout.getVisibility());

        // Making the layout visible first means that a GONE after the delay shows something ran in
        // that time, not just the starting state.
        adLayout.setVisibility(View.VISIBLE);
        // One second is longer than the 500 ms that AndromoActivity waits before onDelayedAdLoad,
        // so the posted task has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.GONE, adLayout.getVisibility());
        assertEquals(0, adLayout.getChildCount());
    }

    @Test
    public void gridDropsItsAdapterWhenDetached() {
        AppCompatActivity activity = Robolectric.buildActivity(Gallery206356.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        assertTrue(grid instanceof DetachingRecyclerView);

        ((ViewGroup) grid.getParent()).removeView(grid);

        // Removing the grid from an attached parent detaches it from the window, and that must
        // leave the grid with no adapter.
        assertNull(grid.getAdapter());
    }

    @Test
    public void wallpaperReceiverIsRegisteredWhileTheGalleryLives() {
        // After setup a receiver for WALLPAPER_CHANGED must be registered, and after destroy none
        // may be left, so the gallery has to unregister it when it is destroyed.
        ActivityController<Gallery206355> controller = Robolectric.buildActivity(Gallery206355.class).setup();
        assertTrue(hasWallpaperReceiver());

        controller.destroy();

        assertFalse(hasWallpaperReceiver());
    }

    private static boolean hasWallpaperReceiver() {
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            IntentFilter filter = wrapper.getIntentFilter();
            if (filter.hasAction(Intent.ACTION_WALLPAPER_CHANGED)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void wallpaperSupportFindsTheDevicesWallpaperActivities() throws Exception {
        // Robolectric's package manager starts with no activity for either intent, so both checks
        // are false until one is added.
        assertFalse(WallpaperSupport.isSetAsChooserAvailable());
        assertFalse(WallpaperSupport.hasWallpaperPicker());

        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName picker = new ComponentName("org.example.wallpapers", "org.example.wallpapers.Picker");
        packageManager.addActivityIfNotPresent(picker);
        packageManager.addIntentFilterForActivity(picker, new IntentFilter(Intent.ACTION_SET_WALLPAPER));
        IntentFilter setAs = new IntentFilter(Intent.ACTION_ATTACH_DATA);
        setAs.addDataType("image/*");
        packageManager.addIntentFilterForActivity(picker, setAs);

        assertTrue(WallpaperSupport.isSetAsChooserAvailable());
        assertTrue(WallpaperSupport.hasWallpaperPicker());
        AppCompatActivity activity = Robolectric.buildActivity(Gallery206356.class).setup().get();
        WallpaperSupport.openWallpaperPicker(activity);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aLoadedImageSkipsAViewThatNowWaitsForAnotherPhoto() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable image = new BitmapDrawable(view.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        // The view now waits for second.jpg, so a late image for first.jpg must leave its drawable
        // and tag untouched.
        view.setTag("second.jpg");
        new ImageLoadCallback(view, "first.jpg").onImageLoaded(image);
        assertNull(view.getDrawable());
        assertEquals("second.jpg", view.getTag());

        // The matching callback sets the image and clears the tag, so the view waits for no
        // further image.
        new ImageLoadCallback(view, "second.jpg").onImageLoaded(image);
        assertSame(image, view.getDrawable());
        assertNull(view.getTag());
    }
}
