/*
 * Maps the compact player screen, rooted in a DrawerLayout, into typed view fields and forwards
 * binding passes to two view stubs. mapBindings returns ten slots: eight are found through the
 * resource-id table, and the drawer and coordinator in slots 0 and 1 are not listed there. Both
 * ViewStub slots are wrapped in ViewStubProxy objects whose containingBinding is this binding.
 * Having no variables or observed fields, a pass only clears the one dirty bit and runs the
 * binding of any stub that already has one.
 */
package com.Simple.ModernCeiling.NextDesignGeneration.bindings;

import android.databinding.ViewStubProxy;

import com.Simple.ModernCeiling.NextDesignGeneration.R;

/**
 * Root layout binding with no variables. setVariable accepts any id and stores nothing, and
 * onFieldChange never reports a change.
 */
public final class PlayerLayoutCompactBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are layout resource ids and values are slot indices in the array from mapBindings;
     * slots 0 and 1 have no entry.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background_image, 2);
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.music_controls, 4);
        sViewsWithIds.put(R.id.bannerScrimStart, 5);
        sViewsWithIds.put(R.id.bannerScrim, 6);
        sViewsWithIds.put(R.id.bannerDivider, 7);
        sViewsWithIds.put(R.id.bannerAdStaticContainer, 8);
        sViewsWithIds.put(R.id.contentAdLayout, 9);
    }
    // views
    public final android.widget.ImageView backgroundImage;
    public final ViewStubProxy appBarStub;
    public final ViewStubProxy musicControlsStub;
    public final android.widget.FrameLayout bannerAdStaticContainer;
    public final android.view.View bannerDivider;
    public final android.view.View bannerScrim;
    public final android.support.v4.widget.Space bannerScrimStart;
    public final android.widget.LinearLayout contentAdLayout;
    public final android.support.v4.widget.DrawerLayout rootDrawer;
    public final android.support.design.widget.CoordinatorLayout coordinator;

    public PlayerLayoutCompactBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // No local field slots are reserved, because this binding observes nothing.
        super(bindingComponent, root, 0);
        // Ten slots span indices 0 to 9, matching the largest index, 9, in the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // The two stub slots, 3 and 4, are wrapped in a ViewStubProxy instead of being cast.
        this.appBarStub = new ViewStubProxy((android.view.ViewStub) bindings[3]);
        this.appBarStub.containingBinding = this;
        this.backgroundImage = (android.widget.ImageView) bindings[2];
        this.bannerAdStaticContainer = (android.widget.FrameLayout) bindings[8];
        this.bannerDivider = (android.view.View) bindings[7];
        this.bannerScrim = (android.view.View) bindings[6];
        this.bannerScrimStart = (android.support.v4.widget.Space) bindings[5];
        this.contentAdLayout = (android.widget.LinearLayout) bindings[9];
        this.rootDrawer = (android.support.v4.widget.DrawerLayout) bindings[0];
        // Tags are cleared only on the drawer and coordinator, the slots that the id table does
        // not list.
        this.rootDrawer.setTag(null);
        this.coordinator = (android.support.design.widget.CoordinatorLayout) bindings[1];
        this.coordinator.setTag(null);
        this.musicControlsStub = new ViewStubProxy((android.view.ViewStub) bindings[4]);
        this.musicControlsStub.containingBinding = this;
        setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1;
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit, and nothing in executeBindings tests it.
                dirtyFlags = 0x1L;
        }
        // The pass runs immediately, zeroing the flag and forwarding to whichever stub has a
        // binding.
        executePendingBindings();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, int fieldId) {
        return false;
    }
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // A stub whose binding is null is skipped.
        if (appBarStub.binding != null) {
            // executeBindingsOn runs the nested binding's pass, so stub content is refreshed along
            // with this root.
            executeBindingsOn(appBarStub.binding);
        }
        if (musicControlsStub.binding != null) {
            executeBindingsOn(musicControlsStub.binding);
        }
    }
}
