/*
 * Opens a URL in a BrowserView inside a pull-to-refresh layout, with a status layout for loading
 * and error states. start checks the URL and passes it and an optional title as intent extras.
 * initView binds the views and fixes the title if one was given, then initData installs the two
 * clients and loads the URL with language and session-token headers. The Chrome client drives the
 * progress bar, clears the loading state and fills in the page title and icon. The web client
 * shows and hides the progress bar, ends a pull refresh and swaps in a retryable error view. Back
 * steps through page history before leaving the screen.
 */
package com.melmerio.jackery.ui.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.webview.BrowserView;
import com.melmerio.jackery.widget.common.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.binding.BrowserActivityBinding;

import app.data.UserSession;

import app.data.LocaleUtils;

import action.StatusLayoutProvider;

import aop.CheckNetAnnotation;

import aop.Log;

/**
 * 网页浏览
 */
public final class BrowserActivity extends AppActivity<BrowserActivityBinding> implements StatusLayoutProvider, OnRefreshListener {

    private static final String INTENT_KEY_IN_URL = "url";
    private static final String TITLE = "title";

    private StatusLayout mStatusLayout;
    private ProgressBar mProgressBar;
    private SmartRefreshLayout mRefreshLayout;
    private BrowserView mBrowserView;

    /**
     * Set only from the launch extra; when non-empty it stops the page's own title from replacing
     * it.
     */
    private String mTitle;

    @CheckNetAnnotation
    @Log
    public static void start(Context context, String url, String title) {
        // An empty or null URL returns without starting anything, so the caller gets neither a
        // screen nor an error.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        intent.putExtra(TITLE, title);
        // Starting an activity from a non-Activity context, such as an Application or Service,
        // requires FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public BrowserActivityBinding getViewBinding() {
        return BrowserActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Read back under the same key start stored the title with.
        final String title = getString(TITLE);
        if (!TextUtils.isEmpty(title)) {
            this.mTitle = title;
            setTitle(title);
        }
        mStatusLayout = findViewById(R.id.hl_browser_hint);
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mRefreshLayout = findViewById(R.id.sl_browser_refresh);
        mBrowserView = findViewById(R.id.wv_browser_view);
        mBrowserView.attachActivity(this);
        mRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void initData() {
        // The loading state shown here is cleared later by onProgressChanged once progress reaches
        // 60.
        showLoading();

        mBrowserView.setBrowserViewClient(new BrowserWebClient());
        mBrowserView.setWebChromeClient(new BrowserChromeClient(mBrowserView));
        final Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Accept-Language", LocaleUtils.getCurrentLanguageTag());
        extraHeaders.put("lang", LocaleUtils.getCurrentLanguageTag());
        // The session token rides alongside the two language headers on the initial request for
        // the URL passed to start.
        extraHeaders.put("token", UserSession.getToken());

        mBrowserView.loadUrl(getString(INTENT_KEY_IN_URL), extraHeaders);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; only when nothing is left to go back to does the key
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
            mBrowserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        reload();
    }

    /**
     * Both pull-to-refresh and the error view's retry go through this method, so the network check
     * annotation applies to each.
     */
    @CheckNetAnnotation
    private void reload() {
        mBrowserView.reload();
    }

    public class BrowserChromeClient extends BrowserView.ChromeClient {

        public BrowserChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            timber.log.Timber.i("onProgressChanged, newProgress:" + newProgress + ", view:" + webView);

            mProgressBar.setProgress(newProgress);
            // The loading overlay is hidden at 60 percent instead of waiting for 100, so partly
            // rendered content shows sooner. The progress bar keeps updating until onPageFinished
            // hides it.
            if (newProgress >= 60) {
                // 关闭加载状态
                showComplete();
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // A title passed to start wins over the page's own title; for example start(ctx, url,
            // "Help") keeps "Help" whatever the document's title is.
            if (!TextUtils.isEmpty(mTitle)) {
                return;
            }
            if (!TextUtils.isEmpty(title)) {
                // 如果获取到网页标题的话就设置
                setTitle(title);
            }
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap icon) {
            // A null icon leaves the current title icon unchanged.
            if (icon == null) {
                return;
            }
            setTitleIcon(new BitmapDrawable(getResources(), icon));
        }
    }

    public class BrowserWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            timber.log.Timber.i("onPageStarted, view:" + view + ", url:" + url);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            timber.log.Timber.i("onPageFinished, view:" + view + ", url:" + url);
            mProgressBar.setVisibility(View.GONE);
            // Ends the pull-to-refresh spinner that onRefresh left running while the page
            // reloaded.
            mRefreshLayout.finishRefresh();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            timber.log.Timber.e("onReceivedError: " + errorCode + ", description: " + description + ", url: " + failingUrl);

            // Replaces the content with the error view; its retry goes through reload, which
            // re-runs the network check.
            showError(this::retryLoad, false);
        }

        private void retryLoad(StatusLayout hintLayout) {
            reload();
        }

    }


}
