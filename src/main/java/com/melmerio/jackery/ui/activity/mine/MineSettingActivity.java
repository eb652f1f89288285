/*
 * Shows the logged-in user's profile settings and lets them change the nickname and head image,
 * request a password-change code, open the unregister screen, or log out. initView reads the
 * cached UserSession info once into mUser and fills the bars and the head image from it. Each edit
 * sends an HTTP request and, on success, updates mUser, saves it back to UserSession and refreshes
 * the view. Every successful edit also records the changed value in one shared result Intent, so
 * the calling screen receives RESULT_OK with one extra per changed field.
 */
package com.melmerio.jackery.ui.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.request.RequestOptions;

import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.http.api.UpdateUserInfoApi;
import com.melmerio.jackery.http.api.UserHeadImgApi;
import com.melmerio.jackery.http.model.HttpData;
import com.melmerio.jackery.other.MaxLengthFilter;
import com.melmerio.jackery.ui.activity.login.EmailVerificationCodeActivity;
import com.melmerio.jackery.ui.activity.login.GuideLoginActivity;
import com.hjq.http.listener.HttpCallback;

import aop.CheckNetAnnotation;
import aop.SingleClick;

import app.binding.SettingBinding;

import event.DeviceEvent;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.hjq.http.request.PostRequest;

import app.data.AppConstants;
import app.data.UserSession;

import app.login.VerificationHelper;

import app.dialog.BottomPhoto;

import ui.dialog.CommonDialog;
import dialog.InputDialog;

import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.Glide;

