/*
 * Checks that the temperature-unit screen starts with c_radioButton checked, stores a tapped
 * choice through PrefsStore and shows it again on a freshly created screen.
 */
package com.melmerio.jackery.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.RadioButton;

import com.melmerio.dx2.R;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.data.PrefsStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TempUnitActivityTest {

    @Test
    public void theChosenUnitIsSavedAndShownAgain() {
        // MMKV is initialised before any screen is built, so the unit can be stored and read
        // during the test.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        TempUnitActivity screen = Robolectric.setupActivity(TempUnitActivity.class);
        assertTrue(((RadioButton) screen.findViewById(R.id.c_radioButton)).isChecked());

        ((RadioButton) screen.findViewById(R.id.f_radioButton)).performClick();
        // what the panel reads
        assertEquals(2, PrefsStore.getTemperatureUnit());

        // A second, separate activity instance shows that the choice came back from storage and
        // not from the first screen's view state.
        TempUnitActivity again = Robolectric.setupActivity(TempUnitActivity.class);
        assertTrue(((RadioButton) again.findViewById(R.id.f_radioButton)).isChecked());
        ((RadioButton) again.findViewById(R.id.c_radioButton)).performClick();
        // Tapping back stores 1, so c_radioButton maps to 1 and f_radioButton to 2.
        assertEquals(1, PrefsStore.getTemperatureUnit());
    }
}
