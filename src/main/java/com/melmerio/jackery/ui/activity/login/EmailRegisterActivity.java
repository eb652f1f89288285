/*
 * Screen where a user enters an email address to get a verification code, either to register or,
 * for any other action type, to recover a password. The action type arrives in the launch intent
 * and decides the heading, whether the terms checkbox is shown, and whether it must be ticked.
 * Tapping the code button validates the email, checks the terms when registering, disables the
 * field and sends a code through VerificationHelper. Its success and failure callbacks re-enable
 * the field, and on success open EmailVerificationCodeActivity with the same action type and
 * email. The agreement text is built from formatted HTML whose links are rewritten to open in
 * BrowserActivity.
 */
package com.melmerio.jackery.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.other.KeyboardWatcher;
import com.melmerio.jackery.ui.common.activity.BrowserActivity;
import com.melmerio.widget.view.ClearEditText;

import aop.CheckNetAnnotation;
import aop.SingleClick;

import app.binding.EmailRegisterBinding;

import app.data.AppConstants;
import app.data.LocaleUtils;
import com.hjq.toast.Toaster;
import app.data.UserSession;

import androidx.annotation.NonNull;

import manager.FormLayoutHelper;

import app.login.LoginHelper;
import app.login.VerificationHelper;

/**
 *    desc   : 邮箱注册或者找回密码
 */
