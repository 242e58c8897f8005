package com.Simple.ModernCeiling.NextDesignGeneration;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The photo viewer's pager. */
public class PhotoViewPager extends ViewPager {
    /** The page view in focus; cleared when another page is selected. */
    View currentView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
