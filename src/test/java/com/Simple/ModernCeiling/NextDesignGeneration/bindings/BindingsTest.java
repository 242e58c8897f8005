/*
 * Checks the data bindings against layouts inflated from the app's resources under Robolectric.
 * Each test builds a binding over a fresh inflation, sets variables by numeric id (30 takes a
 * TrackViewModel, 54 a label, 26 a MusicTrack) and reads the resulting view state. Model changes
 * reach the views through the stub ViewDataBinding's PropertyListener, which runs
 * executePendingBindings at once. The player tests build all three player binding classes over the
 * same player_layout and use reflection on their public fields to check which view or
 * ViewStubProxy each field holds.
 */
package com.Simple.ModernCeiling.NextDesignGeneration.bindings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Simple.ModernCeiling.NextDesignGeneration.ColorSwatch;
import com.Simple.ModernCeiling.NextDesignGeneration.MusicTrack;
import com.Simple.ModernCeiling.NextDesignGeneration.R;
import com.Simple.ModernCeiling.NextDesignGeneration.TrackViewModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The generated bindings over layouts inflated from the app's resources. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * No parent is given, so the returned view is the layout's own root, which each binding takes
     * as its root.
     */
    private static View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    /**
     * A black background and swatches red then blue let the tests tell which colour feeds which
     * view.
     */
    private static TrackViewModel model(String title) {
        TrackViewModel model = new TrackViewModel(title, "Second Album");
        model.backgroundColor = Color.BLACK;
        model.swatches = new TrackViewModel.Swatches(new ColorSwatch(Color.RED), new ColorSwatch(Color.BLUE));
        return model;
    }

    @Test
    public void itemCardShowsTheTrackModelAndLabel() {
        ItemCardBinding binding = new ItemCardBinding(null, inflate(R.layout.item_card));

        // setVariable returns true only for ids that this binding has.
        assertTrue(binding.setVariable(30, model("Night Drive")));
        assertTrue(binding.setVariable(54, "Track 1"));

        assertEquals("Night Drive", binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, binding.titleText.getVisibility());
        assertEquals("Second Album", binding.subtitleText.getText().toString());
        assertEquals(16f, binding.titleText.getTextSize(), 0f);
        assertEquals(12f, binding.subtitleText.getTextSize(), 0f);
        // With swatches red and blue, the icon's background takes the second one, blue. Its tag
        // carries mode 1 and the model's black background, and its tint is white.
        TrackViewModel.IconStyle style = (TrackViewModel.IconStyle) binding.icon.getTag();
        assertEquals(1, style.mode);
        assertEquals(Color.BLACK, style.backgroundColor);
        assertEquals(Color.WHITE, binding.icon.getImageTintList().getDefaultColor());
        assertEquals(Color.BLUE, ((ColorDrawable) binding.icon.getBackground()).getColor());
        // The label set under 54 becomes the content description of both the icon and the divider.
        assertEquals("Track 1", binding.icon.getContentDescription());
        assertEquals("Track 1", binding.divider.getContentDescription());
    }

    @Test
    public void itemCardRedrawsTitleChangesAndHandsClicksToTheModel() {
        ItemCardBinding binding = new ItemCardBinding(null, inflate(R.layout.item_card));
        TrackViewModel model = model("Night Drive");
        MusicTrack track = new MusicTrack();
        List<Object> clicks = new ArrayList<>();
        model.itemClickListener = (view, clicked) -> {
            clicks.add(view);
            clicks.add(clicked);
        };
        binding.setVariable(30, model);
        binding.setVariable(26, track);

        // setTitle notifies the binding's listener, which redraws at once, so no
        // executePendingBindings call is needed here. An empty title hides the view.
        model.setTitle("Day Drive");
        assertEquals("Day Drive", binding.titleText.getText().toString());
        model.setTitle("");
        assertEquals(View.GONE, binding.titleText.getVisibility());

        // A card click reaches the model's itemClickListener with the card view and the track set
        // under 26.
        binding.card.performClick();
        assertEquals(List.of(binding.card, track), clicks);
    }

    @Test
    public void bindingWatchesOnlyItsCurrentModelAndTellsItsOwnCallbacks() {
        ItemCardBinding binding = new ItemCardBinding(null, inflate(R.layout.item_card));
        List<Integer> changes = new ArrayList<>();
        binding.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                changes.add(propertyId);
            }
        });
        TrackViewModel first = model("First");
        TrackViewModel second = model("Second");

        binding.setVariable(30, first);
        binding.setVariable(30, second);
        // Once the binding holds the second model, changes to the first no longer reach the views.
        first.setTitle("Changed");
        assertEquals("Second", binding.titleText.getText().toString());

        // Setting null stops watching the second model and leaves the title empty and gone.
        binding.setVariable(30, null);
        second.setTitle("Changed");
        assertEquals("", binding.titleText.getText().toString());
        assertEquals(View.GONE, binding.titleText.getVisibility());

        assertTrue(binding.setVariable(54, "Label"));
        assertFalse(binding.setVariable(7, "Unknown"));
        // The binding's own callbacks hear each accepted setVariable: 30 for the first model, the
        // second model and null, then 54. The refused id 7 and the models' title changes add
        // nothing.
        assertEquals(List.of(30, 30, 30, 54), changes);
    }

    @Test
    public void containerTakesItsNineVariables() {
        View root = inflate(R.layout.container);
        ContainerBinding binding = new ContainerBinding(null, root);

        // The container layout's root is itself the container field, and it is tagged with its
        // binding.
        assertSame(root, binding.container);
        assertSame(binding, root.getTag());
        Object[][] variables = { { 30, model("Title") }, { 29, new ObservableBoolean(true) },
                { 21, new ItemCardBinding(null, inflate(R.layout.item_card)) }, { 28, new ObservableInt(3) },
                { 52, new ObservableInt(10) }, { 54, "Label" }, { 51, Color.RED }, { 42, 2 }, { 26, new MusicTrack() } };
        // Each of the nine ids takes its value, and id 7 is refused.
        for (Object[] variable : variables) {
            assertTrue(binding.setVariable((Integer) variable[0], variable[1]));
        }
        assertFalse(binding.setVariable(7, "Unknown"));
    }

    @Test
    public void playerLayoutBindingMapsTheScreen() throws Exception {
        assertPlayerBinding(PlayerLayoutBinding.class);
    }

    @Test
    public void playerLayoutCompactBindingMapsTheScreen() throws Exception {
        assertPlayerBinding(PlayerLayoutCompactBinding.class);
    }

    @Test
    public void playerLayoutLandscapeBindingMapsTheScreen() throws Exception {
        assertPlayerBinding(PlayerLayoutLandscapeBinding.class);
    }

    /** Each field holds the player layout's view of that id, and each stub wraps its ViewStub. */
    private static void assertPlayerBinding(Class<? extends ViewDataBinding> type) throws Exception {
        View root = inflate(R.layout.player_layout);
        // Built by reflection through the (DataBindingComponent, View) constructor that each
        // binding class must have, with a null component.
        ViewDataBinding binding = type.getConstructor(android.databinding.DataBindingComponent.class, View.class).newInstance(null, root);

        assertSame(root, binding.root);
        assertSame(binding, root.getTag());
        // rootDrawer is the root itself, and coordinator is its first child.
        assertSame(root, field(binding, "rootDrawer"));
        assertSame(((ViewGroup) root).getChildAt(0), field(binding, "coordinator"));
        String[] fields = { "backgroundImage", "bannerScrimStart", "bannerScrim", "bannerDivider", "bannerAdStaticContainer", "contentAdLayout" };
        int[] ids = { R.id.background_image, R.id.bannerScrimStart, R.id.bannerScrim, R.id.bannerDivider, R.id.bannerAdStaticContainer, R.id.contentAdLayout };
        for (int i = 0; i < ids.length; i++) {
            // The field name is the failure message, so a failing check names the field whose view
            // differs.
            assertSame(fields[i], root.findViewById(ids[i]), field(binding, fields[i]));
        }
        // Both ViewStubs must be wrapped in proxies whose containingBinding is this binding.
        for (Object[] stub : new Object[][] { { "appBarStub", R.id.app_bar }, { "musicControlsStub", R.id.music_controls } }) {
            ViewStubProxy proxy = (ViewStubProxy) field(binding, (String) stub[0]);
            assertSame(root.findViewById((Integer) stub[1]), proxy.viewStub);
            assertSame(binding, proxy.containingBinding);
        }
    }

    /**
     * getField sees only public fields, so each checked member must be public.
     */
    private static Object field(Object binding, String name) throws Exception {
        return binding.getClass().getField(name).get(binding);
    }
}
