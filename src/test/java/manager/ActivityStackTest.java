/*
 * Robolectric test of the ActivityStack singleton. After init with the application, it tracks the
 * top activity, reports app foreground and background to registered callbacks as activities start
 * and stop, and finishes activities by class. Two activities of different classes are driven
 * through their lifecycles by controllers, and the recorded events are checked in order.
 */
package manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.melmerio.jackery.ui.activity.mine.TempUnitActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityStackTest {

    /** Another screen class, to finish all but one class. */
    public static class OtherActivity extends AppCompatActivity {
    }

    @Test
    public void tracksTopAndForegroundAndFinishesByClass() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        ActivityStack stack = ActivityStack.getInstance();
        stack.init(app);
        List<String> events = new ArrayList<>();
        stack.addApplicationLifecycleCallback(new ActivityStack.ApplicationLifecycleCallback() {
            @Override
            public void onApplicationBackground(Activity activity) {
                events.add("background");
            }

            @Override
            public void onApplicationForeground(Activity activity) {
                events.add("foreground");
            }
        });
        ActivityController<TempUnitActivity> first = Robolectric.buildActivity(TempUnitActivity.class).setup();
        ActivityController<OtherActivity> second = Robolectric.buildActivity(OtherActivity.class).setup();
        // The most recently created activity is the top one.
        assertSame(second.get(), stack.topActivity);
        // With the second activity still started the app counts as foreground, so only the first
        // foreground event is recorded.
        first.pause().stop();
        assertEquals("one screen stopped, the app still shows", List.of("foreground"), events);
        // Stopping the last started activity sends the app to background.
        second.pause().stop();
        assertEquals(List.of("foreground", "background"), events);
        // Starting it again is reported as a new foreground.
        second.start();
        assertEquals(List.of("foreground", "background", "foreground"), events);

        // Finishes every tracked activity except those of the given class, so only the first one
        // is finishing.
        stack.finishAllActivities(OtherActivity.class);
        assertTrue(first.get().isFinishing());
        assertFalse(second.get().isFinishing());
        // finishActivity finishes the activity of the given class.
        stack.finishActivity(OtherActivity.class);
        assertTrue(second.get().isFinishing());
    }
}
