/*
 * Binds the common_activity_login layout to typed fields: the account and password inputs, the
 * verification-code button, the privacy checkbox, the containers around the form and password row,
 * and the forgot-password and login-mode texts. Either inflate overload loads the layout and
 * passes its root to bind. bind resolves all eight children in a fixed order and throws on the
 * first one absent, so a returned binding never has null fields. getRoot and getRootView return
 * the same LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.widget.view.ClearEditText;
import com.melmerio.widget.view.PasswordEditText;
import com.melmerio.widget.view.SubmitButton;

public final class LoginBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SubmitButton codeButton;

    @NonNull
    public final AppCompatCheckBox privacyCheckBox;

    @NonNull
    public final ClearEditText accountEdit;

    @NonNull
    public final PasswordEditText passwordEdit;

    @NonNull
    public final LinearLayout loginBody;

    @NonNull
    public final LinearLayout passwordLayout;

    @NonNull
    public final TextView forgetPasswordText;

    @NonNull
    public final TextView loginModeText;

    public LoginBinding(@NonNull LinearLayout rootView,
            @NonNull SubmitButton codeButton,
            @NonNull AppCompatCheckBox privacyCheckBox,
            @NonNull ClearEditText accountEdit,
            @NonNull PasswordEditText passwordEdit,
            @NonNull LinearLayout loginBody,
            @NonNull LinearLayout passwordLayout,
            @NonNull TextView forgetPasswordText,
            @NonNull TextView loginModeText) {
        this.rootView = rootView;
        this.codeButton = codeButton;
        this.privacyCheckBox = privacyCheckBox;
        this.accountEdit = accountEdit;
        this.passwordEdit = passwordEdit;
        this.loginBody = loginBody;
        this.passwordLayout = passwordLayout;
        this.forgetPasswordText = forgetPasswordText;
        this.loginModeText = loginModeText;
    }

    /**
     * A typed alias of getRoot that saves callers a cast to LinearLayout.
     */
    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not turned into layout params, and
        // the view is left detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the inflater returns the layout root, which bind casts. The manual
        // addView then needs a non-null parent.
        View root = inflater.inflate(R.layout.common_activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // Before each lookup id is set to the ID being sought, so any break out of the labeled
        // block leaves it naming the missing view.
        int id;
        missingId: {
            id = R.id.btn_get_verification_code;
            // findChildViewById returns null when no descendant has the ID. A view of the wrong
            // class instead makes the implicit cast throw ClassCastException.
            SubmitButton codeButton = ViewBindings.findChildViewById(rootView, id);
            if (codeButton != null) {
                id = R.id.cb_privacy_agreement;
                AppCompatCheckBox privacyCheckBox = ViewBindings.findChildViewById(rootView, id);
                if (privacyCheckBox != null) {
                    id = R.id.et_account;
                    ClearEditText accountEdit = ViewBindings.findChildViewById(rootView, id);
                    if (accountEdit != null) {
                        id = R.id.et_login_password;
                        PasswordEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
                        if (passwordEdit != null) {
                            id = R.id.ll_login_body;
                            LinearLayout loginBody = ViewBindings.findChildViewById(rootView, id);
                            if (loginBody != null) {
                                id = R.id.ll_password;
                                LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
                                if (passwordLayout != null) {
                                    id = R.id.tv_forget_password;
                                    TextView forgetPasswordText = ViewBindings.findChildViewById(rootView, id);
                                    if (forgetPasswordText != null) {
                                        id = R.id.tv_login_mode;
                                        TextView loginModeText = ViewBindings.findChildViewById(rootView, id);
                                        if (loginModeText != null) {
                                            // Reached only when all eight lookups succeed; the
                                            // layout root must be a LinearLayout for this cast.
                                            return new LoginBinding((LinearLayout) rootView, codeButton,
                                                    privacyCheckBox, accountEdit, passwordEdit,
                                                    loginBody, passwordLayout, forgetPasswordText, loginModeText);
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Example: if the layout has et_account but no et_login_password, the fourth lookup fails
        // and id holds the et_login_password ID. getResourceName then puts its full name into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
