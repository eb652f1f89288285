/*
 * Holds the views of an inflated common_dialog_album_item layout: its LinearLayout root plus four
 * child views, each kept in a final field so callers can reach them without further lookups. Both
 * inflate overloads end in bind, and bind can also be called directly on an existing view tree.
 * bind looks up every child by id in a fixed order and builds the holder only when all of them are
 * present. Otherwise it throws an exception that names the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.widget.view.ScaleImageView;

public final class AlbumItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ScaleImageView ivAlbumIcon;

  @NonNull
  public final AppCompatCheckBox rbAlbumCheck;

  @NonNull
  public final AppCompatTextView tvAlbumName;

  @NonNull
  public final AppCompatTextView tvAlbumRemark;

  public AlbumItemBinding(@NonNull LinearLayout rootView, @NonNull ScaleImageView ivAlbumIcon,
      @NonNull AppCompatCheckBox rbAlbumCheck, @NonNull AppCompatTextView tvAlbumName,
      @NonNull AppCompatTextView tvAlbumRemark) {
    this.rootView = rootView;
    this.ivAlbumIcon = ivAlbumIcon;
    this.rbAlbumCheck = rbAlbumCheck;
    this.tvAlbumName = tvAlbumName;
    this.tvAlbumRemark = tvAlbumRemark;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Returns the same object as getRootView, typed as plain View to satisfy ViewBinding.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // while leaving the view detached. The view is then attached by hand below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.common_dialog_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_album_icon;
      ScaleImageView ivAlbumIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumIcon == null) {
        break missingId;
      }

      id = R.id.rb_album_check;
      AppCompatCheckBox rbAlbumCheck = ViewBindings.findChildViewById(rootView, id);
      if (rbAlbumCheck == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      AppCompatTextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_album_remark;
      AppCompatTextView tvAlbumRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumRemark == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new AlbumItemBinding((LinearLayout) rootView, ivAlbumIcon, rbAlbumCheck, tvAlbumName,
          tvAlbumRemark);
    }
    // If tv_album_name is absent, for example, id still holds that value here, and the message
    // ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
