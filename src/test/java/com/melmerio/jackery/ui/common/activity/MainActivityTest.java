/*
 * Exercises MainActivity's tab navigation, its double back press to exit, and the tab chosen by
 * MainActivity.start. The API server is started and privacy consent is recorded before the screen
 * is built. Each test keeps its ActivityController in a field, so tearDown can drive the screen
 * through pause, stop and destroy. StartLoop waits let the navigation rows, which are bound
 * asynchronously, appear before they are clicked.
 */
package com.melmerio.jackery.ui.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melmerio.dx2.R;
import com.melmerio.dx2.StartLoop;
import com.melmerio.jackery.app.AppApplication;
import com.melmerio.jackery.ui.common.fragment.HomeFragment;
import com.melmerio.jackery.ui.common.fragment.MineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.data.PrefsStore;
import standin.http.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Held so that tearDown can drive the same activity to destroy after each test.
     */
    private ActivityController<MainActivity> controller;

    /** Main's fragments leave the app's EventBus only when it is destroyed. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void tabsSwitchAndBackTwiceLeaves() throws Exception {
        // Main comes after the privacy consent, which starts the services.
        ApiStandIn.start();
        PrefsStore.setPrivacyAgreed(true);
        // Both the consent flag and the service start come before buildActivity, so the screen is
        // created with the services already running.
        AppApplication.initAppServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.vp_home_pager);
        RecyclerView navigation = main.findViewById(R.id.rv_home_navigation);
        // Rows are bound only after a layout pass, so row 1 may not exist right after setup.
        // runUntil pumps the loop for up to 10 000 ms, and a timeout fails the assert.
        assertTrue(StartLoop.runUntil(() -> navigation.findViewHolderForAdapterPosition(1) != null, 10_000));
        assertEquals(0, pager.getCurrentItem());

        navigation.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A tap on row 1 selects pager page 1, so row position and page index match one to one.
        assertEquals(1, pager.getCurrentItem());
        // The page switch can lay the list out again, so row 0 is waited for once more before it
        // is clicked.
        assertTrue(StartLoop.runUntil(() -> navigation.findViewHolderForAdapterPosition(0) != null, 10_000));
        navigation.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, pager.getCurrentItem());

        // The first press only shows the exit hint toast, and the 100 ms run lets that toast post.
        main.onBackPressed();
        StartLoop.runFor(100);
        assertEquals(main.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press 100 ms after the first finishes the screen. The 500 ms run lets any
        // delayed finish take place.
        main.onBackPressed();
        StartLoop.runFor(500);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLaterStartShowsItsTabOnTheMainScreenThatExists() {
        ApiStandIn.start();
        PrefsStore.setPrivacyAgreed(true);
        AppApplication.initAppServices();
        Application app = RuntimeEnvironment.getApplication();
        // Passing MineFragment.class selects page 1, so the fragment class given to start chooses
        // the pager page.
        MainActivity.start(app, MineFragment.class);
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ViewPager pager = controller.get().findViewById(R.id.vp_home_pager);
        assertEquals(1, pager.getCurrentItem());

        // singleTask: later starts reach the same screen through onNewIntent
        MainActivity.start(app, HomeFragment.class);
        // newIntent hands the Intent to the existing controller instead of building a second
        // activity, so the same pager is read.
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals(0, pager.getCurrentItem());
        MainActivity.start(app, MineFragment.class);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals(1, pager.getCurrentItem());
    }
}
