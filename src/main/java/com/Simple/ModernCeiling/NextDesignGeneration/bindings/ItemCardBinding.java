/*
 * Binds a track card's title, subtitle, icon and divider to a TrackViewModel and a label string.
 * setVariable for the model, label or track stores the value, sets its dirty bit, notifies the
 * property change and runs the pending pass. Property changes on the registered model arrive
 * through onFieldChange as one bit each. executeBindings snapshots and clears dirtyFlags, computes
 * only the values whose masks overlap the snapshot, then writes each view under its own mask, with
 * 0x400 from invalidateAll present in every write mask. onClick, the Listener callback, hands the
 * clicked view and the stored track to the model's itemClickListener.
 */
package com.Simple.ModernCeiling.NextDesignGeneration.bindings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.Simple.ModernCeiling.NextDesignGeneration.ColorSwatch;
import com.Simple.ModernCeiling.NextDesignGeneration.ViewBindingAdapters;
import com.Simple.ModernCeiling.NextDesignGeneration.ColorUtils;
import com.Simple.ModernCeiling.NextDesignGeneration.DimensionUtils;
import com.Simple.ModernCeiling.NextDesignGeneration.TrackViewModel;
import com.Simple.ModernCeiling.NextDesignGeneration.MusicTrack;
import com.Simple.ModernCeiling.NextDesignGeneration.ThemeUtils;

/**
 * This binding is the Listener given to the OnClickListener built in the constructor.
 */
