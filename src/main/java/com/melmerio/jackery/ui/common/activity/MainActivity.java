/*
 * Main screen that shows the home and mine fragments in a ViewPager with a RecyclerView bottom
 * navigation bar. The static start helpers put a fragment class in the intent. initData fills and
 * attaches the pager adapter, then passes the launch intent through onNewIntent, which maps that
 * class to a pager position and selects both the page and the navigation item. Navigation taps
 * change the page. The current index is saved and restored across recreation, and back needs a
 * double press before the task goes to the background and all tracked activities are finished.
 */
package com.melmerio.jackery.ui.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melmerio.base.FragmentAdapter;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.app.AppFragment;
import com.melmerio.jackery.other.ExitHelper;
import com.melmerio.jackery.ui.common.fragment.HomeFragment;
import com.melmerio.jackery.ui.common.fragment.MineFragment;

import adapter.NavigationAdapter;

import app.binding.MainBinding;

import data.DataManager;

import manager.ActivityStack;

import timber.log.Timber;

import androidx.viewpager.widget.ViewPager;

/**  desc   : 应用主界面
 */
public class MainActivity extends AppActivity<MainBinding> implements NavigationAdapter.OnNavigationItemSelectedListener {

    /**
     * The index key is used only in saved instance state; the class key carries the target
     * fragment class in launch intents.
     */
    private static final String INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex";
    private static final String INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass";

    private ViewPager mViewPager;
    private RecyclerView mNavigationView;

    private FragmentAdapter<AppFragment<?,?>> mPagerAdapter;
    private NavigationAdapter mNavigationAdapter;

    private HomeFragment mHomeFragment;

    @Override
    public MainBinding getViewBinding() {
        return MainBinding.inflate(getLayoutInflater());
    }

    /**
     * 在新任务栈中启动首页，指定 MineFragment 时切换到该页面
     */
    public static void reStart(Context context, Class<?> fragmentClass) {
        Intent intent = new Intent(context, MainActivity.class);
        // Only MineFragment is written to the intent; any other class adds no extra.
        if (MineFragment.class.equals(fragmentClass)) {
            intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, MineFragment.class);
        }

        // NEW_TASK together with CLEAR_TASK discards every activity in the existing task, so
        // MainActivity becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |//在新任务栈中启动
                Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空原有任务栈中的Activity
        context.startActivity(intent);
    }

    /**
     * 启动 MainActivity
     */
    public static void start(Context context) {
        start(context, HomeFragment.class);
    }

    public static void start(Context context, Class<? extends AppFragment<?, ?>> fragmentClass) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass);
        // A non-Activity context has no task to start into, so NEW_TASK is added; from an Activity
        // the new screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        Timber.i( "initView()");
        mViewPager = findViewById(R.id.vp_home_pager);
        mNavigationView = findViewById(R.id.rv_home_navigation);

        //底部导航栏
        mNavigationAdapter = new NavigationAdapter(this);
        // Items are added in the same order as the pager fragments in initData (home, then me), so
        // a navigation position equals a pager position.
        mNavigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_index),
                ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
        mNavigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_me),
                ContextCompat.getDrawable(this, R.drawable.home_me_selector)));
        mNavigationAdapter.listener = this;
        mNavigationView.setAdapter(mNavigationAdapter);
    }

    @Override
    public void initData() {
        mPagerAdapter = new FragmentAdapter<>(this);
        mHomeFragment = HomeFragment.newInstance();
        mPagerAdapter.addFragment(mHomeFragment, null);
        mPagerAdapter.addFragment(MineFragment.newInstance(), null);
        // The adapter must be filled and attached before the launch intent is handled next,
        // because onNewIntent resolves the fragment class through mPagerAdapter and moves the
        // pager.
        mViewPager.setAdapter(mPagerAdapter);

        //处理意图，以根据意图切换到指定的 Fragment
        onNewIntent(getIntent());
        //界面启动之后刷新数据
        DataManager.getInstance().refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.i( "onDestroy()");
        // The adapters and the navigation listener are detached, so the pager, list and adapter
        // drop their references to this activity.
        mViewPager.setAdapter(null);
        mNavigationView.setAdapter(null);
        mNavigationAdapter.listener = null;
    }

    /**
     * 切换 Fragment
     */
    private void switchFragment(int position) {
        // -1 is ignored; 0 to 3 move the pager without animation and mark the navigation item; any
        // other value is also ignored.
        if (position == -1) {
            return;
        }
        else if (position == 0 || position == 1||position == 2 || position == 3) {
            mViewPager.setCurrentItem(position, false);
            mNavigationAdapter.setSelectedPosition(position);
        }
    }

    /******************************************** OnNavigationItemSelectedListener 接口重写 ********************************************/
    @Override
    public boolean onNavigationItemSelected(int position) {
        // Returns false outside 0 to 3 and true after switching the page; unlike switchFragment it
        // does not call setSelectedPosition.
        if (position != 0 && position != 1&&position != 2&&position != 3) {
            return false;
        }
        mViewPager.setCurrentItem(position, false);
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Timber.i( "onNewIntent");
        // This runs for the first intent, called from initData, and for later intents delivered to
        // an existing instance.
        switchFragment(mPagerAdapter.getPosition(getExtra(INTENT_KEY_IN_FRAGMENT_CLASS)));
    }

    @Override
    public void onBackPressed() {
        // The first back press only shows the exit hint; ExitHelper.isDoublePress decides when a
        // press counts as the second.
        if (!ExitHelper.isDoublePress()) {
            showToast( R.string.home_exit_hint);
            return;
        }
        //移到后台，延迟后结束所有 Activity
        moveTaskToBack(false);
        // All activities are finished 300 ms after the task is moved to the background.
        postDelayed(() -> {
            ActivityStack.getInstance().finishAll();
        }, 300);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The visible page index is saved so that onRestoreInstanceState can reselect it through
        // switchFragment, which also updates the navigation highlight.
        bundle.putInt(INTENT_KEY_IN_FRAGMENT_INDEX, mViewPager.getCurrentItem());
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        switchFragment(bundle.getInt(INTENT_KEY_IN_FRAGMENT_INDEX));
    }

    @Override
    public void netAvailable() {
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.i( "onStart");
    }
}
