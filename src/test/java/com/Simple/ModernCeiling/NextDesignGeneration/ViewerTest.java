/*
 * Drives the photo viewer activities under Robolectric. Each test builds a viewer from an intent
 * carrying index_position, then checks the pager's page, title and caption, the share actions and
 * the Up navigation. view() reads page views from the pager adapter's weak fragment references.
 * page() runs the main looper through Start.idleUntil until the fragment has a view and its photo
 * has a drawable, so checks on a page's content go through page(). Shared URIs are
 * GalleryTest.PROVIDER plus the asset folder and file name.
 */
package com.Simple.ModernCeiling.NextDesignGeneration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The photo viewers, as a user reaches them from a gallery's grid. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * Asset folder of Gallery206356's photos. Appending a file name gives the path that ImageCache
     * loads and that the shared URI ends with.
     */
    private static final String FOLDER_206356 = "Gallery206356/gallery_991046_811309_206356/";

    /**
     * setup() runs create, start and resume, so the pager already holds its starting item when
     * this returns.
     */
    private static ActivityController<Gallery206356_Content> open(int position) {
        Intent intent = new Intent().putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery206356_Content.class, intent).setup();
    }

    /** The view of the page at that position, once the pager holds it and its photo has loaded. */
    private static View page(Gallery206356_Content viewer, int position) throws Exception {
        // Waits for both the view and its photo drawable, for at most the 10 s that idleUntil
        // allows. If time runs out, the returned view may still be null or lack its photo, and the
        // caller's assertion then fails.
        Start.idleUntil(() -> view(viewer, position) != null
                && ((ImageView) view(viewer, position).findViewById(R.id.photo)).getDrawable() != null);
        return view(viewer, position);
    }

    private static View view(Gallery206356_Content viewer, int position) {
        // A position the adapter has not made yet, or whose fragment has been collected, yields
        // null rather than a view, which lets page() keep polling.
        WeakReference<Fragment> page = viewer.pagerAdapter.fragmentReferences.get(position);
        return page != null && page.get() != null ? page.get().getView() : null;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void viewerStartsAtTheTappedPhotoAndSwipesToTheOthers() throws Exception {
        Gallery206356_Content viewer = open(1).get();

        assertEquals(1, viewer.pager.getCurrentItem());
        View page = page(viewer, 1);
        assertEquals("Bedroom", text(page, R.id.title));
        assertEquals("A square tray ceiling for the bedroom.", text(page, R.id.caption));
        // The caption has text yet starts hidden, because no saved CaptionState asks for it.
        assertEquals(View.GONE, page.findViewById(R.id.caption).getVisibility());
        // Position 1 shows bedroom.jpg, drawn with the same drawable that ImageCache gives for its
        // asset path.
        assertEquals(ImageCache.getInstance(viewer).loadImage(FOLDER_206356 + "bedroom.jpg", null),
                ((ImageView) page.findViewById(R.id.photo)).getDrawable());

        viewer.pager.setCurrentItem(2);
        assertEquals("Kitchen", text(page(viewer, 2), R.id.title));
        viewer.pager.setCurrentItem(0);
        assertEquals("Living Room", text(page(viewer, 0), R.id.title));
    }

    @Test
    public void shareSendsThePageShownFromTheMenuAndFromALongPress() throws Exception {
        Gallery206356_Content viewer = open(1).get();
        Menu menu = shadowOf(viewer).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.share));
        // Of these three menu items, the viewer offers only share.
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        assertNull(menu.findItem(R.id.captions));

        shadowOf(viewer).clickMenuItem(R.id.share);
        assertEquals(Uri.parse(GalleryTest.PROVIDER + FOLDER_206356 + "bedroom.jpg"),
                GalleryTest.sharedStream(shadowOf(viewer).getNextStartedActivity()));

        viewer.pager.setCurrentItem(2);
        page(viewer, 2).findViewById(R.id.photo).performLongClick();
        // A long press opens a dialog with exactly one entry. Choosing it shares the page now
        // shown, kitchen.jpg at position 2, not the bedroom photo that the viewer opened on.
        AlertDialog contextMenu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, contextMenu.getListView().getAdapter().getCount());
        shadowOf(contextMenu).clickOnItem(0);
        assertEquals(Uri.parse(GalleryTest.PROVIDER + FOLDER_206356 + "kitchen.jpg"),
                GalleryTest.sharedStream(shadowOf(viewer).getNextStartedActivity()));
    }

    @Test
    public void captionStateIsKeptAcrossRecreationForEveryPage() throws Exception {
        ActivityController<Gallery206356_Content> fresh = open(1);
        // Recreating a viewer that never saved CaptionState must keep every caption hidden.
        fresh.recreate();
        assertCaptions(fresh.get(), View.GONE);

        Bundle saved = new Bundle();
        saved.putBoolean("CaptionState", true);
        // setup(saved) hands the bundle to the activity as saved state, so captions start shown,
        // and recreate() must carry that state over.
        ActivityController<Gallery206356_Content> shown =
                Robolectric.buildActivity(Gallery206356_Content.class, new Intent().putExtra("index_position", 1)).setup(saved);
        shown.recreate();
        assertCaptions(shown.get(), View.VISIBLE);
    }

    /** Every page, restored or made anew as the user swipes, shows or hides its caption. */
    private static void assertCaptions(Gallery206356_Content viewer, int visibility) throws Exception {
        // Visits the start page first and then positions 2 and 0, so pages on both sides of it are
        // checked after recreation too.
        for (int position : new int[] { 1, 2, 0 }) {
            viewer.pager.setCurrentItem(position);
            assertEquals(visibility, page(viewer, position).findViewById(R.id.caption).getVisibility());
        }
    }

    @Test
    public void gallery206355ViewerShowsAndSharesItsOwnPhotos() throws Exception {
        Intent opened = GalleryTest.tap(Gallery206355.class, 1);
        assertEquals(Gallery206355_Content.class.getName(), opened.getComponent().getClassName());

        // Held as a Gallery206356_Content, which compiles only because Gallery206355_Content is a
        // subclass of it, so it has the same pager and share menu.
        Gallery206356_Content viewer = Robolectric.buildActivity(Gallery206355_Content.class, opened).setup().get();

        assertEquals("More Ceiling Designs", viewer.getSupportActionBar().getTitle());
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals("Office", text(page(viewer, 1), R.id.title));
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertEquals(Uri.parse(GalleryTest.PROVIDER + "Gallery206355/gallery_991046_811309_206355/office.jpg"),
                GalleryTest.sharedStream(shadowOf(viewer).getNextStartedActivity()));
    }

    @Test
    public void upReturnsToTheHomeGalleryWhichHasNoUp() {
        Gallery206356_Content viewer = open(0).get();
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertFalse(new AndromoActivity.ParentChecker().isReachable(viewer, "holo"));

        // Up must start Gallery206356 with CLEAR_TOP and finish the viewer. The gallery built from
        // that same intent must then show no Up arrow.
        shadowOf(viewer).clickMenuItem(android.R.id.home);

        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery206356.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(viewer.isFinishing());
        Gallery206356 home = Robolectric.buildActivity(Gallery206356.class, up).setup().get();
        assertEquals(0, home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }
}
