/*
 * Checks the language settings screen. Picking a radio button and pressing back finishes the
 * screen; when the language actually changed, it restarts MainActivity on the Mine tab in a fresh
 * task. The chosen locale then shows up in the resources and in the Accept-Language header of
 * requests. setUp records whether the app followed the system language and which language it had.
 * tearDown destroys any activities the test opened and restores that choice, so no locale leaks
 * from one test into the next.
 */
package com.melmerio.jackery.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.hjq.language.MultiLanguages;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppApplication;
import com.melmerio.jackery.ui.ScreenTestSupport;
import com.melmerio.jackery.ui.common.activity.MainActivity;
import com.melmerio.jackery.ui.common.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import app.data.AppLanguage;
import app.data.LocaleUtils;
import standin.http.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class LanSettingsActivityTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private ApiStandIn mApi;
    /**
     * Saved before each test and used by tearDown: when true the app language is cleared,
     * otherwise mLanguage is set again.
     */
    private boolean mFollowedSystem;
    private Locale mLanguage;
    private ActivityController<LanSettingsActivity> mScreen;
    private ActivityController<MainActivity> mMain;

    @Before
    public void setUp() {
        mApi = ScreenTestSupport.start();
        // the headers the app sends with every request
        AppApplication.initHttpClient(mApp);
        mFollowedSystem = MultiLanguages.isSystemLanguage();
        mLanguage = MultiLanguages.getAppLanguage();
    }

    @After
    public void tearDown() {
        // Each controller is only non-null if the test opened it. Main is destroyed before the
        // settings screen.
        if (mMain != null) {
            mMain.pause().stop().destroy();
        }
        if (mScreen != null) {
            mScreen.pause().stop().destroy();
        }
        if (mFollowedSystem) {
            MultiLanguages.clearAppLanguage(mApp);
        } else {
            MultiLanguages.setAppLanguage(mApp, mLanguage);
        }
    }

    private RadioGroup open() {
        // setup() runs create, start and resume. The controller is kept so tearDown can destroy
        // it.
        mScreen = Robolectric.buildActivity(LanSettingsActivity.class).setup();
        return mScreen.get().findViewById(R.id.radio_group);
    }

    /**
     * Clicks the language's radio button and then presses back, asserting in every case that the
     * screen finishes. It returns the next activity started on the application, or null when
     * nothing was started; null is how the unchanged-language case is detected.
     */
    private Intent choose(RadioGroup group, AppLanguage language) {
        ((RadioButton) group.findViewById(language.getViewId())).performClick();
        mScreen.get().onBackPressed();
        assertTrue(mScreen.get().isFinishing());
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void aNewLanguageRestartsMainOnMineAndGoesWithTheRequests() {
        RadioGroup group = open();
        // No app language is set at this point, so AUTO starts out checked.
        assertEquals(AppLanguage.AUTO.getViewId(), group.getCheckedRadioButtonId());

        Intent restart = choose(group, AppLanguage.FR_FR);

        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The flags must equal NEW_TASK | CLEAR_TASK exactly, with no other bit set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        mMain = Robolectric.buildActivity(MainActivity.class, restart).setup();
        // Index 1 of the home pager is the Mine tab that the restart opens.
        assertEquals(1, ((ViewPager) mMain.get().findViewById(R.id.vp_home_pager)).getCurrentItem());
        assertEquals(Locale.FRANCE, mMain.get().getResources().getConfiguration().getLocales().get(0));

        // a request from the Mine tab (check update; no version offered, so it ends in a toast)
        mApi.withdrawAppVersion();
        ScreenTestSupport.waitFor(() -> mMain.get().findViewById(R.id.bar_version_update) != null);
        mMain.get().findViewById(R.id.bar_version_update).performClick();
        ScreenTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // "fr-FR" is the language tag of Locale.FRANCE, the locale chosen above.
        assertEquals("fr-FR", mApi.getLastHeader("app/version/getNewVersion", "Accept-Language"));
    }

    @Test
    public void followingTheSystemAgainRestartsMain() {
        // German is preset so that the screen opens with DE_DE checked, and choosing AUTO is then
        // a real change.
        MultiLanguages.setAppLanguage(mApp, Locale.GERMANY);
        RadioGroup group = open();
        assertEquals(AppLanguage.DE_DE.getViewId(), group.getCheckedRadioButtonId());

        Intent restart = choose(group, AppLanguage.AUTO);

        assertTrue(MultiLanguages.isSystemLanguage());
        // After AUTO is chosen, the current language tag matches the system language again.
        assertEquals(MultiLanguages.getSystemLanguage().toLanguageTag(), LocaleUtils.getCurrentLanguageTag());
        // The restart intent names MineFragment in its fragmentClass extra.
        assertEquals(MineFragment.class, restart.getSerializableExtra("fragmentClass"));
    }

    @Test
    public void theLanguageAlreadySpokenRestartsNothing() {
        // Robolectric's system language
        assertEquals(Locale.US, MultiLanguages.getSystemLanguage());

        // The app follows the system language and the system locale is en-US, so choosing EN_US
        // changes nothing and choose returns null.
        assertNull(choose(open(), AppLanguage.EN_US));
    }
}
