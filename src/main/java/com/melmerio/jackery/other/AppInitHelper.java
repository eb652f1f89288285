package com.melmerio.jackery.other;

import android.app.Application;

import timber.log.Timber;

/** Process-wide set-up that needs no consent: the log output of Timber. */
public final class AppInitHelper {

    private AppInitHelper() {}

    public static void init(Application application) {
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }
}
