/*
 * Lets the user enter a verification code sent to an account, then either log in or cancel the
 * account, depending on the type passed to start. initView reads the account and type extras,
 * formats the account for the hint and starts the countdown. Tapping the countdown resends a code,
 * and the success callback restarts the countdown. The main button checks the code length, then
 * either hands the account and code to the login helper or sends only the code to the cancel API,
 * whose result CancelAccountCallback handles.
 */
package com.melmerio.jackery.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.http.api.DxCancelAccountApi;
import com.melmerio.jackery.http.api.DxLoginApi;

import app.binding.VerificationCodeBinding;

import app.login.LoginHelper;

import app.login.VerificationHelper;

import com.hjq.http.request.GetRequest;

import aop.SingleClick;

import manager.FormLayoutHelper;

public class VerificationCodeActivity extends AppActivity<VerificationCodeBinding>
        implements VerificationHelper, LoginHelper {

    private static final String INTENT_KEY_ACCOUNT = "account";
    /**
     * Serves as both the extra key and the value that selects cancel mode: start(context,
     * "cancel", account) stores "cancel" under the key "cancel", so TYPE.equals(type) in initView
     * is true.
     */
    private static final String TYPE = "cancel";

    /** 类型：为 "cancel" 时注销账号，否则登录 */
    private String type;
    private String mAccount;

    @Override
    public VerificationCodeBinding getViewBinding() {
        return VerificationCodeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        setOnClickListener(mViewBinding.countdownView, mViewBinding.loginButton);
        mAccount = getString(INTENT_KEY_ACCOUNT);
        FormLayoutHelper.Builder builder = new FormLayoutHelper.Builder(this);
        builder.views.add(mViewBinding.verificationCodeEdit);
        builder.mainView = mViewBinding.loginButton;
        builder.build();
        type =  getString(TYPE);
        if(TYPE.equals(type)){
            mViewBinding.loginButton.setText(R.string.account_cancellation);
        }
        // 将 11 位手机号按 3-4-4 分组显示
        String formattedPhone = getString(INTENT_KEY_ACCOUNT).replaceAll("(1\\w{2})(\\w{4})(\\w{4})", "$1 $2 $3");
        mViewBinding.sendHintText.setText(String.format(getResources().getString(R.string.verification_code_send_hint),formattedPhone));
        mViewBinding.countdownView.start();
    }

    @Override
    public void initData() {

    }

    /**
     * 校验验证码是否合法
     */
    private boolean isInvalidCode() {
        // Only the length is checked: 123 is rejected with a shake, showError(2000) on the button
        // and a toast, while 1234 or anything longer passes.
        if (mViewBinding.verificationCodeEdit.getText().toString().length() < 4) {
            mViewBinding.verificationCodeEdit.startAnimation(
                    AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            mViewBinding.loginButton.showError(2000);
            toast(R.string.common_code_error_hint);
            return true;
        }
        return false;
    }

    /**
     * 登录
     */
    private void login() {
        if (isInvalidCode())  return;
        // 隐藏软键盘
        hideKeyboard(getCurrentFocus());
        loginWithDx(this, new DxLoginApi(getString(INTENT_KEY_ACCOUNT), mViewBinding.verificationCodeEdit.getText().toString()), mViewBinding.loginButton);

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mViewBinding.countdownView) {
            String phone = getString(INTENT_KEY_ACCOUNT);
            // Passes the current type along, so the resent code is requested in the same mode as
            // this screen.
            sendVerificationCode(this, "phone",type, phone, true);

        } else if (view == mViewBinding.loginButton) {
            //如果是账户注销
            if (TYPE.equals(type)) {
                // The cancel path repeats the length check because it does not go through login().
                // The request carries only the code, and this activity doubles as the HTTP
                // listener.
                if (isInvalidCode())  return;
                new GetRequest(this)
                        .api(new DxCancelAccountApi(mViewBinding.verificationCodeEdit.getText().toString()))
                        .request(new CancelAccountCallback(this, this));
            } else {
                login();
            }
        }
    }

    @Override
    public void onSendVerificationCodeSuccess(String account) {
        mViewBinding.countdownView.start();
        toast(R.string.common_code_send_hint);
    }

    public static void start(Context context, String type, String account) {
        Intent intent = new Intent(context, VerificationCodeActivity.class);
        intent.putExtra(INTENT_KEY_ACCOUNT, account);
        intent.putExtra(TYPE,type);
        context.startActivity(intent);
    }
}
