/*
 * Shows the official tab in two steps. initView sets the height of viewBar from BarUtils.getStatusBarHeight(), and
 * initData fills R.id.fragment_container with a BrowserFragment opened on a fixed page.
 */
package com.melmerio.jackery.ui.common.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.TitleBarFragment;
import com.melmerio.jackery.ui.common.activity.MainActivity;

import app.binding.OfficialFragmentBinding;

/**
 *    desc   : 官方
 */
public final class OfficialFragment extends TitleBarFragment<OfficialFragmentBinding, MainActivity> {

    public static OfficialFragment newInstance() {
        return new OfficialFragment();
    }

    @Override
    public OfficialFragmentBinding getViewBinding(LayoutInflater inflater, ViewGroup container,
                                                     boolean attachToRoot) {
        return OfficialFragmentBinding.inflate(inflater, container,attachToRoot);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void initView() {
        ViewGroup.LayoutParams viewLayoutParams = mViewBinding.viewBar.getLayoutParams();
        // The existing layout params object is changed and then set back on viewBar, so the new
        // height is applied to the view.
        viewLayoutParams.height=BarUtils.getStatusBarHeight();
        mViewBinding.viewBar.setLayoutParams(viewLayoutParams);
    }

    @Override
    public void initData() {
        // Each call to initData builds a new BrowserFragment and passes it to the beginTransaction, add, commit
        // chain on the host activity's support fragment manager.
        getAttachActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container,
                        BrowserFragment.newInstance("https://m.brand.example/storage.html"))
                .commit();
    }
}
