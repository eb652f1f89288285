/* Start-up work of the app that needs nothing else set up: the log (Timber) in debuggable builds. */
package com.melmerio.jackery.other;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import timber.log.Timber;

public final class AppInitHelper {

    private AppInitHelper() {}

    public static void init(Application application) {
        boolean debuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debuggable && Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }
}
