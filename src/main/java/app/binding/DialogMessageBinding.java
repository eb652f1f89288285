/*
 * Wraps a common_dialog_message layout whose root view is itself the AppCompatTextView, so bind
 * does no child lookup. Both inflate overloads inflate that layout and hand the root to bind,
 * which stores it twice, as rootView and as text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melmerio.dx2.R;

public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text;

  public DialogMessageBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @NonNull
  public AppCompatTextView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    // A null root is rejected here, with the message rootView, before it can reach the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text is the very same instance as rootView. A root of any other type fails this cast with
    // ClassCastException.
    AppCompatTextView text = (AppCompatTextView) rootView;

    return new DialogMessageBinding((AppCompatTextView) rootView, text);
  }
}
