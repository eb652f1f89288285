/*
 * Share tab whose view shows only a label; initData loads nothing, so the screen holds no other
 * content.
 */
package com.melmerio.jackery.ui.common.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melmerio.dx2.R;
import com.melmerio.jackery.app.TitleBarFragment;
import com.melmerio.jackery.ui.common.activity.MainActivity;

import app.binding.ShareFragmentBinding;

/**
 *    desc   : 共享
 */
public final class ShareFragment extends TitleBarFragment<ShareFragmentBinding, MainActivity> {

    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    @Override
    public ShareFragmentBinding getViewBinding(LayoutInflater inflater, ViewGroup container,
                                                  boolean attachToRoot) {
        return ShareFragmentBinding.inflate(inflater, container,attachToRoot);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void initView() {

        // The label is the home_nav_share string followed by " Fragment"; a title of Share, for
        // example, reads "Share Fragment".
        mViewBinding.hintText.setText(String.format("%s Fragment",
                getResources().getText(R.string.home_nav_share)));
    }

    @Override
    public void initData() {

    }
}
