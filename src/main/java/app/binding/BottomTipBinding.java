/*
 * Holds the views of an inflated dialog_bottom_tip layout: a ShapeLinearLayout root and four child
 * views in final fields. Either inflate overload inflates that layout and passes the result to
 * bind, which can also be called on a tree built elsewhere. bind resolves the children by id in a
 * fixed order and returns a holder only if every lookup succeeds. A missing child instead raises
 * an exception carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.widget.view.SmartTextView;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class BottomTipBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivHintImg;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final SmartTextView tvTitle;

  public BottomTipBinding(@NonNull ShapeLinearLayout rootView, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivHintImg, @NonNull AppCompatTextView tvContent,
      @NonNull SmartTextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivHintImg = ivHintImg;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ShapeLinearLayout getRootView() {
    return rootView;
  }

  /**
   * Returns the same object as getRootView, widened to View for the ViewBinding contract.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params. The addView below then
    // does the attaching, and it fails with a NullPointerException if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.dialog_bottom_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_hint_img;
      AppCompatImageView ivHintImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHintImg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // tv_title is checked last, so a layout missing both iv_arrow and tv_title reports only
      // iv_arrow.
      id = R.id.tv_title;
      SmartTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ShapeLinearLayout.
      return new BottomTipBinding((ShapeLinearLayout) rootView, ivArrow, ivHintImg, tvContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
