/*
 * Pager adapter over a list of fragments with optional page titles; getPosition finds the page of
 * a fragment class (-1 for null or none).
 */
package com.melmerio.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages and titles are kept in two lists that share indices, so the title at index i belongs to
 * the fragment at index i.
 */
public class FragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragments = new ArrayList<>();
    private final List<CharSequence> mTitles = new ArrayList<>();

    public FragmentAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public FragmentAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public FragmentAdapter(FragmentManager manager) {
        // With this behaviour only the current page reaches RESUMED; the other pages stop at
        // STARTED.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(F fragment) {
        addFragment(fragment, null);
    }

    public void addFragment(F fragment, @Nullable CharSequence title) {
        mFragments.add(fragment);
        // The title is added even when it is null, so the two lists stay the same length.
        mTitles.add(title);
        // Without this notification the pager would not see the new count.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public F getItem(int position) {
        // An index outside 0..count-1 throws IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    public int getPosition(@Nullable Class<?> clazz) {
        if (clazz == null) {
            return -1;
        }
        for (int i = 0; i < mFragments.size(); i++) {
            // This compares exact class names, so a subclass instance does not match its parent
            // class. For example, after adding A and then B, getPosition(B.class) returns 1.
            if (clazz.getName().equals(mFragments.get(i).getClass().getName())) {
                return i;
            }
        }
        return -1;
    }
}
