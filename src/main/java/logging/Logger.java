package logging;

import timber.log.Timber;

/** Timber under the names the device code calls (the foundation part owns the loggers). */
public final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public static void error(String format, Object... args) {
        Timber.e(format, args);
    }

    public static void info(String format, Object... args) {
        Timber.i(format, args);
    }

    public void warn(String format, Object... args) {
        Timber.tag(tag).w(format, args);
    }
}
