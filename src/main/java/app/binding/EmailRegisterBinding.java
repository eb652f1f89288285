/*
 * Connects the email registration layout to typed fields for its root, code button, agreement
 * checkbox and its layout, account input, body layout, agreement text and login-mode text. The
 * inflate methods read the layout resource and pass its root to bind. bind looks up the seven
 * children in nested order and constructs the binding only when all are present. The first missing
 * child is named in the thrown exception. It uses the same IDs and order as EmailLoginBinding,
 * without the password, register and forgot-password views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.widget.view.ClearEditText;
import com.melmerio.widget.view.SubmitButton;

/**
 * 邮箱账号注册页面
 */
public final class EmailRegisterBinding implements ViewBinding {

    /**
     * Root of the layout; bind casts the given view to LinearLayout, so a different root type
     * throws ClassCastException.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * 获取验证码按钮
     */
    @NonNull
    public final SubmitButton getCodeButton;

    /**
     * 勾选布局
     */
    @NonNull
    public final LinearLayoutCompat checkboxLayout;

    /**
     * 勾选框
     */
    @NonNull
    public final AppCompatCheckBox agreementCheckBox;

    /**
     * 账号输入框
     */
    @NonNull
    public final ClearEditText accountEdit;

    /**
     * 登录内容布局
     */
    @NonNull
    public final LinearLayout loginBodyLayout;

    /**
     * 隐私协议
     */
    @NonNull
    public final AppCompatTextView privacyAgreementText;

    /**
     * 登录方式
     */
    @NonNull
    public final TextView loginModeText;

    /**
     * Assigns the eight references without checks; bind ensures each exists first.
     */
    public EmailRegisterBinding(@NonNull LinearLayout rootView,
                                @NonNull SubmitButton getCodeButton,
                                @NonNull LinearLayoutCompat checkboxLayout,
                                @NonNull AppCompatCheckBox agreementCheckBox,
                                @NonNull ClearEditText accountEdit,
                                @NonNull LinearLayout loginBodyLayout,
                                @NonNull AppCompatTextView privacyAgreementText,
                                @NonNull TextView loginModeText) {
        this.rootLayout = rootView;
        this.getCodeButton = getCodeButton;
        this.checkboxLayout = checkboxLayout;
        this.agreementCheckBox = agreementCheckBox;
        this.accountEdit = accountEdit;
        this.loginBodyLayout = loginBodyLayout;
        this.privacyAgreementText = privacyAgreementText;
        this.loginModeText = loginModeText;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the same root as getRootLayout, widened to View for the ViewBinding interface.
        return rootLayout;
    }

    @NonNull
    public static EmailRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailRegisterBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means root is the inflated layout itself rather than the parent, while the
        // parent, if given, still shapes its layout params; attaching happens only through the
        // addView below.
        View root = inflater.inflate(R.layout.common_activity_email_register, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmailRegisterBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, which is the missing one whenever control reaches the
        // throw.
        int viewId;

        // 获取验证码按钮
        viewId = R.id.btn_get_verification_code;
        // The lookup is cast to the assigned type, so a view with this ID but another class throws
        // ClassCastException rather than yielding null.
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
                    ClearEditText accountEdit = ViewBindings.findChildViewById(rootView, viewId);
                    if (accountEdit != null) {
                        // 登录内容布局
                        viewId = R.id.ll_login_body;
                        // The register layout names its body with the same ll_login_body ID the
                        // login layout uses.
                        LinearLayout loginBodyLayout = ViewBindings.findChildViewById(rootView, viewId);
                        if (loginBodyLayout != null) {
                            // 隐私协议
                            viewId = R.id.privacy_agreement_tv;
                            AppCompatTextView privacyAgreementText = ViewBindings.findChildViewById(rootView, viewId);
                            if (privacyAgreementText != null) {
                                // 登录方式
                                viewId = R.id.tv_login_mode;
                                TextView loginModeText = ViewBindings.findChildViewById(rootView, viewId);
                                if (loginModeText != null) {
                                    // Reached only when all seven lookups found views.
                                    return new EmailRegisterBinding((LinearLayout) rootView, getCodeButton, checkboxLayout,
                                            agreementCheckBox, accountEdit, loginBodyLayout, privacyAgreementText,
                                            loginModeText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failing ID to its resource name, e.g. a layout missing both the checkbox
        // and the login-mode text reports only the checkbox, since it is looked up first.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