public class ItemCardBinding extends android.databinding.ViewDataBinding implements com.Simple.ModernCeiling.NextDesignGeneration.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView titleText;
    public final android.widget.ImageView icon;
    // variables
    private TrackViewModel trackViewModel;
    private ItemCardBinding itemCard;
    private String label;
    private int position;
    private MusicTrack musicTrack;
    // listeners
    private final android.view.View.OnClickListener onClickListener;

    public ItemCardBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 2 matches the localFieldId cases 0 and 1 handled by onFieldChange.
        super(bindingComponent, root, 2);
        // Five slots come back from mapBindings: 0 card, 1 icon, 2 divider, 3 subtitle text, 4
        // title text, each untagged after its cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[4];
        this.titleText.setTag(null);
        this.icon = (android.widget.ImageView) bindings[1];
        this.icon.setTag(null);
        this.card = (android.support.v7.widget.CardView) bindings[0];
        this.card.setTag(null);
        this.divider = (android.view.View) bindings[2];
        this.divider.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[3];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Built before invalidateAll because the 0x400 pass attaches this listener to the card; if
        // it were created later, the card would get null.
        this.onClickListener = new com.Simple.ModernCeiling.NextDesignGeneration.generated.callback.OnClickListener(this);
        // Leaves only 0x400 set, so the first executeBindings pass runs every branch.
        invalidateAll();
    }
    public final android.widget.TextView subtitleText;
    public final android.view.View divider;
    public final android.support.v7.widget.CardView card;
    /**
     * Starts with every bit set until the constructor's invalidateAll call narrows it to 0x400.
     */
    private long dirtyFlags = -1;
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x400L;
        }
        executePendingBindings();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from the first setVariable or onChange bit until executeBindings snapshots and
            // zeroes the word.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    // variable ids: 30 view model, 21 item card, 54 label, 42 position, 26 track
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // changedId is reassigned before each later id test, so notifyPropertyChanged below
        // reports whichever variable was actually set.
        int changedId = 30;
        if (30 == variableId) {
            TrackViewModel viewModel = (TrackViewModel) variable;
            ViewDataBinding.CreateListener listenerCreator = ViewDataBinding.CREATE_PROPERTY_LISTENER;
            // A null model only calls unregisterFrom. A model already held by listener slot 0 is
            // not registered again, and a different one replaces it.
            if (viewModel == null) {
                super.unregisterFrom();
            } else {
                // Slot 0 of localFieldObservers is the listener that onFieldChange dispatches as
                // localFieldId 0, so its target is the model currently observed.
                ViewDataBinding.PropertyListener listener = localFieldObservers[0];
                if (listener != null) {
                    if (listener.target != viewModel) {
                        super.unregisterFrom();
                        super.registerTo(viewModel, listenerCreator);
                    }
                } else {
                    super.registerTo(viewModel, listenerCreator);
                }
            }
            this.trackViewModel = viewModel;
            synchronized(this) {
                // 0x1 lies in every compute and write mask except 0x400 and 0x404, so a new model
                // refreshes title, visibility, subtitle, swatch and icon style.
                dirtyFlags |= 0x1L;
            }
        } else {
            // Ids 21 and 42 are stored without a dirty bit or a notifyPropertyChanged call, so
            // changing only these never redraws the card.
            if (21 == variableId) {
                this.itemCard = (ItemCardBinding) variable;
                return true;
            }
            changedId = 54;
            if (54 == variableId) {
                this.label = (String) variable;
                synchronized(this) {
                    // 0x4 falls only in the 0x404 write mask, so a new label rebinds the icon and
                    // divider labels without recomputing any model value.
                    dirtyFlags |= 0x4L;
                }
            } else {
                if (42 == variableId) {
                    // The Integer cast unboxes, so a null position throws NullPointerException.
                    this.position = (Integer) variable;
                    return true;
                }
                changedId = 26;
                if (26 != variableId) {
                    return false;
                }
                this.musicTrack = (MusicTrack) variable;
                synchronized(this) {
                    // No view in executeBindings reads the track. It is only read when the card is
                    // clicked, so 0x10 alone writes nothing.
                    dirtyFlags |= 0x10L;
                }
            }
        }
        // Reached for ids 30, 54 and 26 only; executePendingBindings then applies the new bit at
        // once.
        notifyPropertyChanged(changedId);
        super.executePendingBindings();
        return true;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Fields are copied to locals so the check and the call use the same objects. A null model
        // or null itemClickListener drops the click, while a null track is still passed on.
        TrackViewModel trackViewModel = this.trackViewModel;
        MusicTrack musicTrack = this.musicTrack;
        if (trackViewModel != null && trackViewModel.itemClickListener != null) {
            trackViewModel.itemClickListener.onItemClick(view, musicTrack);
        }
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, int fieldId) {
        // Slot 0 is the view model registered in setVariable; slot 1 reports through
        // onChangeLabel.
        switch (localFieldId) {
            case 0 :
                return onChangeTrackViewModel(fieldId);
            case 1 :
                return onChangeLabel(fieldId);
        }
        return false;
    }
    private boolean onChangeTrackViewModel(int fieldId) {
        // fieldId 0 marks the whole model with 0x1, and each listed property id sets one bit that
        // selects one write: 0x20 icon style, 0x40 background, 0x80 subtitle text, 0x100 title
        // text, 0x200 title visibility. Example: fieldId 44 sets 0x20, found only in 0x7e1 and
        // 0x421, so the next pass rebuilds just the icon style.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 44: {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
            case 3: {
                synchronized(this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
            case 50: {
                synchronized(this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
            case 22: {
                synchronized(this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
            case 23: {
                synchronized(this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLabel(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x2 is in none of the masks in executeBindings, so this bit only keeps
                    // hasPendingBindings true until the next pass.
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Working from a snapshot lets handlers set bits while the pass runs; those bits stay
            // in the zeroed field for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TrackViewModel viewModel = this.trackViewModel;
        String label = this.label;
        int titleVisibility;
        CharSequence titleValue;
        ColorSwatch swatch;
        TrackViewModel.IconStyle.Builder iconStyle;
        CharSequence subtitleValue;

        // 0x7e1 is the union of every mask that needs a computed value; if none of its bits are
        // set, the else branch fills the locals with defaults.
        if ((dirtyFlags & 0x7e1L) != 0) {
            if ((dirtyFlags & 0x441L) != 0 && viewModel != null && viewModel.swatches != null) {
                // Takes swatch 1 from the model; a null model or null swatches leaves it null,
                // which later binds a null background.
                swatch = viewModel.swatches.getSwatch(1);
            } else {
                swatch = null;
            }
            long visibilityFlags = dirtyFlags & 0x601L;
            if (visibilityFlags != 0) {
                int hasTitle;
                CharSequence title;
                // A null model, a null title or a title whose text is empty gives hasTitle 0, so
                // the title view becomes GONE; any other title keeps it VISIBLE.
                if (viewModel != null && (title = viewModel.getTitle()) != null && !"".equals(title.toString())) {
                    hasTitle = 1;
                } else {
                    hasTitle = 0;
                }
                if (visibilityFlags != 0) {
                    // These bits go only into the local snapshot, and none of the write masks
                    // below test them.
                    dirtyFlags |= hasTitle != 0 ? 0x1000L : 0x800L;
                }
                if (hasTitle == 0) {
                    titleVisibility = View.GONE;
                } else {
                    titleVisibility = View.VISIBLE;
                }
            } else {
                titleVisibility = View.VISIBLE;
            }
            // The subtitle is read only when 0x481 overlaps; otherwise it stays null and the same
            // mask skips its write.
            subtitleValue = (dirtyFlags & 0x481L) != 0 && viewModel != null ? viewModel.getSubtitle() : null;
            if ((dirtyFlags & 0x421L) != 0) {
                int backgroundColor;
                TrackViewModel.IconStyle.Builder builder;
                if (viewModel != null) {
                    if (viewModel.observedState != null) {
                        viewModel.observedState.get();
                    }
                    // Each pass takes a fresh builder from the model, forces mode 1, copies the
                    // model's backgroundColor into it and finishes with tint; a null model leaves
                    // iconStyle null.
                    builder = viewModel.newIconStyleBuilder();
                    backgroundColor = viewModel.backgroundColor;
                } else {
                    backgroundColor = 0;
                    builder = null;
                }
                if (builder != null) {
                    builder.mode = 1;
                } else {
                    builder = null;
                }
                ColorStateList tintList;
                if (viewModel != null) {
                    Context context = this.root.getContext();
                    // white on dark backgrounds, black otherwise
                    int textColor = ColorUtils.toTextColor(ColorUtils.isDark(backgroundColor) ? Color.WHITE : Color.BLACK);
                    // The tint pairs the contrast text color with the theme's secondary color for
                    // it, resolved through the root view's context.
                    tintList = ColorUtils.toColorStateList(textColor, ThemeUtils.secondaryColor(context, textColor));
                } else {
                    tintList = null;
                }
                if (builder != null) {
                    builder.backgroundColor = backgroundColor;
                } else {
                    builder = null;
                }
                if (builder != null) {
                    iconStyle = builder.tint(tintList);
                } else {
                    iconStyle = null;
                }
            } else {
                iconStyle = null;
            }
            // Title text uses 0x501 while visibility uses 0x601, so a 0x100 change rewrites the
            // text without touching visibility.
            titleValue = (dirtyFlags & 0x501L) != 0 && viewModel != null ? viewModel.getTitle() : null;
        } else {
            titleVisibility = View.VISIBLE;
            titleValue = null;
            swatch = null;
            iconStyle = null;
            subtitleValue = null;
        }

        if ((dirtyFlags & 0x501L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            this.titleText.setVisibility(titleVisibility);
        }
        // 0x400 is set only by invalidateAll, so text sizes and the click listener are applied
        // once per full refresh. The title gets 16dp through dpToPx, and the subtitle gets 12dp
        // rounded inline, e.g. density 2.0 gives (int)(24.0 + 0.5) = 24 px and density 1.33 gives
        // (int)(15.96 + 0.5) = 16 px.
        if ((dirtyFlags & 0x400L) != 0) {
            ViewBindingAdapters.setTextSizePx(this.titleText, DimensionUtils.dpToPx(this.root.getContext(), 16.0F));
            this.card.setOnClickListener(onClickListener);
            ViewBindingAdapters.setTextSizePx(this.subtitleText, (int) (12.0F * this.root.getContext().getResources().getDisplayMetrics().density + 0.5));
        }
        if ((dirtyFlags & 0x404L) != 0) {
            ViewBindingAdapters.bindLabel(this.icon, label);
            ViewBindingAdapters.bindLabel(this.divider, label);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            TrackViewModel.applyIconStyle(this.icon, iconStyle);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            // A null swatch or a swatch color of 0 binds a null background; any other color
            // becomes a new ColorDrawable.
            ViewBindingAdapters.bindBackground(this.icon, swatch != null && swatch.color != 0 ? new ColorDrawable(swatch.color) : null);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitleValue);
        }
    }
}
