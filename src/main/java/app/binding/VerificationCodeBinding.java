/*
 * Connects the verification-code login layout to typed fields for its root, login button, code
 * input, send hint and countdown view. both inflate overloads build the view tree from the
 * layout resource and pass its root to bind. bind looks up each required child by ID in a fixed
 * order and builds the binding only when all four are found. If any child is missing, bind throws
 * and names the first absent ID, so callers get either a fully filled binding or an exception,
 * never a partial one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.widget.view.ClearEditText;
import com.melmerio.widget.view.CountdownView;
import com.melmerio.widget.view.SubmitButton;

/**
 * 验证码登录页面
 */
public final class VerificationCodeBinding implements ViewBinding {

    /**
     * Root of the inflated layout, also returned by getRoot; bind casts the given root to
     * LinearLayout, so a layout whose root has another type fails there with a ClassCastException.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /** 登录按钮 */
    @NonNull
    public final SubmitButton loginButton;

    /** 验证码输入框 */
    @NonNull
    public final ClearEditText verificationCodeEdit;

    /** 验证码发送提示 */
    @NonNull
    public final TextView sendHintText;

    /** 倒计时 */
    @NonNull
    public final CountdownView countdownView;

    /**
     * Only stores the given views and checks nothing; bind is the path that confirms each view
     * exists before calling this.
     */
    public VerificationCodeBinding(@NonNull LinearLayout rootView,
                                   @NonNull SubmitButton loginButton,
                                   @NonNull ClearEditText verificationCodeEdit,
                                   @NonNull TextView sendHintText,
                                   @NonNull CountdownView countdownView) {
        this.rootLayout = rootView;
        this.loginButton = loginButton;
        this.verificationCodeEdit = verificationCodeEdit;
        this.sendHintText = sendHintText;
        this.countdownView = countdownView;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Same object as getRootLayout, widened to View so the class meets the ViewBinding
        // contract.
        return rootLayout;
    }

    @NonNull
    public static VerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent but passing false lets the inflater build layout params for
        // that parent without attaching, so the returned value is the layout root itself and the
        // addView below is the only attach step.
        View root = inflater.inflate(R.layout.login_activity_verification_code, parent, false);
        if (attachToParent) {
            // parent is nullable, so attachToParent may be true only when a parent is given.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerificationCodeBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; a failed lookup ends the nesting, so this still
        // names the missing view when the error below is built.
        int viewId;

        // 登录按钮
        viewId = R.id.btn_login;
        SubmitButton loginButton = ViewBindings.findChildViewById(rootView, viewId);
        if (loginButton != null) {
            // 验证码输入框
            viewId = R.id.et_verification_code;
            ClearEditText verificationCodeEdit = ViewBindings.findChildViewById(rootView, viewId);
            if (verificationCodeEdit != null) {
                // 验证码发送提示
                viewId = R.id.tv_verification_code_send_hint;
                TextView sendHintText = ViewBindings.findChildViewById(rootView, viewId);
                if (sendHintText != null) {
                    // 倒计时
                    viewId = R.id.view_countdown;
                    CountdownView countdownView = ViewBindings.findChildViewById(rootView, viewId);
                    if (countdownView != null) {
                        // Reached only when all four lookups returned views.
                        return new VerificationCodeBinding((LinearLayout) rootView, loginButton, verificationCodeEdit,
                                sendHintText, countdownView);
                    }
                }
            }
        }
        // Turns the numeric ID into its resource name, so a missing countdown view is reported by
        // the name of view_countdown rather than a raw integer.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
