/*
 * Exercises AppActivity helpers through TempUnitActivity: the reference-counted loading dialog,
 * and toasts routed through Toaster's interceptor. Toaster holds process-wide state, so setUp
 * records its interceptor and init flag and tearDown restores them after destroying the activity.
 */
package com.melmerio.jackery.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.Toaster;
import com.hjq.toast.config.IToastInterceptor;
import com.melmerio.dx2.R;
import com.melmerio.jackery.other.PassThroughToastInterceptor;
import com.melmerio.jackery.ui.activity.mine.TempUnitActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ui.dialog.WaitDialogs;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppActivityTest {

    private ActivityController<TempUnitActivity> screen;
    private IToastInterceptor interceptor;
    private boolean toasterWasInit;

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // Saved before any test changes it, so tearDown can put it back for later test classes.
        interceptor = Toaster.getInterceptor();
        toasterWasInit = Toaster.isInit();
        screen = Robolectric.buildActivity(TempUnitActivity.class).setup();
    }

    @After
    public void tearDown() {
        screen.destroy();
        Toaster.setInterceptor(interceptor);
        // Runs only when Toaster was not initialised before the test, undoing an init a test
        // performed.
        if (!toasterWasInit) {
            Toaster.init(null, null, null);
        }
    }

    @Test
    public void loadingDialogStaysUntilEveryRequestHidesItAndShowsOnlyAGivenMessage() {
        TempUnitActivity activity = screen.get();
        // Two show requests: the dialog stays until each is matched by a hideDialog.
        activity.showDialog();
        activity.showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With no message given, the message view stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_wait_message).getVisibility());
        // Back does not dismiss the dialog.
        dialog.onBackPressed();
        assertTrue("not cancellable", dialog.isShowing());

        // After one of the two hides the dialog is still shown; only the second hide closes it.
        activity.hideDialog();
        assertTrue(activity.isShowDialog());
        activity.hideDialog();
        assertFalse(activity.isShowDialog());

        // A separate dialog, built only to read its message view. Setting a message resource makes
        // that view visible with the string's text.
        TextView message = new WaitDialogs.WaitDialog(activity).setMessageRes(R.string.refreshing).messageView;
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.refreshing), message.getText().toString());
    }

    @Test
    public void toastsPassTheAppsInterceptor() {
        // as AppApplication.initSdks installs it
        Toaster.init(RuntimeEnvironment.getApplication(), null, null);
        // The pass-through interceptor lets the toast reach Toaster's display.
        Toaster.setInterceptor(new PassThroughToastInterceptor());
        screen.get().toast("Saved");
        // The toast appears only after the main looper runs its posted work.
        ShadowLooper.idleMainLooper();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
