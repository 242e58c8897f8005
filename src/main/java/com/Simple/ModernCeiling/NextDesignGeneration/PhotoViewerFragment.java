/*
 * Builds one page of the photo pager from its arguments bundle: newInstance packs the asset path,
 * title, caption and caption state, and onCreateView reads them back to fill the view. The photo
 * comes from ImageCache either at once from its cache, or later through an ImageLoadCallback that
 * checks the view's tag. setCaptionsVisible writes the caption state into the same bundle that
 * onCreateView reads.
 */
package com.Simple.ModernCeiling.NextDesignGeneration;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a photo viewer: the photo, its title and its caption. A long press on the photo
 * opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Keys under which newInstance stores the page's values in the arguments bundle.
     */
    private static final String CONTENT_LOCATION = "content_location";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captions_visible";

    private ImageCache loader;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String contentLocation, String title, String caption,
            boolean captionsVisible, ImageCache loader) {
        Bundle args = new Bundle();
        args.putString(CONTENT_LOCATION, contentLocation);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment recreated by the system has no loader handed to it.
        if (loader == null) {
            loader = ImageCache.getInstance(getActivity());
        }
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);

        String contentLocation = args.getString(CONTENT_LOCATION);
        ImageView photo = view.findViewById(R.id.photo);
        // Tagging the view with its asset path before loading lets ImageLoadCallback skip an image
        // that arrives after the view has moved on to another photo.
        photo.setTag(contentLocation);
        BitmapDrawable image = loader.loadImage(contentLocation, new ImageLoadCallback(photo, contentLocation));
        // On a cache hit loadImage returns the image and never calls back, so this branch does the
        // callback's work itself: it sets the image and clears the tag.
        if (image != null) {
            photo.setImageDrawable(image);
            photo.setTag(null);
        }
        registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        setCaptionsVisible(args.getBoolean(CAPTIONS_VISIBLE), false);
        return view;
    }

    /** Shows or hides the caption; the state is kept for the page's next view. */
    public void setCaptionsVisible(boolean visible, boolean sendAnalytics) {
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        // Before onCreateView has run there is no caption view; the flag stored in the bundle then
        // takes effect when the view is built.
        if (captionView != null) {
            captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
