/*
 * Runs the email login screen. The account field must pass a format check and the agreement box
 * must be ticked; then the screen either logs in with a password or asks for a login code. Taps go
 * through a single-click guard that drops a repeat of the same call within the annotation's
 * interval. Login and code requests go through a connectivity check that shows a toast and stops
 * when the active network is missing or disconnected. Join point parts are built once in the
 * static initializer, and annotations are looked up lazily and cached in static fields that all
 * instances share. The HTML agreement text has its links replaced so that taps open the in-app
 * browser.
 */
package com.melmerio.jackery.ui.activity.login;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import com.melmerio.dx2.R;
import com.melmerio.jackery.aop.CheckNetAspect;
import com.melmerio.jackery.aop.SingleClickAspect;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.http.api.LoginApi;
import com.melmerio.jackery.other.KeyboardWatcher;
import com.melmerio.jackery.ui.common.activity.BrowserActivity;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.binding.EmailLoginBinding;

import app.data.AppConstants;
import app.data.LocaleUtils;
import app.data.PrefsStore;
import com.hjq.toast.Toaster;
import app.data.UserSession;

import app.login.LoginHelper;
import app.login.VerificationHelper;

import aop.CheckNetAnnotation;
import aop.SingleClick;

import manager.ActivityStack;
import manager.FormLayoutHelper;

import java.lang.annotation.Annotation;

import timber.log.Timber;

/**
 * 邮箱登录
 */
