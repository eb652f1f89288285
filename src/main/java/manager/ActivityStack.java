/*
 * Keeps every live activity of the app in creation order and the one on top, tells listeners when
 * the app goes to the background (no activity started) and back to the foreground, and finishes
 * activities by class.
 */
package manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /** Foreground/background changes of the whole app. */
    public interface ApplicationLifecycleCallback {

        default void onApplicationCreate(Activity activity) {}

        default void onApplicationDestroy(Activity activity) {}

        default void onApplicationBackground(Activity activity) {}

        default void onApplicationForeground(Activity activity) {}
    }

    /** What getTopActivity() hands out: the activity on top (null when there is none). */
    public static final class TopActivity {
        public final Activity activity;

        TopActivity(Activity activity) {
            this.activity = activity;
        }
    }

    private static volatile ActivityStack sInstance;

    public Application application;
    /** The most recently resumed (or created) activity that is still alive. */
    public Activity topActivity;
    /** The most recently resumed activity, kept after it pauses. */
    public Activity resumedActivity;

    private final List<Activity> mActivities = new ArrayList<>();
    private final List<ApplicationLifecycleCallback> mCallbacks = new ArrayList<>();
    private int mStartedCount;

    private ActivityStack() {}

    public static ActivityStack getInstance() {
        if (sInstance == null) {
            synchronized (ActivityStack.class) {
                if (sInstance == null) {
                    sInstance = new ActivityStack();
                }
            }
        }
        return sInstance;
    }

    public static TopActivity getTopActivity() {
        return new TopActivity(getInstance().topActivity);
    }

    public void init(Application application) {
        if (this.application == application) {
            return;
        }
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
        this.application = application;
        mActivities.clear();
        topActivity = null;
        resumedActivity = null;
        mStartedCount = 0;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addApplicationLifecycleCallback(ApplicationLifecycleCallback callback) {
        mCallbacks.add(callback);
    }

    public void removeApplicationLifecycleCallback(ApplicationLifecycleCallback callback) {
        mCallbacks.remove(callback);
    }

    /** The live activities, oldest first. */
    public List<Activity> getActivities() {
        return new ArrayList<>(mActivities);
    }

    public boolean isForeground() {
        return mStartedCount > 0;
    }

    public boolean hasActivity(Class<? extends Activity> clazz) {
        for (Activity activity : mActivities) {
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every activity. */
    public void finishAll() {
        finishAllActivities();
    }

    /** Finishes every activity except those of the classes given. */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... keep) {
        List<Class<? extends Activity>> kept = Arrays.asList(keep);
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!kept.contains(activity.getClass()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes every activity but those of the class given; with finishKept they go as well. */
    public void finishAllActivities(Class<? extends Activity> keep, boolean finishKept) {
        if (finishKept) {
            finishAllActivities();
        } else {
            finishAllActivities(keep);
        }
    }

    /** Finishes every activity of the class given. */
    public void finishActivity(Class<? extends Activity> clazz) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (mActivities.isEmpty()) {
            for (ApplicationLifecycleCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onApplicationCreate(activity);
            }
        }
        mActivities.add(activity);
        topActivity = activity;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        mStartedCount++;
        if (mStartedCount == 1) {
            for (ApplicationLifecycleCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onApplicationForeground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        topActivity = activity;
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (mStartedCount > 0) {
            mStartedCount--;
        }
        if (mStartedCount == 0 && !activity.isChangingConfigurations()) {
            for (ApplicationLifecycleCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onApplicationBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivities.remove(activity);
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
        if (topActivity == activity) {
            topActivity = mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
        }
        if (mActivities.isEmpty()) {
            for (ApplicationLifecycleCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onApplicationDestroy(activity);
            }
        }
    }
}
