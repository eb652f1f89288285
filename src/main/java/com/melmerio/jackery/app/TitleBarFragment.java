/*
 * Fragment with a title bar of its own: when the status bar is immersive, the title bar (or the
 * root view when there is none) is moved below it.
 */
package com.melmerio.jackery.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;

/**
 * Status-bar handling is off unless a subclass overrides isStatusBarEnabled. getTitleBar then
 * supplies the view that ImmersionBar offsets.
 */
public abstract class TitleBarFragment<VB extends ViewBinding, A extends AppActivity> extends AppFragment<VB, A> {

    /**
     * Holds the result of the first successful search. It stays null while there is no binding or
     * no TitleBar in the layout, so each call searches again until one is found.
     */
    private TitleBar mTitleBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isStatusBarEnabled()) {
            TitleBar titleBar = getTitleBar();
            ImmersionBar.setTitleBar(requireActivity(), titleBar != null ? titleBar : view);
        }
    }

    public boolean isStatusBarEnabled() {
        return false;
    }

    public TitleBar getTitleBar() {
        // Before the binding exists this returns null and caches nothing, so a later call can
        // still find the bar.
        if (mTitleBar == null && mViewBinding != null) {
            mTitleBar = findTitleBar(mViewBinding.getRoot());
        }
        return mTitleBar;
    }

    /**
     * The search is depth-first and visits children in index order, so the first TitleBar in
     * layout order wins. It returns null when there is none.
     */
    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar bar = findTitleBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }
}
