package com.Simple.ModernCeiling.NextDesignGeneration;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: the subclasses say their layout, parent screens and toolbar; this
 * class sets up the action bar with Up, runs Up, and fires the delayed ad load.
 */
public abstract class AndromoActivity extends AppCompatActivity {
    /** How long after creation onDelayedAdLoad runs. */
    private static final long DELAYED_AD_LOAD_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Tells whether an activity runs under the named theme, which offers Up to the parent. */
    public static class ParentChecker {
        public boolean isReachable(Context context, String theme) {
            try {
                int themeResId = context.getPackageManager()
                        .getActivityInfo(new ComponentName(context, context.getClass()), 0).getThemeResource();
                return themeResId != 0 && theme.equals(context.getResources().getResourceEntryName(themeResId));
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    /** Sets the screen's layout. */
    protected abstract void setContentView();

    /** The style laid over a detail screen's theme. */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && isToolbarEnabled()) {
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable() && !isParentScreen());
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        }, DELAYED_AD_LOAD_MS);
    }

    /** Whether this screen is the first of its parent screens, which has no Up. */
    private boolean isParentScreen() {
        String[] parents = getParentClassNamesArray();
        return parents.length > 0 && parents[0].equals(getClass().getName());
    }

    /** Runs once, shortly after creation; the subclasses load their ads here. */
    public void onDelayedAdLoad() {
    }

    protected void setToolbarTitle(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            intent.setClassName(this, getParentClassNamesArray()[0]);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
