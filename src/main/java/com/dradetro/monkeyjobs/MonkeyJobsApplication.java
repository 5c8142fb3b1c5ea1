package com.dradetro.monkeyjobs;

import android.app.Application;

import com.dradetro.monkeyjobs.helper.Prefs;

/**
 * Initialises Prefs before the first screen reads it.
 */
public class MonkeyJobsApplication extends Application {

    /**
     * Runs before any activity is created, so Prefs is ready on every screen.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.init(this);
    }
}
