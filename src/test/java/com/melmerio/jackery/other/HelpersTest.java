/*
 * Tests two helpers. FormLayoutHelper enables a main view only while every registered field holds
 * text. ExitHelper.isDoublePress returns true only for a second press that comes soon enough after
 * the first.
 */
package com.melmerio.jackery.other;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.melmerio.jackery.ui.activity.mine.TempUnitActivity;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import manager.FormLayoutHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpersTest {

    @Test
    public void formButtonEnabledOnlyWhileEveryFieldIsFilled() {
        // MMKV is initialized before TempUnitActivity is set up; the activity only serves as the
        // context for the views and the builder.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        TempUnitActivity activity = Robolectric.setupActivity(TempUnitActivity.class);
        EditText account = new EditText(activity);
        EditText password = new EditText(activity);
        View button = new View(activity);
        FormLayoutHelper.Builder builder = new FormLayoutHelper.Builder(activity);
        // One field is added straight to the views list and the other through addView; both take
        // part in the check.
        builder.views.add(account);
        builder.addView(password);
        builder.mainView = button;
        builder.build();
        // Right after build() both fields are empty, so the button already starts disabled.
        assertFalse(button.isEnabled());
        account.setText("a@b.c");
        assertFalse(button.isEnabled());
        password.setText("secret");
        assertTrue(button.isEnabled());
        // Clearing one field disables the button again, so the check runs on every change, not
        // just the first time all fields are filled.
        account.setText("");
        assertFalse(button.isEnabled());
    }

    @Test
    public void exitNeedsTwoPressesInTime() {
        // The clock first moves 5 s forward, so this call is a first press.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertFalse(ExitHelper.isDoublePress());
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        // A second press 2500 ms later counts as a new first press, while the next one 500 ms
        // after it counts as a double press.
        assertFalse("too late: a first press again", ExitHelper.isDoublePress());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertTrue(ExitHelper.isDoublePress());
    }
}
