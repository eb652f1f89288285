/*
 * Wraps a common_dialog_input layout whose root view is itself the RegexEditText, so no child
 * lookup is needed. inflate inflates the layout and hands the root to bind, which exposes that
 * same object as both rootView and text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melmerio.dx2.R;
import com.melmerio.widget.view.RegexEditText;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  public final RegexEditText rootView;

  @NonNull
  public final RegexEditText text;

  public DialogInputBinding(@NonNull RegexEditText rootView, @NonNull RegexEditText text) {
    this.rootView = rootView;
    this.text = text;
  }

  @NonNull
  public RegexEditText getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // A null root fails here, with the message rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text and rootView are the same instance. The cast throws ClassCastException if the root is
    // not a RegexEditText.
    RegexEditText text = (RegexEditText) rootView;

    return new DialogInputBinding((RegexEditText) rootView, text);
  }
}