public final class EmailRegisterActivity extends AppActivity<EmailRegisterBinding>
        implements KeyboardWatcher.OnSoftKeyboardListener,
        VerificationHelper, LoginHelper {

    /**
     * Extra key that both start() and initView() use, so the action type written in one is read in
     * the other.
     */
    private static final String INTENT_KEY_TYPE = "type";

    /**
     * "register" selects registration; any other value, including null, is treated here as
     * password recovery and is forwarded unchanged to the send call and the next screen.
     */
    private String mActionType;
    private final float mLogoScale = 0.7f;
    private final int mAnimTime = 300;

    private final int LOGIN_MODEL_VERIFICATION_CODE = 1001;
    private final int LOGIN_MODEL_PASSWORD = 1002;
    private int loginModel = LOGIN_MODEL_VERIFICATION_CODE;


    public static void start(Context context, String actionType) {
        Intent intent = new Intent(context, EmailRegisterActivity.class);
        intent.putExtra(INTENT_KEY_TYPE, actionType);
        // NEW_TASK lets callers start this screen from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public EmailRegisterBinding getViewBinding() {
        return EmailRegisterBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Read once here; btnFunctionCheck and the send callbacks rely on it being set before any
        // click.
        mActionType = getIntent().getStringExtra(INTENT_KEY_TYPE);
        if("register".equals(mActionType)){
            getTitleBar().setLeftIcon(getDrawable(R.drawable.x_ic));
        }else{
            mViewBinding.loginModeText.setText(R.string.login_forget_password);
            mViewBinding.checkboxLayout.setVisibility(View.GONE);

        }
        // Only the code button is routed to onClick; no other view in this screen is registered.
        setOnClickListener(this, mViewBinding.getCodeButton);
        changeLoginModeLayout(loginModel);
        initHtmlText();
    }

    @Override
    public void initData() {
        // Any stored session is cleared whenever this screen starts, so registration or recovery
        // begins logged out.
        UserSession.clearSession();
        // After a 500 ms delay a KeyboardWatcher is created with this activity set as its listener.
        postDelayed(() -> {
            KeyboardWatcher watcher = new KeyboardWatcher(this);
            watcher.listener = this;
        }, 500);
    }

    /**
     * 关联邮箱输入框与获取验证码按钮，并清空标题栏标题
     */
    private void changeLoginModeLayout(int loginModel) {
        // The email field is the builder's only input and the code button its submit view, so
        // FormLayoutHelper ties that button to that one field.
        FormLayoutHelper.Builder builder = new FormLayoutHelper.Builder(this);
        ClearEditText accountEdit = mViewBinding.accountEdit;
        builder.views.add(accountEdit);
        builder.mainView = mViewBinding.getCodeButton;
        builder.build();

        getTitleBar().setRightTitle("");

    }

    @SingleClick
    @Override
    public void onClick(View view) {

        if (view == mViewBinding.getCodeButton) {
            btnFunctionCheck();
        }

    }

    @Override
    public void onRightClick(View view) {
    }

    private void btnFunctionCheck(){
        // find() succeeds if any part of the text matches EMAIL_PATTERN, so the outcome depends on
        // whether that pattern is anchored.
        if (!AppConstants.EMAIL_PATTERN.matcher(mViewBinding.accountEdit.getText().toString())
                .find()) {
            mViewBinding.accountEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            Toaster.show(R.string.common_email_input_error);
            // Returning here leaves the keyboard open and the field editable so the user can
            // correct the address.
            return;
        }

        hideKeyboard(getCurrentFocus());
        // Read for every action type, but only registration requires it; for recovery the checkbox
        // is hidden and its state is ignored.
        Boolean isTermsSelected = mViewBinding.agreementCheckBox.isChecked();
        if ("register".equals(mActionType)&& !isTermsSelected) {//注册需要同意条约
            mViewBinding.checkboxLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            Toaster.show(R.string.login_terms_un_select);
        } else {
            getVerificationCode();
        }

    }

    /**
     * Progress is shown and the email field disabled before sending, so the address cannot change
     * mid-request; both callbacks below re-enable it.
     */
    @CheckNetAnnotation
    private void getVerificationCode() {
        mViewBinding.getCodeButton.showProgress();
        mViewBinding.accountEdit.setEnabled(false);
        String account = mViewBinding.accountEdit.getText().toString();
        sendVerificationCode(this, "email", mActionType, account, false);
    }

    /**
     * The email passed to this callback, not the field text, is what the next screen receives.
     */
    @Override
    public void onSendVerificationCodeSuccess(String email) {
        mViewBinding.getCodeButton.showSucceed(true);
        mViewBinding.accountEdit.setEnabled(true);
        Toaster.show(R.string.common_code_send_hint);
        // The code screen opens after 200 ms, and the button resets 1000 ms later, so the user
        // returning here can request another code.
        postDelayed(() -> {
            EmailVerificationCodeActivity.start(getActivity(), mActionType, email);
            postDelayed(() -> mViewBinding.getCodeButton.reset(), 1000);
        }, 200);
    }

    /**
     * Shows the button's error state for 2000 ms and re-enables the field so the user can retry.
     */
    @Override
    public void onSendVerificationCodeFailed() {
        mViewBinding.getCodeButton.showError(2000);
        mViewBinding.accountEdit.setEnabled(true);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {

    }

    @Override
    public void onSoftKeyboardClosed() {

    }

    private void initHtmlText(){
        mViewBinding.privacyAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // The resource is formatted with three addresses in order: privacy agreement, user
        // agreement, terms of use; its placeholders must follow that order. LinkMovementMethod,
        // set above, is what lets the spans receive taps.
        String result = String.format(getResources().getString(R.string.login_privacy_agreement),
                AppConstants.PRIVACY_AGREEMENT_URL,
                AppConstants.USER_AGREEMENT_URL,
                AppConstants.TERMS_OF_USE_URL);
        mViewBinding.privacyAgreementText.setText(setTextLinkOpenByWebView(result));
    }

    /**
     * Parses the HTML and replaces each URLSpan with a ClickableSpan over the same range that
     * opens the URL in BrowserActivity. Empty input, or a parse result that is not a
     * SpannableStringBuilder, comes back as the raw string, so any tags then show as literal text
     * with no links.
     */
    private SpannableStringBuilder setTextLinkOpenByWebView(String result) {
        if (TextUtils.isEmpty(result)) {
            return new SpannableStringBuilder(result);
        }
        Spanned sp = Html.fromHtml(result, Html.FROM_HTML_MODE_COMPACT);
        if (!(sp instanceof SpannableStringBuilder)) {
            return new SpannableStringBuilder(result);
        }
        SpannableStringBuilder spb = (SpannableStringBuilder) sp;
        int len = spb.length();
        URLSpan[] spans = spb.getSpans(0, len, URLSpan.class);
        if (spans != null && spans.length != 0) {
            for (Object span : spans) {
                // The range is read before removeSpan, because getSpanStart returns -1 once the
                // span is gone.
                int st = spb.getSpanStart(span);
                int en = spb.getSpanEnd(span);
                if (span instanceof URLSpan) {
                    // Held in a local so each ClickableSpan keeps its own URL after the original
                    // span is removed.
                    String url = ((URLSpan) span).getURL();
                    spb.removeSpan(span);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The page title is derived from the URL by LocaleUtils.
                            BrowserActivity.start(getContext(), url, LocaleUtils.getAgreementTitle(url));
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Keeps the theme's link colour but drops the underline.
                            ds.setColor(ds.linkColor);
                            ds.setUnderlineText(false);
                        }
                    };
                    spb.setSpan(clickableSpan, st, en, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return  spb;
    }

}
