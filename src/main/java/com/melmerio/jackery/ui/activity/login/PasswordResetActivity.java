/*
 * Collects a new password typed twice and submits it for one of two flows, chosen by the "type"
 * extra passed to start. With "modify", it sends a password reset for the given account and
 * verification code. With "register", it creates the account, and on success
 * RegisterAccountCallback calls login() to sign in with the same password. Both fields must match
 * before any request is sent. The keyboard's Done key reuses the same click path.
 */
package com.melmerio.jackery.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.http.api.LoginApi;
import com.melmerio.jackery.http.api.RegisterAccountApi;
import com.melmerio.jackery.http.api.ResetPasswordApi;

import app.binding.PwResetBinding;

import app.login.LoginHelper;

import aop.CheckNetAnnotation;
import aop.Log;
import aop.SingleClick;
import manager.FormLayoutHelper;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;

public final class PasswordResetActivity extends AppActivity<PwResetBinding>
        implements TextView.OnEditorActionListener, LoginHelper {

    /**
     * Intent extra keys written by start and read back in initData; both sides must use the same
     * strings.
     */
    private static final String INTENT_KEY_IN_ACCOUNT = "account";
    private static final String INTENT_KEY_IN_CODE = "code";
    private static final String INTENT_KEY_TYPE = "type";

    @Log
    public static void start(Context context, String type, String account, String code) {
        Intent intent = new Intent(context, PasswordResetActivity.class);
        intent.putExtra(INTENT_KEY_TYPE, type);
        intent.putExtra(INTENT_KEY_IN_ACCOUNT, account);
        intent.putExtra(INTENT_KEY_IN_CODE, code);
        // Starting an activity from a non-Activity context such as an Application requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private String mActionType;
    private String mAccount;
    private String mVerifyCode;

    @Override
    public PwResetBinding getViewBinding() {
        return PwResetBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        addClickListener(this, mViewBinding.submitButton);
        mViewBinding.secondPasswordInput.setOnEditorActionListener(this);
        // Registers both password fields and the submit button with FormLayoutHelper.
        // onEditorAction checks submitButton.isEnabled, so the button's enabled state also
        // controls keyboard submission.
        FormLayoutHelper.Builder builder = new FormLayoutHelper.Builder(this);
        builder.views.add(mViewBinding.firstPasswordInput);
        builder.views.add(mViewBinding.secondPasswordInput);
        builder.mainView = mViewBinding.submitButton;
        builder.build();
    }

    @Override
    public void initData() {
        mActionType = getIntentString(INTENT_KEY_TYPE);
        mAccount = getIntentString(INTENT_KEY_IN_ACCOUNT);
        mVerifyCode = getIntentString(INTENT_KEY_IN_CODE);
        // Only "register" changes the label text; "modify" keeps the layout's default label.
        if ("register".equals(mActionType)) {
            mViewBinding.labelText.setText(R.string.enter_password);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mViewBinding.submitButton) {
            // Compares the raw text exactly. For example, "abc1" against "abc2" shakes both
            // fields, shows a toast and returns without sending anything.
            if (!mViewBinding.firstPasswordInput.getText().toString()
                    .equals(mViewBinding.secondPasswordInput.getText().toString())) {
                mViewBinding.firstPasswordInput.startAnimation(
                        AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mViewBinding.secondPasswordInput.startAnimation(
                        AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                Toaster.show(R.string.common_password_input_unlike);
                return;
            }
            hideKeyboard(getCurrentFocus());
            // The two fields are known to be equal at this point, so reading either one gives the
            // same password.
            final String password = mViewBinding.secondPasswordInput.getText().toString();
            // Any type other than "modify" or "register" falls through both branches and sends no
            // request.
            if ("modify".equals(mActionType)) {
                // The same password fills both password arguments of ResetPasswordApi.
                new PostRequest(this)
                        .api(new ResetPasswordApi(mAccount, password, password, mVerifyCode))
                        .request(new ModifyPasswordCallback(this, this));
            } else if ("register".equals(mActionType)) {
                new PostRequest(this)
                        .api(new RegisterAccountApi(mAccount, password, mVerifyCode))
                        .request(new RegisterAccountCallback(this, this));
            }
        }
    }

    @CheckNetAnnotation
    final void login() {
        // Rereads the password from the second field. The field must not have changed since the
        // register request was sent, or the login uses a different password from the one the
        // account was created with.
        LoginApi.LoginBean bean = new LoginApi.LoginBean();
        bean.setAccount(mAccount);
        bean.setPassword(mViewBinding.secondPasswordInput.getText().toString());
        bean.setLoginType(LoginApi.LoginBean.LOGIN_TYPE_PASSWORD);
        loginWithAccount(this, bean, mViewBinding.submitButton);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action submits, and only while the button is enabled. Returning false in
        // every other case leaves the key to the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (mViewBinding.submitButton.isEnabled()) {
                onClick(mViewBinding.submitButton);
                return true;
            }
        }
        return false;
    }
}
