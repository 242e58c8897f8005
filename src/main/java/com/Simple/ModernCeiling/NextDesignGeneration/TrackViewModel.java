package com.Simple.ModernCeiling.NextDesignGeneration;

import android.content.res.ColorStateList;
import android.databinding.BaseObservable;
import android.databinding.ObservableInt;
import android.view.View;
import android.widget.ImageView;

/**
 * What a track card shows. A change of the title is told to the observers as properties 22 (the
 * title) and 23 (whether there is one), the ids under which ItemCardBinding redraws them.
 */
public class TrackViewModel extends BaseObservable {
    public interface OnItemClickListener {
        void onItemClick(View view, MusicTrack track);
    }

    /** The palette of the track's artwork. */
    public static class Swatches {
        private final ColorSwatch[] swatches;

        public Swatches(ColorSwatch... swatches) {
            this.swatches = swatches;
        }

        public ColorSwatch getSwatch(int index) {
            return swatches[index];
        }
    }

    /** How the card's icon is drawn: its mode, the colour behind it and its tint. */
    public static class IconStyle {
        public final int mode;
        public final int backgroundColor;
        public final ColorStateList tint;

        IconStyle(Builder builder) {
            mode = builder.mode;
            backgroundColor = builder.backgroundColor;
            tint = builder.tint;
        }

        public static class Builder {
            public int mode;
            public int backgroundColor;
            private ColorStateList tint;

            public Builder tint(ColorStateList tint) {
                this.tint = tint;
                return this;
            }
        }
    }

    public OnItemClickListener itemClickListener;
    public Swatches swatches;
    public ObservableInt observedState;
    public int backgroundColor;
    private CharSequence title;
    private final CharSequence subtitle;

    public TrackViewModel(CharSequence title, CharSequence subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        notifyPropertyChanged(22);
        notifyPropertyChanged(23);
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public IconStyle.Builder newIconStyleBuilder() {
        return new IconStyle.Builder();
    }

    /** Puts the built style on the icon: its tint on the image, the style itself as the tag. */
    public static void applyIconStyle(ImageView icon, IconStyle.Builder builder) {
        IconStyle style = builder != null ? new IconStyle(builder) : null;
        icon.setImageTintList(style != null ? style.tint : null);
        icon.setTag(style);
    }
}
