/*
 * Connects the email login layout to typed fields for its root and eleven child views: the code
 * button, agreement checkbox and its layout, account and password inputs, body and password
 * layouts, agreement text, register button, forgot-password text and login-mode text. The inflate
 * methods read the layout resource and send its root to bind. bind looks up each child in a fixed
 * nested order and constructs the binding only if every lookup succeeds. On the first missing view
 * it stops and throws with that view's resource name, so a binding instance always holds all
 * twelve references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.widget.view.ClearEditText;
import com.melmerio.widget.view.PasswordEditText;
import com.melmerio.widget.view.SubmitButton;

/**
 * 邮箱账号登录页面
 */
public final class EmailLoginBinding implements ViewBinding {

    /**
     * Root of the layout; bind casts the given view to ConstraintLayout, so another root type
     * throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /** 获取验证码按钮 */
    @NonNull
    public final SubmitButton getCodeButton;

    /** 勾选布局 */
    @NonNull
    public final LinearLayoutCompat checkboxLayout;

    /** 勾选框 */
    @NonNull
    public final AppCompatCheckBox agreementCheckBox;

    /** 账号输入框 */
    @NonNull
    public final ClearEditText accountEdit;

    /** 密码输入框 */
    @NonNull
    public final PasswordEditText passwordEdit;

    /** 登录内容布局 */
    @NonNull
    public final LinearLayout loginBodyLayout;

    /** 密码布局 */
    @NonNull
    public final LinearLayout passwordLayout;

    /** 隐私协议 */
    @NonNull
    public final AppCompatTextView privacyAgreementText;

    /** 注册按钮 */
    @NonNull
    public final AppCompatButton registerButton;

    /** 忘记密码 */
    @NonNull
    public final TextView forgetPasswordText;

    /** 登录方式 */
    @NonNull
    public final TextView loginModeText;

    /**
     * Assigns the twelve references without checks; bind guarantees each is present before calling
     * this.
     */
    public EmailLoginBinding(@NonNull ConstraintLayout rootView,
                             @NonNull SubmitButton getCodeButton,
                             @NonNull LinearLayoutCompat checkboxLayout,
                             @NonNull AppCompatCheckBox agreementCheckBox,
                             @NonNull ClearEditText accountEdit,
                             @NonNull PasswordEditText passwordEdit,
                             @NonNull LinearLayout loginBodyLayout,
                             @NonNull LinearLayout passwordLayout,
                             @NonNull AppCompatTextView privacyAgreementText,
                             @NonNull AppCompatButton registerButton,
                             @NonNull TextView forgetPasswordText,
                             @NonNull TextView loginModeText) {
        this.rootLayout = rootView;
        this.getCodeButton = getCodeButton;
        this.checkboxLayout = checkboxLayout;
        this.agreementCheckBox = agreementCheckBox;
        this.accountEdit = accountEdit;
        this.passwordEdit = passwordEdit;
        this.loginBodyLayout = loginBodyLayout;
        this.passwordLayout = passwordLayout;
        this.privacyAgreementText = privacyAgreementText;
        this.registerButton = registerButton;
        this.forgetPasswordText = forgetPasswordText;
        this.loginModeText = loginModeText;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Same object as getRootLayout, exposed as View for the ViewBinding interface.
        return rootLayout;
    }

    @NonNull
    public static EmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailLoginBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root rather than the parent while still letting the
        // parent shape the layout params; attaching is left to the addView below.
        View root = inflater.inflate(R.layout.common_activity_email_login, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmailLoginBinding bind(@NonNull View rootView) {
        // Always holds the ID of the latest lookup, which is the failed one whenever the method
        // falls through to the throw.
        int viewId;

        // 获取验证码按钮
        viewId = R.id.btn_get_verification_code;
        // findChildViewById returns a value typed by the assignment, so a view with this ID but a
        // different class throws ClassCastException here instead of returning null.
        SubmitButton getCodeButton = ViewBindings.findChildViewById(rootView, viewId);
        if (getCodeButton != null) {
            // 勾选布局
            viewId = R.id.cb_ll;
            LinearLayoutCompat checkboxLayout = ViewBindings.findChildViewById(rootView, viewId);
            if (checkboxLayout != null) {
                // 勾选框
                viewId = R.id.checkbox;
                AppCompatCheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, viewId);
                if (agreementCheckBox != null) {
                    // 账号输入框
                    viewId = R.id.et_account;
                    // The IDs from btn_get_verification_code through et_account are the same ones
                    // EmailRegisterBinding looks up in its own layout, in the same order.
                    ClearEditText accountEdit = ViewBindings.findChildViewById(rootView, viewId);
                    if (accountEdit != null) {
                        // 密码输入框
                        viewId = R.id.et_login_password;
                        // Checked after the account input, so a layout missing both et_account and
                        // et_login_password reports only et_account.
                        PasswordEditText passwordEdit = ViewBindings.findChildViewById(rootView, viewId);
                        if (passwordEdit != null) {
                            // 登录内容布局
                            viewId = R.id.ll_login_body;
                            LinearLayout loginBodyLayout = ViewBindings.findChildViewById(rootView, viewId);
                            if (loginBodyLayout != null) {
                                // 密码布局
                                viewId = R.id.ll_password;
                                LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, viewId);
                                if (passwordLayout != null) {
                                    // 隐私协议
                                    viewId = R.id.privacy_agreement_tv;
                                    AppCompatTextView privacyAgreementText = ViewBindings.findChildViewById(rootView, viewId);
                                    if (privacyAgreementText != null) {
                                        // 注册按钮
                                        viewId = R.id.register_bt;
                                        AppCompatButton registerButton = ViewBindings.findChildViewById(rootView, viewId);
                                        if (registerButton != null) {
                                            // 忘记密码
                                            viewId = R.id.tv_forget_password;
                                            TextView forgetPasswordText = ViewBindings.findChildViewById(rootView, viewId);
                                            if (forgetPasswordText != null) {
                                                // 登录方式
                                                viewId = R.id.tv_login_mode;
                                                TextView loginModeText = ViewBindings.findChildViewById(rootView, viewId);
                                                if (loginModeText != null) {
                                                    // Reached only when all eleven lookups found views.
                                                    return new EmailLoginBinding((ConstraintLayout) rootView, getCodeButton, checkboxLayout,
                                                            agreementCheckBox, accountEdit, passwordEdit, loginBodyLayout,
                                                            passwordLayout, privacyAgreementText, registerButton, forgetPasswordText,
                                                            loginModeText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing ID to its resource name, e.g. a missing forgot-password view is
        // reported by the name of tv_forget_password; the ID is always one that was just looked
        // up, never an unset value.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
