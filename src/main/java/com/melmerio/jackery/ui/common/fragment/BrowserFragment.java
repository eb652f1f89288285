/*
 * Shows a web page inside a fragment. newInstance stores the URL in the arguments bundle, initView
 * ties the browser view to the host activity's lifecycle and to the pull-to-refresh layout, and
 * initData reads the URL back and loads it. A pull reloads the current page, and the page client's
 * onPageFinished ends the refresh spinner, so the two stay paired.
 */
package com.melmerio.jackery.ui.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.app.AppFragment;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.binding.BrowserFragmentBinding;

/**
 * A web page inside a screen: loads the URL it was made with; pull to refresh reloads it.
 */
public final class BrowserFragment extends AppFragment<BrowserFragmentBinding, AppActivity<?>> {

    private static final String INTENT_KEY_IN_URL = "url";

    /**
     * The URL travels in the fragment arguments, which the system keeps when it recreates the
     * fragment.
     */
    public static BrowserFragment newInstance(String url) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_IN_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BrowserFragmentBinding getViewBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return BrowserFragmentBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    public void initView() {
        mViewBinding.browserView.attachActivity(getAttachActivity());
        // Only pull-down refresh is used; load-more is switched off.
        mViewBinding.refreshLayout.setEnableLoadMore(false);
        mViewBinding.refreshLayout.setOnRefreshListener(layout -> mViewBinding.browserView.reload());
        mViewBinding.browserView.setBrowserViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mViewBinding.refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        String url = arguments != null ? arguments.getString(INTENT_KEY_IN_URL) : null;
        // A missing bundle, a missing key or an empty string leaves the view blank, with nothing
        // loaded.
        if (url != null && !url.isEmpty()) {
            mViewBinding.browserView.loadUrl(url);
        }
    }
}
