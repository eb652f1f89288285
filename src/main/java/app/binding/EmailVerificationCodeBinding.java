/*
 * Binds a LinearLayout-rooted layout to typed fields for a submit button, a clearable text input,
 * a hint text and a countdown view. inflate creates the tree without attaching it, adds it to the
 * parent on request and passes it to bind. bind looks up the four children in order and builds the
 * binding only if all exist.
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

public final class EmailVerificationCodeBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CountdownView countdownView;

    @NonNull
    public final SubmitButton nextButton;

    @NonNull
    public final ClearEditText verificationCodeEt;

    @NonNull
    public final TextView sendHintTv;

    /**
     * countdownView is the last parameter though it is the first field after the root, so
     * hand-written calls must follow this parameter order, as bind does.
     */
    public EmailVerificationCodeBinding(@NonNull LinearLayout rootLayout, @NonNull SubmitButton nextButton,
                                         @NonNull ClearEditText tvVerification, @NonNull TextView verificationCodeTips,
                                         @NonNull CountdownView countdownView) {
        this.rootLayout = rootLayout;
        this.countdownView = countdownView;
        this.nextButton = nextButton;
        this.verificationCodeEt = tvVerification;
        this.sendHintTv = verificationCodeTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EmailVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailVerificationCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {

        View root = inflater.inflate(R.layout.login_activity_email_verification_code, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null; the one-argument overload avoids
            // this by passing false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmailVerificationCodeBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it names the missing view. For instance, a
        // layout without the countdown reports view_countdown only after the button, input and
        // hint were found.
        int id;
        missingId:{
            id = R.id.btn_next;
            SubmitButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.et_verification_code;
            ClearEditText tvVerification = ViewBindings.findChildViewById(rootView, id);
            if (tvVerification == null) {
                break missingId;
            }

            id = R.id.tv_verification_code_send_hint;
            TextView verificationCodeTips = ViewBindings.findChildViewById(rootView, id);
            if (verificationCodeTips == null) {
                break missingId;
            }

            id = R.id.view_countdown;
            CountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
            if (countdownView == null) {
                break missingId;
            }

            // The unchecked cast requires a LinearLayout root; because it sits after the lookups,
            // missing children are reported before a root type mismatch.
            return new EmailVerificationCodeBinding((LinearLayout) rootView, nextButton, tvVerification,
                    verificationCodeTips, countdownView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
