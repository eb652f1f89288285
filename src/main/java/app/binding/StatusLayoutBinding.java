/*
 * Holds the views of an inflated widget_common_layout_status layout: a NestedLinearLayout root
 * plus four child views kept in final fields. Callers either go through inflate, which always ends
 * in bind, or call bind on a view tree they already hold. bind finds each child by id in a fixed
 * order and builds the holder only once all four are found. The first absent child ends the
 * search, and its resource name goes into the thrown exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melmerio.dx2.R;
import com.melmerio.widget.layout.NestedLinearLayout;
import com.melmerio.widget.view.SmartTextView;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class StatusLayoutBinding implements ViewBinding {
  @NonNull
  public final NestedLinearLayout rootView;

  @NonNull
  public final LottieAnimationView ivStatusIcon;

  @NonNull
  public final AppCompatButton ivStatusRetry;

  @NonNull
  public final SmartTextView ivStatusText;

  @NonNull
  public final ShapeLinearLayout llDash;

  /**
   * Copies the references without checking them; only bind verifies that they all come from
   * rootView's tree.
   */
  public StatusLayoutBinding(@NonNull NestedLinearLayout rootView,
      @NonNull LottieAnimationView ivStatusIcon, @NonNull AppCompatButton ivStatusRetry,
      @NonNull SmartTextView ivStatusText, @NonNull ShapeLinearLayout llDash) {
    this.rootView = rootView;
    this.ivStatusIcon = ivStatusIcon;
    this.ivStatusRetry = ivStatusRetry;
    this.ivStatusText = ivStatusText;
    this.llDash = llDash;
  }

  @NonNull
  public NestedLinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attachToRoot is false. The explicit addView
    // below then does the attaching once, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_common_layout_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each lookup below overwrites id before searching, so at any break id names exactly the view
    // that failed.
    missingId: {
      id = R.id.iv_status_icon;
      LottieAnimationView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.iv_status_retry;
      AppCompatButton ivStatusRetry = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusRetry == null) {
        break missingId;
      }

      id = R.id.iv_status_text;
      SmartTextView ivStatusText = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusText == null) {
        break missingId;
      }

      id = R.id.ll_dash;
      ShapeLinearLayout llDash = ViewBindings.findChildViewById(rootView, id);
      if (llDash == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is of some other type.
      return new StatusLayoutBinding((NestedLinearLayout) rootView, ivStatusIcon, ivStatusRetry,
          ivStatusText, llDash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