public final class EmailLoginActivity extends AppActivity<EmailLoginBinding>
        implements KeyboardWatcher.OnSoftKeyboardListener, VerificationHelper, LoginHelper {

    /**
     * Each is filled by reflection on the first call of its method and reused afterwards, so every
     * instance of this activity shares the lookup.
     */
    private static Annotation onClickAnnotation;
    private static Annotation verificationCodeAnnotation;
    private static Annotation loginAnnotation;
    @Override
    public EmailLoginBinding getViewBinding() {
        return EmailLoginBinding.inflate(getLayoutInflater());
    }
    private final float mLogoScale = 0.7f;
    private final int mAnimTime = 300;
    /**
     * These two mode values choose which account check btnFunctionCheck applies and whether the
     * main button logs in or requests a code.
     */
    private final int LOGIN_MODEL_VERIFICATION_CODE = 1001;
    private final int LOGIN_MODEL_PASSWORD = 1002;
    private int loginModel = LOGIN_MODEL_PASSWORD;
    @Override
    public void initView() {
        getTitleBar().setLeftIcon(getDrawable(R.drawable.x_ic));
        // All three views report to this activity's onClick, which sends them through the
        // single-click guard to handleClick.
        setOnClickListener(this, mViewBinding.getCodeButton, mViewBinding.forgetPasswordText, mViewBinding.registerButton);

        // Prefills the account with the stored value, so a returning user only types the password.
        mViewBinding.accountEdit.setText(PrefsStore.getUserAccount());
        // Lays out the form for the starting mode, which is password mode.
        changeLoginModeLayout(loginModel);
        initHtmlText();
    }

    @Override
    public void initData() {
        // Any stored session is cleared as soon as the login screen loads its data.
        UserSession.clearSession();
        // The watcher is created after a 500 ms delay with this activity as its listener, and
        // this class keeps no reference to it.
        postDelayed(() -> {
            KeyboardWatcher watcher = new KeyboardWatcher(this);
            watcher.listener = this;
        },500);
    }

    @Override
    public void onRightClick(View v) {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // Builds the runtime join point from the static part, with this activity as target and
            // the tapped view as the only argument; onClickJoinPoint must already be set by the
            // static initializer.
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            org.aspectj.lang.ProceedingJoinPoint point = (org.aspectj.lang.ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = EmailLoginActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            // singleClickOnClick decides whether handleClick runs for this tap.
            singleClickOnClick(this, view, joinPoint, aspect, point, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any throwable, including the checked NoSuchMethodException, is rethrown unchanged
            // and not wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * 按钮触发事件：获取验证码或登录
     */
    private void btnFunctionCheck() throws NoSuchMethodException {
        // Password mode needs an account that the email pattern finds, and find() also accepts a
        // match inside a longer string; the other mode needs exactly 11 characters, so "abc"
        // (length 3) shakes the field and shows the phone error.
        if (loginModel == LOGIN_MODEL_PASSWORD) {
            if (!AppConstants.EMAIL_PATTERN.matcher(mViewBinding.accountEdit.getText().toString()).find()) {
                mViewBinding.accountEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                Toaster.show(R.string.common_email_input_error);
                return;
            }
        }
        else{
            if (mViewBinding.accountEdit.getText().toString().length() != 11) {
                mViewBinding.accountEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                Toaster.show(R.string.common_phone_input_error);
                return;
            }
        }

        // The keyboard is hidden only after the account passes, and before the agreement check.
        hideKeyboard(getCurrentFocus());
        // The agreement must be ticked; a failure shakes the whole checkbox layout, not the field.
        if (!mViewBinding.agreementCheckBox.isChecked()) {
            mViewBinding.checkboxLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            Toaster.show(R.string.login_terms_un_select);
            return;
        }
        if (loginModel == LOGIN_MODEL_PASSWORD) {
            // 登录功能
            login();
        } else {
            // 获取验证码功能
            getVerificationCode();
        }
    }

    @Override
    public void onSoftKeyboardClosed() {

    }
    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
    }

    /**
     * 切换登录模式布局
     */
    private void changeLoginModeLayout(int loginModel) {
        // The builder gets the account field, adds the password field only in password mode, and
        // makes the main button its main view.
        FormLayoutHelper.Builder builder = new FormLayoutHelper.Builder(this);
        builder.views.add(mViewBinding.accountEdit);
        if (loginModel == LOGIN_MODEL_PASSWORD) {
            builder.addView(mViewBinding.passwordEdit);
        }
        builder.mainView = mViewBinding.getCodeButton;
        builder.build();
        // The mode label shows the current mode, while the title bar is given the label of the
        // other mode.
        mViewBinding.loginModeText.setText(loginModel == LOGIN_MODEL_PASSWORD ? getString(R.string.login_password) : getString(R.string.login_verification_code));
        getTitleBar().setRightTitle(loginModel == LOGIN_MODEL_PASSWORD ? getString(R.string.login_verification_code) : getString(R.string.login_password));
        // GONE rather than INVISIBLE, so in code mode the password row takes up no space.
        mViewBinding.passwordLayout.setVisibility(loginModel == LOGIN_MODEL_PASSWORD ? View.VISIBLE : View.GONE);
        mViewBinding.getCodeButton.setText(loginModel == LOGIN_MODEL_PASSWORD ? getString(R.string.login_text) : getString(R.string.login_get_verification_code));

        // This runs after the mode label was set on the title bar, so the title bar text ends up
        // empty.
        getTitleBar().setRightTitle("");
    }

    @CheckNetAnnotation
    private void login() throws NoSuchMethodException {
        org.aspectj.lang.JoinPoint joinPoint;
        // Same pattern as onClick, but the join point carries no arguments.
        joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(loginJoinPoint, this,this);
        CheckNetAspect aspect = CheckNetAspect.aspectOf();
        org.aspectj.lang.ProceedingJoinPoint point = (org.aspectj.lang.ProceedingJoinPoint) joinPoint;
        Annotation annotation = loginAnnotation;
        // getDeclaredMethod also finds this private method; the result is cached so that
        // reflection runs only once.
        if (annotation == null) {
            annotation = EmailLoginActivity.class.getDeclaredMethod("login").getAnnotation(CheckNetAnnotation.class);
            loginAnnotation = annotation;
        }
        checkNetForLogin(EmailLoginActivity.this,joinPoint, aspect, point, (CheckNetAnnotation) annotation);
    }

    private static final void checkNetForLogin(EmailLoginActivity toCheck, org.aspectj.lang.JoinPoint joinPoint, CheckNetAspect aspect, org.aspectj.lang.ProceedingJoinPoint point, CheckNetAnnotation checkNet) {
        // A null application or a null ConnectivityManager skips the check, and login goes ahead;
        // only a known disconnected network stops it.
        Application application = ActivityStack.getInstance().application;
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                    Toaster.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        performLogin(toCheck,point);
    }

    private static final void performLogin(final EmailLoginActivity activity, org.aspectj.lang.JoinPoint joinPoint) {
        // Account and password are sent as typed, with a fixed login type of 2; the main button is
        // passed along with the request.
        LoginApi.LoginBean login = new LoginApi.LoginBean();
        login.setAccount(activity.mViewBinding.accountEdit.getText().toString());
        login.setPassword(activity.mViewBinding.passwordEdit.getText().toString());
        login.setLoginType(LoginApi.LoginBean.LOGIN_TYPE_PASSWORD);
        activity.loginWithAccount(activity,login,activity.mViewBinding.getCodeButton);
    }

    @CheckNetAnnotation
    private void getVerificationCode() throws NoSuchMethodException {
        org.aspectj.lang.JoinPoint joinPoint;
        // Builds the join point for the code request the same way as login.
        joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(verificationCodeJoinPoint, this, this);
        CheckNetAspect aspect = CheckNetAspect.aspectOf();
        org.aspectj.lang.ProceedingJoinPoint point = (org.aspectj.lang.ProceedingJoinPoint) joinPoint;
        Annotation annotation = verificationCodeAnnotation;
        if (annotation == null) {
            annotation = EmailLoginActivity.class.getDeclaredMethod("getVerificationCode").getAnnotation(CheckNetAnnotation.class);
            verificationCodeAnnotation = annotation;
        }
        checkNetForVerificationCode(EmailLoginActivity.this,joinPoint, aspect, point, (CheckNetAnnotation) annotation);
    }

    private static final void checkNetForVerificationCode(EmailLoginActivity toCheck, org.aspectj.lang.JoinPoint joinPoint, CheckNetAspect aspect, org.aspectj.lang.ProceedingJoinPoint point, CheckNetAnnotation checkNet) {
        // Same rule as for login: only a missing or disconnected active network blocks the
        // request, with a toast.
        Application application = ActivityStack.getInstance().application;
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                    Toaster.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        sendCodeRequest(toCheck,point);
    }

    private static final void sendCodeRequest(final EmailLoginActivity activity, org.aspectj.lang.JoinPoint point) {
        // The button shows progress and the account field is locked so the address can't change
        // while the request is pending; both callbacks below unlock it.
        activity.mViewBinding.getCodeButton.showProgress();
        activity.mViewBinding.accountEdit.setEnabled(false);
        // The request names channel "email" and purpose "login" and uses the account text as
        // entered.
        activity.sendVerificationCode(activity, "email", "login", activity.mViewBinding.accountEdit.getText().toString(), false);
    }

    @Override
    public void onSendVerificationCodeSuccess(String account) {
        // On success the button shows its success state, and 1 s later the code screen opens with
        // purpose "login" and the account; the button resets 1 s after that, 2 s after
        // success in all.
        mViewBinding.getCodeButton.showSucceed(true);
        mViewBinding.accountEdit.setEnabled(true);
        Toaster.show(R.string.common_code_send_hint);
        postDelayed(() -> {
            VerificationCodeActivity.start(getActivity(), "login", account);
            postDelayed(() -> mViewBinding.getCodeButton.reset(), 1000);
        }, 1000);
    }

    @Override
    public void onSendVerificationCodeFailed() {
        // Shows the button's error state with 2000 as the argument and unlocks the account field.
        mViewBinding.getCodeButton.showError(2000);
        mViewBinding.accountEdit.setEnabled(true);
    }


    /**
     * 初始化html文字内容、处理了单独点击事件
     */
    private void initHtmlText() {
        // 开启超链接跳转
        mViewBinding.privacyAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // The three agreement addresses fill the resource's format placeholders in order; a
        // resource with more placeholders than arguments would make String.format throw.
        String text = String.format(getResources().getString(R.string.login_privacy_agreement),
                AppConstants.PRIVACY_AGREEMENT_URL,
                AppConstants.USER_AGREEMENT_URL,
                AppConstants.TERMS_OF_USE_URL);
        // The movement method set above is what lets the clickable spans react to taps.
        mViewBinding.privacyAgreementText.setText(setTextLinkOpenByWebView(text));
    }


    /**
     * Built once in the static initializer; the runtime join point calls above depend on these
     * being non-null.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onClickJoinPoint;
    private static org.aspectj.lang.JoinPoint.StaticPart loginJoinPoint;
    private static org.aspectj.lang.JoinPoint.StaticPart verificationCodeJoinPoint;

    static {
        initJoinPoints();
    }

    // 为切面织入的方法创建连接点
    private static void initJoinPoints() {
        // The factory is bound to this class; each makeSJP call registers a method-execution static part
        // whose signature makeMethodSig builds from the method name, declaring type and parameters.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("EmailLoginActivity.java", com.melmerio.jackery.ui.activity.login.EmailLoginActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.melmerio.jackery.ui.activity.login.EmailLoginActivity", "android.view.View", "view", "", "void"), 80);
        loginJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "login", "com.melmerio.jackery.ui.activity.login.EmailLoginActivity", "", "", "", "void"), 157);
        verificationCodeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getVerificationCode", "com.melmerio.jackery.ui.activity.login.EmailLoginActivity", "", "", "", "void"), 166);
    }
    private static final void handleClick(EmailLoginActivity activity, final View view, org.aspectj.lang.JoinPoint point) throws NoSuchMethodException {
        // Views are matched by identity against the binding, and any other view does nothing.
        if (view == activity.mViewBinding.getCodeButton) {
            activity.btnFunctionCheck();
        } else if (view == activity.mViewBinding.forgetPasswordText) {
            EmailRegisterActivity.start(activity, "modify");
        }else if (view == activity.mViewBinding.registerButton) {
            EmailRegisterActivity.start(activity, "register");
        }
    }

    private static final void singleClickOnClick(EmailLoginActivity activity, View view, org.aspectj.lang.JoinPoint point, SingleClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint, SingleClick singleClick) throws NoSuchMethodException {
        // 获取方法签名
        org.aspectj.lang.Signature signature = joinPoint.getSignature();
        // 获取类名
        String clazzName = signature.getDeclaringType().getName();
        // 获取方法名
        String methodName = signature.getName();
        // The key joins the declaring type and method name with a dot, then adds the arguments in
        // parentheses, each through its string form.
        StringBuilder builder = new StringBuilder(clazzName + "." + methodName);
        builder.append("(");
        // 获取方法参数
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object object = args[i];
            if (i != 0) {
                builder.append(", ");
            }
            builder.append(object);
        }
        // 重新拼接起来
        String key = builder.append(")").toString();
        // The guard state lives on the shared aspect instance, so one last time and one last key
        // hold across every method it guards. With a value() of 1000, a second tap on the same
        // view 400 ms later has the same key and 400 < 1000, so it is logged and dropped. A tap on
        // another view builds a different key and runs.
        long currentTimeMillis = System.currentTimeMillis();
        // 防止快速点击
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTime(aspect) < singleClick.value() && key.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTag(aspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), key);
            return;
        }
        // Time and key are stored before the handler runs, so a handler that throws still counts
        // as the last click.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTime(aspect,currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTag(aspect,key);
        // 执行原有方法
        handleClick(activity,view,joinPoint);
    }
    /**
     * 把 html 文字中的链接改为用内置浏览器打开
     * @param htmlString html文字
     * @return 完成后的富文本文字
     */
    private SpannableStringBuilder setTextLinkOpenByWebView(String htmlString) {
        // Empty input, or a parse result that isn't a SpannableStringBuilder, comes back as plain
        // text with no clickable links.
        if (!TextUtils.isEmpty(htmlString)) {
            // 开始解析html代码内容
            Spanned html = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT);
            if (html instanceof SpannableStringBuilder) {
                SpannableStringBuilder ssb = (SpannableStringBuilder) html;
                int textLength = ssb.length();
                URLSpan[] urlSpans = ssb.getSpans(0, textLength, URLSpan.class);
                if (urlSpans != null && urlSpans.length != 0) {
                    // Each URLSpan is swapped for a ClickableSpan over the same range; start and
                    // end are read first because a span no longer has a position once it is
                    // removed.
                    for (Object span : urlSpans) {
                        int start = ssb.getSpanStart(span);
                        int end = ssb.getSpanEnd(span);
                        if (span instanceof URLSpan) {
                            String url = ((URLSpan) span).getURL();
                            ssb.removeSpan(span);
                            // 赋值Span
                            ssb.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // The URL opens in the in-app browser, with a title that
                                    // LocaleUtils derives from the URL.
                                    BrowserActivity.start(getContext(), url, LocaleUtils.getAgreementTitle(url));
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    // Keeps the link colour but drops the underline.
                                    ds.setColor(ds.linkColor);
                                    ds.setUnderlineText(false);
                                }
                            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                return ssb;
            }
        }
        return new SpannableStringBuilder(htmlString);
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
