/*
 * The app's log, written through Timber: static calls log under the tag set by the last tag(..)
 * on this thread (Timber's one-time tag); tag(..) also returns a logger bound to that tag.
 */
package com.melmerio.jackery.log;

import timber.log.Timber;

/**
 * There are two ways to log. The static calls pass straight to Timber. A Tagged instance
 * re-applies its tag before every message.
 */
public final class Logger {

    /** Logs under one tag. */
    public static final class Tagged {

        /**
         * Timber's tag applies to one call only, so each Tagged method sets it again; every
         * message then carries mTag whatever was logged in between.
         */
        private final String mTag;

        Tagged(String tag) {
            mTag = tag;
        }

        public void v(String message, Object... args) {
            Timber.tag(mTag).v(message, args);
        }

        public void d(String message, Object... args) {
            Timber.tag(mTag).d(message, args);
        }

        public void i(String message, Object... args) {
            Timber.tag(mTag).i(message, args);
        }

        /**
         * info, warn and error are aliases that delegate to i, w and e.
         */
        public void info(String message, Object... args) {
            i(message, args);
        }

        public void w(String message, Object... args) {
            Timber.tag(mTag).w(message, args);
        }

        public void warn(String message, Object... args) {
            w(message, args);
        }

        public void e(String message, Object... args) {
            Timber.tag(mTag).e(message, args);
        }

        public void error(String message, Object... args) {
            e(message, args);
        }
    }

    /**
     * Only static members, so no instances.
     */
    private Logger() {}

    public static Tagged tag(String tag) {
        // This also sets the one-time tag for the next static call on this thread. For example,
        // Logger.tag("X"); Logger.d("m") logs "m" under "X", and the static call after that is
        // untagged again.
        Timber.tag(tag);
        return new Tagged(tag);
    }

    /**
     * The static methods give no tag of their own and hand the format arguments to Timber
     * unchanged.
     */
    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void i(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void w(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }
}
