package com.melmerio.jackery.ui.activity.login;

import static com.melmerio.jackery.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.melmerio.jackery.aop.SingleClickAspect;
import com.melmerio.jackery.ui.ScreenTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.data.PrefsStore;
import app.data.UserSession;
import mqtt.MqttManager;
import standin.http.ApiStandIn;

/** The screens a login test opened (closed again by finishAll), and a user's taps and waits. */
final class Screens {

    private final List<ActivityController<?>> mStarted = new ArrayList<>();
    private String mRemembered;

    /** Starts from nobody logged in, against the API stand-in. */
    ApiStandIn begin() {
        ApiStandIn standIn = ScreenTestSupport.start();
        UserSession.clearSession();
        mRemembered = PrefsStore.getUserAccount();
        return standIn;
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        mStarted.add(c);
        return c.setup().get();
    }

    /** Destroys the screens, ends the session and the MQTT link a login opened, forgets its account. */
    void finishAll() {
        for (ActivityController<?> c : mStarted) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        mStarted.clear();
        UserSession.clearSession();
        PrefsStore.setUserAccount(mRemembered);
        MqttManager.getInstance().disconnect();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** A tap, as a user makes it more than a second after the last (SingleClick); earlier toasts are forgotten. */
    static void tap(Activity screen, int id) {
        ShadowToast.reset();
        SingleClickAspect.ajc$inlineAccessFieldSet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTag(
                SingleClickAspect.aspectOf(), null);
        View view = screen.findViewById(id);
        view.performClick();
    }

    /** Lets the main looper's clock run on by ms. */
    static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits (delayed tasks running) for the next activity the app starts, which must be type. */
    static Intent next(Class<?> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            pass(100);
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static void toastIs(Activity screen, int id) {
        toastHas(screen.getString(id));
    }

    /** Waits for a toast holding text (a server's answer, a hint). */
    static void toastHas(String text) {
        try {
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + text + "\"; the last of " + ShadowToast.shownToastCount()
                    + ": " + ShadowToast.getTextOfLatestToast());
        }
    }
}
