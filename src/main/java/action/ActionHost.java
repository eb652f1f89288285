package action;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Delayed work on the main thread, tagged with the host so that it can be removed together. */
public interface ActionHost {
    Handler HANDLER = new Handler(Looper.getMainLooper());

    default Handler getHandler() {
        return HANDLER;
    }

    default boolean post(Runnable runnable) {
        return postDelayed(runnable, 0);
    }

    default boolean postDelayed(Runnable runnable, long delayMillis) {
        return postAtTime(runnable, SystemClock.uptimeMillis() + Math.max(delayMillis, 0));
    }

    default boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return HANDLER.postAtTime(runnable, this, uptimeMillis);
    }

    default void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    default void removeCallbacks() {
        HANDLER.removeCallbacksAndMessages(this);
    }
}
