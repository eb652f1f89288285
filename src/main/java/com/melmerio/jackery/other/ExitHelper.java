/* Tells a second back press within the interval (the one that leaves the app) from a first one. */
package com.melmerio.jackery.other;

import android.os.SystemClock;

public final class ExitHelper {

    /** Two presses at most this far apart (ms) count as a double press. */
    public static final long INTERVAL = 2000;

    private static long sLastPress;

    private ExitHelper() {}

    /** True when this press follows the previous one within INTERVAL; a first press returns false. */
    public static synchronized boolean isDoublePress() {
        long now = SystemClock.elapsedRealtime();
        boolean doublePress = sLastPress != 0 && now - sLastPress < INTERVAL;
        sLastPress = doublePress ? 0 : now;
        return doublePress;
    }
}
