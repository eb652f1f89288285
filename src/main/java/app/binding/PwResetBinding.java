/*
 * Binds the password-reset layout's views, two PasswordEditText inputs, two text views and a
 * SubmitButton, to final fields under a LinearLayout root. inflate builds the layout and passes
 * its root to bind; bind checks each child by ID in order and throws on the first one missing, so
 * a returned binding always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.widget.view.PasswordEditText;
import com.melmerio.widget.view.SubmitButton;

public final class PwResetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PasswordEditText firstPasswordInput;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView tipText;

  @NonNull
  public final PasswordEditText secondPasswordInput;

  @NonNull
  public final SubmitButton submitButton;

  public PwResetBinding(@NonNull LinearLayout rootView,
      @NonNull PasswordEditText firstPasswordInput, @NonNull AppCompatTextView labelText,
      @NonNull AppCompatTextView tipText, @NonNull PasswordEditText secondPasswordInput,
      @NonNull SubmitButton submitButton) {
    this.rootView = rootView;
    this.firstPasswordInput = firstPasswordInput;
    this.labelText = labelText;
    this.tipText = tipText;
    this.secondPasswordInput = secondPasswordInput;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwResetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attaching is done separately when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.common_activity_pw_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwResetBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides what gets reported: if both first_pw and second_pw were absent, only
    // first_pw is named, because the block breaks at the first null and later lookups never run.
    missingId: {
      id = R.id.first_pw;
      PasswordEditText firstPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (firstPasswordInput == null) {
        break missingId;
      }

      id = R.id.label_tv;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.pwd_tip_tv;
      AppCompatTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.second_pw;
      PasswordEditText secondPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (secondPasswordInput == null) {
        break missingId;
      }

      id = R.id.submit_bt;
      SubmitButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Cast to LinearLayout fails with ClassCastException if bind is handed a root of another
      // type.
      return new PwResetBinding((LinearLayout) rootView, firstPasswordInput, labelText, tipText,
          secondPasswordInput, submitButton);
    }
    // id still holds the ID whose lookup returned null, so the message points at the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
