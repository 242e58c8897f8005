/*
 * Keeps a LinearLayout root and nine data-binding variables for one layout. The constructor maps
 * the root, tags it and calls invalidateAll, which overwrites dirtyFlags and then runs
 * executePendingBindings. Observable fields reported through onFieldChange each set one low bit,
 * and hasPendingBindings reports whether any bit is set. Each method that touches the flag word
 * locks this first.
 */
package com.Simple.ModernCeiling.NextDesignGeneration.bindings;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;

import com.Simple.ModernCeiling.NextDesignGeneration.TrackViewModel;
import com.Simple.ModernCeiling.NextDesignGeneration.MusicTrack;

/**
 * Binds a single LinearLayout root. Setting a variable only stores it and marks nothing dirty, and
 * executeBindings clears the flags without writing to any view.
 */
public final class ContainerBinding extends android.databinding.ViewDataBinding {
    /**
     * Both tables are null, so mapBindings has no included layouts and no id lookup to consult.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.LinearLayout container;
    // variables
    private TrackViewModel trackViewModel;
    private ObservableBoolean enabled;
    private ViewDataBinding includedBinding;
    private ObservableInt progress;
    private ObservableInt max;
    private String label;
    private int colorValue;
    private int dimension;
    private MusicTrack musicTrack;

    public ContainerBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 5 matches the localFieldId cases 0 to 4 handled by onFieldChange.
        super(bindingComponent, root, 5);
        // mapBindings is asked for one slot, and slot 0 is the root; a root that is not a
        // LinearLayout fails this cast with ClassCastException.
        this.container = (android.widget.LinearLayout) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts as -1 with all 64 bits set; invalidateAll replaces it with 0x200 during construction,
     * and executeBindings then zeroes it.
     */
    private long dirtyFlags = -1;
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-refresh bit. No branch reads it, because executeBindings only
                // clears the flags.
                dirtyFlags = 0x200L;
        }
        executePendingBindings();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so a single bit from an onChange handler is enough to report
            // pending work.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Each recognised id only stores the value: no listener is registered and no dirty bit is
        // set. A value of the wrong type throws ClassCastException, and ids 51 and 42 unbox an
        // Integer, so null there throws NullPointerException. Unknown ids return false.
        switch(variableId) {
            case 30 :
                this.trackViewModel = (TrackViewModel) variable;
                return true;
            case 29 :
                this.enabled = (ObservableBoolean) variable;
                return true;
            case 21 :
                this.includedBinding = (ViewDataBinding) variable;
                return true;
            case 28 :
                this.progress = (ObservableInt) variable;
                return true;
            case 52 :
                this.max = (ObservableInt) variable;
                return true;
            case 54 :
                this.label = (String) variable;
                return true;
            case 51 :
                this.colorValue = (Integer) variable;
                return true;
            case 42 :
                this.dimension = (Integer) variable;
                return true;
            case 26 :
                this.musicTrack = (MusicTrack) variable;
                return true;
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, int fieldId) {
        // localFieldId selects one of the five observed slots reserved in the constructor; any
        // other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodel(fieldId);
            case 1 :
                return onChangeEnabled(fieldId);
            case 2 :
                return onChangeIncludedBinding(fieldId);
            case 3 :
                return onChangeProgress(fieldId);
            case 4 :
                return onChangeMax(fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts. Example: slot 0 with fieldId 0 sets 0x1 and returns true, while
     * fieldId 7 returns false and leaves dirtyFlags as it was. The other four handlers follow the
     * same pattern with 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangeViewmodel(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeEnabled(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludedBinding(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeProgress(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMax(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // A handler that wants the lock while this runs waits, then sets its bit in the zeroed
            // word, so that change stays pending for the next pass.
            dirtyFlags = 0;
            return;
        }
    }
}
