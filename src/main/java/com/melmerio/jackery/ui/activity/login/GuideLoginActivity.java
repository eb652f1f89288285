/*
 * Shows a bundled raw video as the guide screen's background and sends the user to sign-in,
 * account registration, or straight into the main screen. initView wires the click targets and
 * registers this activity as the PlayerView listener. initData then points the player at the video
 * and starts it. The player callbacks keep the video from looping: at the end it is rewound and
 * paused, and it is paused again whenever the activity returns to the foreground.
 */
package com.melmerio.jackery.ui.activity.login;

import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.ui.common.activity.LoginActivity;
import com.melmerio.jackery.ui.common.activity.MainActivity;
import com.melmerio.jackery.widget.common.PlayerView;

import app.binding.GuideLoginBinding;

import aop.SingleClick;

public class GuideLoginActivity extends AppActivity<GuideLoginBinding>
        implements PlayerView.PlayerListener {

    @Override
    public GuideLoginBinding getViewBinding() {
        return GuideLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        //点击事件赋值
        setClickListeners(mViewBinding.loginButton, mViewBinding.skipText, mViewBinding.registerText);
        // Draws the register link underlined, so it reads as a link among the plain buttons.
        mViewBinding.registerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mViewBinding.playerView.addPlayerListener(this);
        mViewBinding.playerView.setPlayAction(this);
    }

    @Override
    public void initData() {
        try {
            // The android.resource URI, built from the package name and the raw resource id, lets
            // the player read the video straight from the APK without copying it to a file.
            Uri videoUri = Uri.parse("android.resource://" + getActivity().getPackageName() +
                    "/" + R.raw.login_background);
            mViewBinding.playerView.setVideoUri(videoUri);
            mViewBinding.playerView.autoPlay = false;
            mViewBinding.playerView.start();
        } catch (Exception e) {
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mViewBinding.loginButton) {
            startActivity(LoginActivity.class);
        } else if (view == mViewBinding.skipText) {
            // Skipping finishes the guide, so pressing back from the main screen does not return
            // here. The login and register paths leave the guide on the back stack.
            MainActivity.start(this);
            finish();
        } else if (view == mViewBinding.registerText) {
            EmailRegisterActivity.start(this, "register");
        }
    }

    @Override
    public void onPlayStart(PlayerView player) {
    }

    @Override
    public void onPlayEnd(PlayerView player) {
        if (mViewBinding.playerView != null) {
            // Rewinding to 0 before pausing leaves the first frame on screen instead of the last
            // one, and the video waits there rather than restarting.
            mViewBinding.playerView.seekTo(0);
            mViewBinding.playerView.pause();
        }
    }

    @Override
    public void onPlayProgress(PlayerView player) {

    }

    @Override
    public void onClickLock(PlayerView playerView) {

    }

    @Override
    public void onClickBack(PlayerView playerView) {

    }

    @Override
    public void onClickPlay(PlayerView playerView) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so the background video is paused each time the
        // screen becomes visible again.
        mViewBinding.playerView.pause();
    }
}
