package com.Simple.ModernCeiling.NextDesignGeneration;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): runs, under Robolectric as the Android host, the activity that the
 * manifest declares first as a launcher, lets it lay out and load its images, and prints what it
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        AppCompatActivity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        int shown = loadImages(grid);
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Thumbnails with an image: " + shown + " of " + grid.getAdapter().getItemCount());
    }

    /** Starts the first MAIN/LAUNCHER activity of the manifest, as a launcher does. */
    static AppCompatActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packageManager = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ActivityInfo activity : packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            for (ResolveInfo launcher : packageManager.queryIntentActivities(main, 0)) {
                if (launcher.activityInfo.name.equals(activity.name)) {
                    Class<? extends AppCompatActivity> type = Class.forName(activity.name).asSubclass(AppCompatActivity.class);
                    return Robolectric.buildActivity(type, new Intent(main).setClassName(context, activity.name)).setup().get();
                }
            }
        }
        throw new IllegalStateException("The manifest declares no launcher activity");
    }

    /** Runs the main looper until every cell of the grid shows an image, for 10 s at most. */
    static int loadImages(RecyclerView grid) throws InterruptedException {
        idleUntil(() -> grid.getChildCount() > 0 && shownImages(grid) == grid.getAdapter().getItemCount());
        return shownImages(grid);
    }

    private static int shownImages(RecyclerView grid) {
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                shown++;
            }
        }
        return shown;
    }

    /** Runs the main looper, while Glide decodes in the background, until done, for 10 s at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
    }
}
