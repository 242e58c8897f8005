package com.Simple.ModernCeiling.NextDesignGeneration;

import android.app.Application;

/**
 * The app's Application, named in the manifest. getInstance gives the running one to code that
 * has no context of its own.
 */
public class AndromoApplication extends Application {
    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
