/*
 * Binds common_dialog_wait, a CardView root with one required SmartTextView, tv_wait_message.
 * inflate creates the tree, and bind verifies that child before constructing the object, so
 * waitMessageText is never null on an instance built by bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melmerio.dx2.R;
import com.melmerio.widget.view.SmartTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommonDialogWaitBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final SmartTextView waitMessageText;

  public CommonDialogWaitBinding(@NonNull CardView rootView,
      @NonNull SmartTextView waitMessageText) {
    this.rootView = rootView;
    this.waitMessageText = waitMessageText;
  }

  /**
   * Returns rootView as a CardView; getRoot returns the same object as a View.
   */
  @NonNull
  public CardView getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added to parent only when attachToParent is true, which then
   * requires a non-null parent.
   */
  @NonNull
  public static CommonDialogWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_dialog_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogWaitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // With one lookup, the only way to reach the exception is a missing tv_wait_message.
    missingId: {
      id = R.id.tv_wait_message;
      SmartTextView waitMessageText = ViewBindings.findChildViewById(rootView, id);
      if (waitMessageText == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException.
      return new CommonDialogWaitBinding((CardView) rootView, waitMessageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
