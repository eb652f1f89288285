/*
 * Drives the "mine" tab. It fills the header from UserSession, sends taps on its rows and texts to
 * other screens, a dialog or a version check, and redraws the header when a logout event arrives.
 * initView registers the fragment on the EventBus and wires the click listeners. initData then
 * reads the session state, and updateUiEvent runs it again on LogoutEvent. Taps that need a
 * signed-in user pass through checkLoginClick, marked @CheckLoginAnnotation, and the version check hands its
 * response to AppVersionCallback. The EventBus registration made in initView is undone in
 * onDestroy, so the two must stay paired.
 */
package com.melmerio.jackery.ui.common.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.MineFragmentBinding;
import app.data.AppConstants;
import app.data.UserSession;
import app.dialog.QrCodeDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.TitleBarFragment;
import com.melmerio.jackery.http.api.AppVersionApi;
import com.melmerio.jackery.ui.activity.mine.AboutActivity;
import com.melmerio.jackery.ui.activity.mine.HelpActivity;
import com.melmerio.jackery.ui.activity.mine.LanSettingsActivity;
import com.melmerio.jackery.ui.activity.mine.MineSettingActivity;
import com.melmerio.jackery.ui.activity.mine.SharedActivity;
import com.melmerio.jackery.ui.activity.mine.TempUnitActivity;
import com.melmerio.jackery.ui.common.activity.MainActivity;

import aop.CheckLoginAnnotation;
import aop.SingleClick;

import event.DeviceEvent;

import anim.AnimAction;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import com.hjq.http.request.GetRequest;

import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 *    desc   : 我的
 */
public final class MineFragment extends TitleBarFragment<MineFragmentBinding, MainActivity> {

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public MineFragmentBinding getViewBinding(LayoutInflater inflater, ViewGroup container,
                                                 boolean attachToRoot) {
        return MineFragmentBinding.inflate(inflater, container,attachToRoot);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void initView() {
        // Without this registration updateUiEvent never receives events, so the header would keep
        // showing a signed-in user after logout.
        EventBus.getDefault().register(this);
        // Only the views listed here reach onClick. A view left out of this list never triggers
        // its branch there, even if onClick checks for it.
        setOnClickListener(this, mViewBinding.userInfoLayout,
                mViewBinding.loginText, mViewBinding.qrCodeText, mViewBinding.sharedText,
                mViewBinding.versionUpdateBar, mViewBinding.helpBar, mViewBinding.temperatureBar,
                mViewBinding.languageBar, mViewBinding.aboutBar);
    }
    @Override
    public void initData() {

        // When signed in, the avatar is loaded from the stored headPortrait. When signed out, the
        // default drawable is set directly, so an avatar loaded earlier does not linger after
        // initData reruns on logout.
        if (UserSession.isLoggedIn()) {
            setHeadPortrait(UserSession.getUserInfo().headPortrait);
        } else {
            mViewBinding.headImage.setImageResource(R.drawable.head_default_ic);
        }
        // The name, the settings hint and the login text follow the same session check. Signed in
        // shows the nickname and hint and hides the login text. Signed out shows the un-login
        // title and login text and hides the hint.
        mViewBinding.userNameText.setText(UserSession.isLoggedIn()? UserSession.getUserInfo().nickName:getActivity().getString(R.string.mine_un_login_hint_title));
        mViewBinding.settingUserInfoText.setVisibility(UserSession.isLoggedIn() ? View.VISIBLE : View.GONE);
        mViewBinding.loginText.setVisibility(UserSession.isLoggedIn() ? View.GONE : View.VISIBLE);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // These four views need a signed-in user and go to checkLoginClick, although loginText has
        // no branch inside it. The version bar starts an AppVersionApi request, passing this
        // fragment both as the dialog's owner and as the callback's LifecycleOwner.
        if (view == mViewBinding.userInfoLayout||view==mViewBinding.qrCodeText||view
                ==mViewBinding.sharedText||view==mViewBinding.loginText) {
            checkLoginClick(view);
        } else if (view == mViewBinding.versionUpdateBar) {
            // 版本更新
            new GetRequest(this)
                    .api(new AppVersionApi())
                    .request(new AppVersionCallback(MineFragment.this,this));
        } else if (view == mViewBinding.helpBar) {
            // 帮助反馈
            startActivity(HelpActivity.class);
        } else if (view == mViewBinding.temperatureBar) {
            // 温度单位
            startActivity(TempUnitActivity.class);
        } else if (view == mViewBinding.languageBar) {
            // 语言设置
            startActivity(LanSettingsActivity.class);
        }else if (view == mViewBinding.aboutBar) {
            // 关于
            startActivity(AboutActivity.class);
        }
    }

    @CheckLoginAnnotation
    private void checkLoginClick(View view){
        if (view == mViewBinding.userInfoLayout) {
            // The result only changes the header on RESULT_OK, and only for extras that are
            // non-empty. For example, a result carrying just a new nick_name updates the name and
            // keeps the current avatar.
            startActivityForResult(MineSettingActivity.class, (resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (!TextUtils.isEmpty(data.getStringExtra(AppConstants.KEY_HEAD_PORTRAIT))) {
                        setHeadPortrait(data.getStringExtra(AppConstants.KEY_HEAD_PORTRAIT));
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra(AppConstants.KEY_NICK_NAME))) {
                        mViewBinding.userNameText.setText(data.getStringExtra(AppConstants.KEY_NICK_NAME));
                    }
                }
            });
        } else if (view == mViewBinding.qrCodeText) {
            // 设备的二维码
            new QrCodeDialogs.Builder(getActivity())
                    .show();
        }else if (view == mViewBinding.sharedText) {
            // 共享
            startActivity(SharedActivity.class);
        }
    }

    /**
     * Crops the loaded image to a circle and shows head_default_ic as the
     * placeholder until the load finishes.
     */
    private void setHeadPortrait(String headPortrait) {
        Glide.with(this).load(headPortrait).apply(RequestOptions
                        .bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.head_default_ic)
                .into(mViewBinding.headImage);
    }

    private void setTemperatureUnit(){
        BaseDialog dialog = new BaseDialog(getActivity());
        dialog.setContentView(R.layout.dialog_temperature);
        dialog.setTitle(R.string.temperature_set);
        dialog.setAnimationStyle(AnimAction.ANIM_DIALOG);
        dialog.setGravity(Gravity.CENTER);
        dialog.show();
        View view= dialog.getContentView();
        view.findViewById(R.id.tv_left).setOnClickListener(v -> {
        });
        view.findViewById(R.id.tv_right).setOnClickListener(v -> {

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiEvent(DeviceEvent event){
        // Only LogoutEvent is handled; other DeviceEvent values are ignored. Rerunning initData on
        // the main thread rereads UserSession, so the header falls back to its signed-out state.
        if(event==DeviceEvent.LogoutEvent){
            initData();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removes the registration made in initView, so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
