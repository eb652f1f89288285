package com.melmerio.jackery.other;

import android.os.SystemClock;

/** Tells a second back press within two seconds of the first ("press again to leave"). */
public final class ExitHelper {

    private static final long INTERVAL = 2000;

    private static long sLastPress;

    private ExitHelper() {}

    /** @return true when this press follows another within two seconds; else remembers it */
    public static synchronized boolean isDoublePress() {
        long now = SystemClock.uptimeMillis();
        if (sLastPress != 0 && now - sLastPress < INTERVAL) {
            sLastPress = 0;
            return true;
        }
        sLastPress = now;
        return false;
    }
}
