/*
 * Login screen that checks an 11-character phone number and the agreement checkbox, then either
 * requests a verification code or sends phone plus password, depending on loginModel. initView
 * restores the saved account, builds the form for the current mode and turns the agreement text's
 * links into in-app browser spans. initData clears the session and, 500 ms later, attaches a
 * KeyboardWatcher that reports back to this activity. The code request passes this activity as
 * callback, and its success and failure callbacks unlock the field and end the button's loading
 * state; success also opens the code entry screen after a delay.
 */
package com.melmerio.jackery.ui.common.activity;

import app.data.AppConstants;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.http.api.LoginApi;
import com.melmerio.jackery.other.KeyboardWatcher;
import com.melmerio.jackery.ui.activity.login.VerificationCodeActivity;

import aop.CheckNetAnnotation;

import aop.SingleClick;

import app.binding.LoginBinding;

import app.login.LoginHelper;

import app.login.VerificationHelper;

import manager.FormLayoutHelper;

import app.data.LocaleUtils;

import app.data.PrefsStore;

import com.hjq.toast.Toaster;

import app.data.UserSession;

/**
 *    desc   : 登录界面
 */
public final class LoginActivity extends AppActivity<LoginBinding> implements
        KeyboardWatcher.OnSoftKeyboardListener, VerificationHelper, LoginHelper {

    //logo 缩放比例
    private final float mLogoScale = 0.7f;
    //动画时间
    private final int mAnimTime = 300;
    /**
     * loginModel decides both the layout built by changeLoginModeLayout and the branch
     * btnFunctionCheck takes; it starts in code mode.
     */
    private final int LOGIN_MODEL_VERIFICATION_CODE = 1001;//简单模式（手机验证码登录）
    private final int LOGIN_MODEL_PASSWORD = 1002;//专业模式（手机账号密码登录）
    private int loginModel = LOGIN_MODEL_VERIFICATION_CODE;

    @Override
    public void initView() {

        getTitleBar().setLeftIcon(getDrawable(R.drawable.x_ic));
        // Only the code button and the forget-password text are routed to onClick; the one button
        // acts as either get-code or log-in, depending on the mode.
        setClickListeners(this,mViewBinding.codeButton,mViewBinding.forgetPasswordText);

        //读取已保存的用户账号，初始化手机号记忆功能
        mViewBinding.accountEdit.setText(PrefsStore.getUserAccount());

        //初始化登录模式布局 (专业模式或简单模式)
        changeLoginModeLayout(loginModel);

        //隐私协议处理
        initHtmlText();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mViewBinding.codeButton) { //登录按钮
            btnFunctionCheck();
        }else if (view == mViewBinding.forgetPasswordText){
            // Forget password only shows a toast; no screen is opened.
            Toaster.show(R.string.login_forget_password);
        }
    }

    /**
     * 校验手机号与隐私协议勾选，然后按登录模式登录或获取验证码
     */
    private void btnFunctionCheck() {
        // Only the length is checked: 10 or 12 characters shake the field and stop here, while any
        // 11-character text moves on.
        if (mViewBinding.accountEdit.getText().toString().length() != 11){
            //抖动提示
            mViewBinding.accountEdit.startAnimation(
                    AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            Toaster.show(R.string.common_phone_input_error);
            return;
        }

        // The keyboard is hidden only after the number passes, so a bad number leaves it open for
        // correction.
        hideKeyboard(getCurrentFocus());
        // Consent is checked second, so a wrong number is always reported before a missing
        // checkbox.
        if(!mViewBinding.privacyCheckBox.isChecked()) {
            //抖动提示
            mViewBinding.privacyCheckBox.startAnimation(
                    AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            Toaster.show(R.string.login_terms_un_select);
            return;
        }
        /**针对手机号密码登录和手机号验证码登录进行处理判断，简单模式与专业模式切换*/
        if (loginModel == LOGIN_MODEL_PASSWORD){
            login();//登录模式（手机号密码登录）
        }else {
            getVerificationCode();//验证码模式（手机号验证码登录）
        }
    }

    /**
     * 获取验证码
     */
    @CheckNetAnnotation
    private void getVerificationCode() {
        // The button shows loading and the account field is locked until
        // onSendVerificationCodeSuccess or onSendVerificationCodeFailed re-enables it, so the
        // number cannot change while the request runs.
        mViewBinding.codeButton.showProgress(); //开始加载
        //发送验证码成功前,输入框禁用
        mViewBinding.accountEdit.setEnabled(false);
        // "login" is the same scene string later passed to VerificationCodeActivity.start on
        // success.
        sendVerificationCode(this, "phone",
                "login", mViewBinding.accountEdit.getText().toString(), false );
    }

    /**
     * 登录
     */
    @CheckNetAnnotation
    private void login() {
        LoginApi.LoginBean loginBean = new LoginApi.LoginBean();
        //手机号
        loginBean.setPhone(mViewBinding.accountEdit.getText().toString());
        //密码
        loginBean.setPassword(mViewBinding.passwordEdit.getText().toString());
        //设置登录模式
        loginBean.setLoginType(LoginApi.LoginBean.LOGIN_TYPE_PASSWORD);
        // The code button is passed to loginWithAccount along with the bean built from the current field
        // text; the password is sent as typed, with no check here.
        loginWithAccount(this, loginBean, mViewBinding.codeButton);
    }

    @Override
    public void onRightClick(View view) {
    }

    @Override
    public LoginBinding getViewBinding() {
        return LoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // Any stored session is cleared whenever this screen initialises its data, so reaching
        // this screen logs the user out.
        UserSession.clearSession();
        //延迟 500ms 后设置监听
        postDelayed(() -> {
            // The watcher is created only after the 500 ms delay, with this activity as its
            // listener, so its callbacks cannot reach this screen before then.
            KeyboardWatcher watcher = new KeyboardWatcher(this);
            watcher.listener = this;
        }, 500);
    }

    /**
     *  切换登录模式
     */
    private void changeLoginModeLayout(int mode){

        // The helper gets the account field, the password field only in password mode, and the
        // code button; build() comes last so it sees the full view list and the button.
        FormLayoutHelper.Builder builder = new FormLayoutHelper.Builder(this);
        builder.views.add(mViewBinding.accountEdit);
        if (mode == LOGIN_MODEL_PASSWORD){
            builder.addView(mViewBinding.passwordEdit);
        }
        builder.mainView = mViewBinding.codeButton;
        builder.build();

        //根据登录模式切换模式文字
        mViewBinding.loginModeText.setText(mode == LOGIN_MODEL_PASSWORD
                ? getString(R.string.login_password)
                : getString(R.string.login_verification_code));
        //标题栏文字根据登录模式切换
        getTitleBar().setRightTitle(mode == LOGIN_MODEL_PASSWORD
                ? getString(R.string.login_verification_code)
                : getString(R.string.login_password));
        //通过判断更改密码框与登录按钮的显示
        mViewBinding.passwordLayout.setVisibility(mode == LOGIN_MODEL_PASSWORD ? View.VISIBLE : View.GONE);
        // In code mode the button is labelled as a get-code action and in password mode as login,
        // matching the branch btnFunctionCheck takes.
        mViewBinding.codeButton.setText(mode == LOGIN_MODEL_PASSWORD
                ? getString(R.string.login_text)
                : getString(R.string.login_get_verification_code));

        getTitleBar().setRightTitle("");
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
    }

    @Override
    public void onSoftKeyboardClosed() {
    }

    @Override
    public void onSendVerificationCodeSuccess(String phone) {

        // On success the button is marked sent and the account field unlocked, but loading stays
        // on until the second delay below.
        mViewBinding.codeButton.showSucceed(true);
        mViewBinding.accountEdit.setEnabled(true);
        Toaster.show(R.string.common_code_send_hint);
        // Timing: the toast shows, after 1 s the code entry screen opens with the same phone, and
        // 1 s later (2 s in total) loading stops, so the button still spins while the next screen
        // appears.
        postDelayed(() -> {

            //跳转到输入验证码页面
            VerificationCodeActivity.start(getActivity(), "login", phone);
            postDelayed(() -> mViewBinding.codeButton.reset(), 1000);//加载结束
        }, 1000);
    }

    @Override
    public void onSendVerificationCodeFailed() {

        //停止loading
        mViewBinding.codeButton.showError(2000);
        // On failure the field is unlocked at once, while the loading indicator ends 2 s later.
        mViewBinding.accountEdit.setEnabled(true);
    }

    /**
     * 简化富文本实现
     * <a>标签后续替换为 ClickableSpan，点击后跳转指定 H5 界面
     */
    private void initHtmlText() {
        // LinkMovementMethod is required for the ClickableSpans built below to receive taps;
        // without it the link text does not react.
        mViewBinding.privacyCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        // The resource's three format placeholders receive the privacy, user agreement and
        // terms-of-use addresses in that order, so the anchors in the resource must follow the
        // same order.
        String contentString = String.format(getResources().getString(R.string.login_privacy_agreement),
                AppConstants.PRIVACY_AGREEMENT_URL,//隐私协议
                AppConstants.USER_AGREEMENT_URL,//用户协议
                AppConstants.TERMS_OF_USE_URL);//使用条款
        mViewBinding.privacyCheckBox.setText(setTextLinkOpenByWebView(contentString));
    }

    /**
     * 将 URLSpan 实现替换（由指定 Activity 实现 onClick()）
     */
    private SpannableStringBuilder setTextLinkOpenByWebView(String htmlContent) {
        // Empty input skips HTML parsing and is wrapped as it stands.
        if (TextUtils.isEmpty(htmlContent)) {
            return new SpannableStringBuilder(htmlContent);
        }
        Spanned spanned = Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_COMPACT);
        // Spans are replaced only when Html.fromHtml returns a SpannableStringBuilder; any other
        // Spanned falls through to the final return, which wraps the raw HTML string with its tags
        // still in it.
        if (spanned instanceof SpannableStringBuilder) {
            SpannableStringBuilder style = (SpannableStringBuilder) spanned;
            //获取超链接，URLSpan为显示超链接的接口，ClickableSpan是实现点击事件，使用的接口继承于CharacterStyle。
            URLSpan[] urls = style.getSpans(0, style.length(), URLSpan.class);
            // Text with no anchors is returned as parsed.
            if (urls == null || urls.length == 0) {
                return style;
            }
            for (URLSpan url : urls) {
                //获取超链接的起始、截止位置
                int start = style.getSpanStart(url);
                int end = style.getSpanEnd(url);
                String urlStr = url.getURL();//获取需要点击跳转的Url
                // Each URLSpan is removed before a ClickableSpan is set on the same range, so a
                // tap opens BrowserActivity in place of URLSpan's default view intent.
                style.removeSpan(url);
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The browser page title is derived from the URL itself via
                        // LocaleUtils.getAgreementTitle.
                        BrowserActivity.start(getContext(), urlStr, LocaleUtils.getAgreementTitle(urlStr));
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        //使用链接颜色，不显示下划线
                        textPaint.setColor(textPaint.linkColor);
                        textPaint.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return style;
        }

        return new SpannableStringBuilder(htmlContent);
    }

}