public class MineSettingActivity extends AppActivity<SettingBinding>
        implements VerificationHelper {

    /**
     * Copy of the session user taken in initView; it is null when no user info is stored, which is
     * why the success callbacks check it before writing.
     */
    private UserSession.UserInfo mUser;
    /**
     * Result Intent created lazily by setActivityResult and then reused, so extras from several
     * edits in one visit build up instead of replacing each other.
     */
    private Intent mIntent;

    @Override
    public SettingBinding getViewBinding() {
        return SettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        setOnClickListener(mViewBinding.logoutButton);
        setOnClickListener(mViewBinding.nicknameBar,
                mViewBinding.updateHeadLayout,
                mViewBinding.headImage,
                mViewBinding.loginUserBar,
                mViewBinding.updatePasswordBar,
                mViewBinding.soldOutBar,
                mViewBinding.logoutButton);

        mUser = UserSession.getUserInfo();
        // Fields are filled only when a session exists and user info is stored; otherwise the bars
        // keep their layout defaults and no head image is loaded.
        if (UserSession.isLoggedIn() && mUser != null) {
            mViewBinding.nicknameBar.setValue(mUser.nickName);
            mViewBinding.loginUserBar.setValue(mUser.account);
            setHeadImg(mUser.headPortrait);
        }
    }

    @Override
    public void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Dispatches by view identity; a clicked view with no matching branch does nothing.
        if (view == mViewBinding.nicknameBar) {
            updateNickname();
        } else if (view == mViewBinding.updateHeadLayout
                || view == mViewBinding.headImage) {
            showSelectHead();
        } else if (view == mViewBinding.updatePasswordBar) {
            getVerificationCode();
        } else if (view == mViewBinding.soldOutBar) {
            startActivity(UnregisterActivity.class);
        } else if (view == mViewBinding.logoutButton) {
            logout();
        }
    }

    /**
     * Asks for an email code for the "modify" purpose, sent to the value held in mUser.account;
     * the success case is handled by the override below.
     */
    @CheckNetAnnotation
    private void getVerificationCode() {
        sendVerificationCode(this, "email",
                "modify", mUser.account,
                true);
    }

    @Override
    public void onSendVerificationCodeSuccess(String account) {
        // Once the code is sent, opens the email code screen in "modify" mode for the account the
        // code went to.
        toast(R.string.common_code_send_hint);
        EmailVerificationCodeActivity.start(getActivity(), "modify", account);
    }

    private void showSelectHead() {
        BottomPhoto.PhotoDialog builder
                = new BottomPhoto.PhotoDialog(this);
        builder.setCropEnabled(true);
        builder.setListener(new BottomPhoto.PhotoListener() {
                    @Override
                    public void onPhotoSelected(BaseDialog dialog, String path) {
                        // Uploads the file at the chosen path; the avatar value returned by the
                        // server is what gets stored in the session, while the local path is used
                        // to show the new image at once.
                        new PostRequest(MineSettingActivity.this)
                                .api(new UserHeadImgApi()
                                        .setImage(path))
                                .request(new HttpCallback<HttpData<UserHeadImgApi.Bean>>
                                        (MineSettingActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<UserHeadImgApi.Bean> result) {
                                        UserHeadImgApi.Bean bean = result.getData();
                                        // With no response data or no cached user, nothing is
                                        // saved, the image is not changed and no result is set.
                                        if (mUser == null || bean == null) {
                                            return;
                                        }
                                        mUser.headPortrait = bean.avatar;
                                        setHeadImg(path);
                                        UserSession.saveUserInfo(mUser);
                                        setActivityResult(AppConstants.KEY_HEAD_PORTRAIT,
                                                bean.avatar);
                                    }
                                });
                    }

                    @Override
                    public void onError(BaseDialog dialog, String error) {
                        toast(error);
                    }
                });
        builder.show();
    }

    private void updateNickname() {
        // Input is capped by MaxLengthFilter(30) and prefilled with the value currently shown in
        // nicknameBar.
        InputDialog.Builder builder = new InputDialog
                .Builder(this)
                .setTitle(R.string.mine_setting_nickname_update)
                .setFilter(new MaxLengthFilter(30))
                .setDefaultValue(mViewBinding.nicknameBar.getValue());
        builder.listener = (dialog, input) -> {
                    // Whitespace-only input such as "   " trims to empty, so it is rejected with a
                    // toast and no request is sent.
                    String nickname = input.trim();
                    if (TextUtils.isEmpty(nickname)) {
                        toast(R.string.update_nickname_empty_tips);
                        return;
                    }
                    new PostRequest(MineSettingActivity.this)
                            .api(new UpdateUserInfoApi().setNickName(nickname))
                            .request(new HttpCallback<HttpData<UpdateUserInfoApi.Bean>>(this) {
                                @Override
                                public void onSucceed(HttpData<UpdateUserInfoApi.Bean> result) {
                                    if (mUser == null || result == null) {
                                        return;
                                    }
                                    // The new name goes into nickName, the same field initView
                                    // reads to fill nicknameBar, so the bar shows the same value
                                    // after the screen is reopened.
                                    mUser.nickName = nickname;
                                    UserSession.saveUserInfo(mUser);
                                    mViewBinding.nicknameBar.setValue(nickname);
                                    setActivityResult(AppConstants.KEY_NICK_NAME, nickname);
                                }
                            });
                };
        builder.show();
    }

    private void logout() {
        CommonDialog.CommonDialogBuilder commonDialog =
                new CommonDialog.CommonDialogBuilder(this)
                        .setTitle(R.string.mine_setting_logout)
                        .setMessage(R.string.logout_hint_content);
        commonDialog.listener = new CommonDialog.DialogClickListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The session is cleared before LogoutEvent is posted, so anything
                        // reacting to the event already finds no session. The login guide is then
                        // started and this screen finished, so going back does not return here.
                        UserSession.clearSession();
                        EventBus.getDefault().post(DeviceEvent.LogoutEvent);
                        startActivity(GuideLoginActivity.class);
                        finish();
                    }
                };
        commonDialog.show();
    }

    /**
     * Adds or overwrites one extra and sets RESULT_OK again each time. For example, after a
     * nickname edit and then a head image edit, the result carries both "nick_name" and
     * "head_Portrait".
     */
    private void setActivityResult(String key, String value) {
        if (mIntent == null) {
            mIntent = new Intent();
        }
        mIntent.putExtra(key, value);
        setResult(RESULT_OK, mIntent);
    }

    private void setHeadImg(String path) {
        // The image is cropped to a circle, and head_default_ic is shown as a placeholder until it
        // loads.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(MineSettingActivity.this)
                .load(path)
                .apply(requestOptions)
                .placeholder(R.drawable.head_default_ic)
                .into(mViewBinding.headImage);
    }
}
