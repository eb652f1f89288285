/*
 * Shows the account cancellation agreement in a WebView and gates the cancellation flow on it. The
 * agreement checkbox is enabled only after the page finishes loading without a main-frame error,
 * and checking it enables the next button. Pressing next asks VerificationHelper to send a code
 * for the current account with the "cancel" purpose. The success callback then opens
 * VerificationCodeActivity for that same account. The isLoad flag is the state shared between the
 * WebViewClient's error and finish callbacks.
 */
package com.melmerio.jackery.ui.activity.mine;

import app.data.AppConstants;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.ui.activity.login.VerificationCodeActivity;

import aop.CheckNetAnnotation;

import aop.SingleClick;

import app.binding.MineUnregisterBinding;

import java.util.HashMap;
import java.util.Map;

import app.data.UserSession;

import app.data.LocaleUtils;

import app.login.VerificationHelper;

/**
 * 注销账号
 */
public class UnregisterActivity extends AppActivity<MineUnregisterBinding> implements VerificationHelper {
    /**
     * Cleared only by a main-frame load error and never set back, so after one failed agreement
     * load the checkbox stays disabled for the life of this screen.
     */
    private boolean isLoad = true;

    @Override
    public MineUnregisterBinding getViewBinding() {
        return MineUnregisterBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initWebSettings();
        mViewBinding.webView.setBackgroundColor(getColor(R.color.common_background_color));
        final Map<String, String> extraHeaders = new HashMap<>();
        // The language tag goes out three ways: as the Accept-Language and lang headers, and as a
        // lang query parameter. That parameter is appended with '&', so the agreement URL constant
        // is expected to already carry a query string.
        extraHeaders.put("Accept-Language", LocaleUtils.getCurrentLanguageTag());
        extraHeaders.put("lang", LocaleUtils.getCurrentLanguageTag());
        final String url = AppConstants.CANCELLATION_AGREEMENT_URL + "&lang=" + LocaleUtils.getCurrentLanguageTag();
        mViewBinding.webView.loadUrl(url, extraHeaders);

        mViewBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires after a failed load, so this flag decides whether the
                // agreement counts as shown before the user may accept it.
                if (isLoad) {
                    mViewBinding.cbAgreement.setEnabled(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only the agreement page itself failing keeps the box disabled, not a part of
                // it such as a picture.
                if (request.isForMainFrame()) {
                    isLoad = false;
                }
            }
        });

        // Unchecking the box disables next again, so the button state always mirrors the checkbox.
        mViewBinding.cbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> mViewBinding.nextBt.setEnabled(isChecked));
        setOnClickListener(mViewBinding.nextBt, mViewBinding.cancelBt);

    }

    private void initWebSettings(){
        final WebSettings webSettings = mViewBinding.webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        // 支持 javascript 的新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许网络图片显示
        webSettings.setBlockNetworkImage(false);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 支持放大缩小倍率
        webSettings.setSupportZoom(true);
        // 支持手势缩放
        webSettings.setBuiltInZoomControls(true);
        // 隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        // 支持概览模式
        webSettings.setLoadWithOverviewMode(true);
        // 支持 viewport 宽视口
        webSettings.setUseWideViewPort(true);
        // 缓存方式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 启用 DOM 存储和数据库存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 混合模式，允许 https 和 http 混合
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // 将 user-agent 的 "; wv" 去掉
        webSettings.setUserAgentString(webSettings.getUserAgentString().replace("; wv", ""));
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == mViewBinding.nextBt) {
            // 下一步
            getVerificationCode();
        } else if (v == mViewBinding.cancelBt) {
            finish();
        }
    }

    @CheckNetAnnotation
    private void getVerificationCode() {
        // Uses the session account, or an empty string when no user info is stored; the helper
        // reports success back through onSendVerificationCodeSuccess.
        sendVerificationCode(this, "phone", "cancel", UserSession.getUserInfo() != null ? UserSession.getUserInfo().account : "", true);
    }

    @Override
    public void onSendVerificationCodeSuccess(String account) {
        toast(R.string.common_code_send_hint);
        final String phone = UserSession.getUserInfo() != null ? UserSession.getUserInfo().account : "";
        // The account is read again from the session rather than taken from the callback's account
        // argument, and "cancel" matches the purpose used when the code was sent.
        VerificationCodeActivity.start(getActivity(), "cancel", phone);
    }
}
