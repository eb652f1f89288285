/*
 * Screen where the user types the emailed code, with the action type and email handed over by
 * start(). A countdown view starts at once and, when tapped, resends a code through
 * VerificationHelper, restarting on success. The next button, for "register" and "modify", checks
 * the code with the server and opens PasswordResetActivity on success; for "cancel" it clears the
 * session and restarts MainActivity on the home tab.
 */
package com.melmerio.jackery.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.http.api.CheckVerificationCodeApi;
import com.melmerio.jackery.ui.common.activity.MainActivity;
import com.melmerio.jackery.ui.common.fragment.HomeFragment;
import com.melmerio.widget.view.ClearEditText;

import aop.SingleClick;

import app.binding.EmailVerificationCodeBinding;

import app.data.UserSession;

import manager.FormLayoutHelper;

import app.login.VerificationHelper;

public class EmailVerificationCodeActivity
        extends AppActivity<EmailVerificationCodeBinding>
        implements VerificationHelper{

    /**
     * Extra keys written by start(); initView() reads the values under the same keys.
     */
    private final static String INTENT_KEY_EMAIL = "email";

    private String email;
    private String mActionType;
    private static final String INTENT_KEY_ACTION = "action";

    public static void start(Context context, String actionType, String email) {
        Intent intent = new Intent(context, EmailVerificationCodeActivity.class);
        intent.putExtra(INTENT_KEY_EMAIL, email);
        intent.putExtra(INTENT_KEY_ACTION, actionType);
        context.startActivity(intent);
    }

    @Override
    public EmailVerificationCodeBinding getViewBinding() {
        return EmailVerificationCodeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        setOnClickListener(mViewBinding.countdownView, mViewBinding.nextButton);

        FormLayoutHelper.Builder builder = new FormLayoutHelper.Builder(this);
        ClearEditText codeEdit = mViewBinding.verificationCodeEt;
        builder.views.add(codeEdit);
        builder.mainView = mViewBinding.nextButton;
        builder.build();

        mActionType = getString(INTENT_KEY_ACTION);
        email = getString(INTENT_KEY_EMAIL);
        // The send hint resource needs one placeholder, which receives the email.
        mViewBinding.sendHintTv.setText(String.format(getResources().getString(R.string.verification_code_send_hint), email));
        // Started at once because the previous screen has just sent a code.
        mViewBinding.countdownView.start();
    }

    @Override
    public void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mViewBinding.countdownView) {
            // The resend uses the same channel, action type and address as the first request.
            sendVerificationCode(this, "email", mActionType, email, true);
        } else if (view == mViewBinding.nextButton) {
            // mActionType must be non-null, since a switch on a null String throws
            // NullPointerException; any value other than the three listed does nothing.
            switch (mActionType) {
                case "register":
                case "modify":
                    // Codes shorter than 4 characters are rejected locally with a shake, a 2000 ms
                    // error state and a toast, with no server call; "123" stops here, "1234" goes
                    // on.
                    if(mViewBinding.verificationCodeEt.getText().toString().length() < 4) {
                        mViewBinding.verificationCodeEt.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                        mViewBinding.nextButton.showError(2000);
                        toast(R.string.common_code_error_hint);
                        break;
                    }
                    hideKeyboard(getCurrentFocus());
                    // The code is sent with the email and action type; a pass arrives in
                    // onCheckVerificationCodeSuccess.
                    CheckVerificationCodeApi checkVerificationCodeApi = new CheckVerificationCodeApi(
                            "", email, mViewBinding.verificationCodeEt.getText().toString(), mActionType);
                    checkVerificationCode(this, checkVerificationCodeApi, true);
                    break;
                // This branch neither reads the code nor calls the server: it toasts, clears the
                // session and restarts MainActivity on HomeFragment.
                case "cancel":
                    toast(R.string.unregister_successed);
                    hideKeyboard(getCurrentFocus());
                    UserSession.clearSession();
                    MainActivity.reStart(this, HomeFragment.class);
                    break;
            }

        }
    }

    @Override
    public void onSendVerificationCodeSuccess(String email) {
        mViewBinding.countdownView.start();
        toast(R.string.common_code_send_hint);
    }

    @Override
    public void onCheckVerificationCodeSuccess() {
        // The field is read again here, so the code forwarded is whatever it holds when the check
        // succeeds.
        PasswordResetActivity.start(this, mActionType, email, mViewBinding.verificationCodeEt.getText().toString());
    }
}
