/*
 * Launch screen that blocks entry until privacy consent is given, then plays an intro animation
 * and routes to the main or guide-login screen. initActivity first drops duplicate launcher
 * instances. initView either goes straight to the animation when consent is already stored or
 * shows a consent dialog that cannot be dismissed. When the animation ends, toMain picks the next
 * screen from the login state. Once the screen is destroyed after consent, the server is asked for
 * the app version and an update dialog may appear on whichever activity is then on top.
 */
package com.melmerio.jackery.ui.common.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.app.AppApplication;
import com.melmerio.jackery.http.api.AppVersionApi;
import com.melmerio.jackery.http.model.HttpData;
import com.melmerio.jackery.ui.activity.login.GuideLoginActivity;
import com.melmerio.widget.view.SlantedTextView;
import com.hjq.http.listener.HttpCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import app.binding.SplashBinding;

import ui.dialog.CommonDialog;
import ui.dialog.UpdateDialogs;

import app.data.PrefsStore;
import app.data.UserSession;

import manager.ActivityStack;

import com.hjq.http.request.GetRequest;

/**
 *  启动页
 */
public final class SplashActivity extends AppActivity<SplashBinding> {

    /**
     * Label set to "RELEASE" in initData and kept invisible.
     */
    private SlantedTextView mDebugView;

    @Override
    public SplashBinding getViewBinding() {
        return SplashBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initActivity() {
        // 避免从桌面启动程序后，会重新实例化入口类的activity
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            // Only a launcher MAIN intent reaching a non-root instance triggers the early finish;
            // returning before super.initActivity skips the base setup for the instance being
            // closed.
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }
        super.initActivity();
    }

    @Override
    public void initView() {
        mDebugView = findViewById(R.id.iv_splash_debug);
        // Consent already stored: skip the dialog and play the animation right away.
        if (PrefsStore.isPrivacyAgreed()) {
            toMain();
        } else {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
            // Both cancel flags are off, so the user must press one of the two buttons, and
            // disagreeing closes the screen.
            builder.setTitle(R.string.privacy_tip)
                    .setMessage(R.string.privacy_tip_content)
                    .setNegativeButton(R.string.disagree)
                    .setPositiveButton(R.string.agree)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);
            builder.listener = new CommonDialog.DialogClickListener() {
                @Override
                public void onCancel(BaseDialog dialog) {
                    finish();
                }

                @Override
                public void onConfirm(BaseDialog dialog) {
                    // Consent is saved before the app services start, so later launches take the
                    // direct path, and navigation begins only after initialisation.
                    PrefsStore.setPrivacyAgreed(true);
                    AppApplication.initAppServices();
                    toMain();
                }
            };
            builder.create().show();
        }
    }

    @Override
    public void initData() {
        mDebugView.setText("release".toUpperCase());
        mDebugView.setVisibility(View.INVISIBLE);
    }

    public void toMain() {
        mViewBinding.splashAnimation.setVisibility(View.VISIBLE);
        mViewBinding.splashAnimation.playAnimation();
        mViewBinding.splashAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener removes itself first, so navigation and finish run once for this
                // animation.
                mViewBinding.splashAnimation.removeAnimatorListener(this);
                // 跳转到相应的页面
                if (UserSession.isLoggedIn()) {
                    MainActivity.start(SplashActivity.this.getContext());
                } else {
                    startActivity(GuideLoginActivity.class);
                }
                // 关闭页面
                finish();
            }
        });
    }

    /**
     * Back presses are ignored because super is never called, so the user cannot leave during the
     * animation or the consent dialog.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        // 隐藏状态栏和导航栏
        return super.createStatusBarConfig()
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    @Deprecated
    public void onDestroy() {
        super.onDestroy();
        // Without consent no request is made, which covers the case where disagreeing closed the
        // screen.
        if (PrefsStore.isPrivacyAgreed()) {
            // The request and the dialog are tied to the activity now on top, because the splash
            // screen is already being destroyed.
            GetRequest httpRequest = new GetRequest((LifecycleOwner) ActivityStack.getTopActivity().activity);
            httpRequest.api(new AppVersionApi()).request(new HttpCallback<HttpData<AppVersionApi.Bean>>(this) {
                @Override
                public void onSucceed(HttpData<AppVersionApi.Bean> result) {
                    // Missing data or an updateType of 0 means no dialog; 2 makes the update
                    // forced, and any other nonzero value shows an optional update.
                    if (result == null || result.getData() == null || result.getData().updateType == 0) {
                        return;
                    }

                    // 显示新版本弹窗
                    UpdateDialogs.UpdateDialog builder = new UpdateDialogs.UpdateDialog(ActivityStack.getTopActivity().activity);
                    // 版本号
                    builder.versionView.setText("V" + result.getData().appVersion);
                    // 下载地址
                    builder.downloadUrl = result.getData().downloadUrl;
                    builder.setForceUpdate(result.getData().updateType == 2)  //是否强制更新
                            .setUpdateContent(result.getData().updateContent) // 更新日志
                            .show();
                }

                // Failures are ignored, so a failed version check never interrupts the app.
                @Override
                public void onFail(Exception e) {

                }
            });
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // The transition is overridden right after super, so every screen started from here uses
        // the same animation pair.
        overridePendingTransition(R.anim.window_ios_in, R.anim.window_ios_out);
    }

    @Override
    public void finish() {
        // Called after super.finish, so closing the splash screen uses the same animation pair as
        // opening the next screen.
        super.finish();
        overridePendingTransition(R.anim.window_ios_in, R.anim.window_ios_out);
    }
}
