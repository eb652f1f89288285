/*
 * Holds the views of an inflated dialog_qr_applets layout: a LinearLayout root and five child
 * views in final fields. Both inflate overloads inflate that layout and pass the root to bind,
 * which also works on trees inflated elsewhere. bind looks up the five children by id in a fixed
 * order and returns a holder only when all of them exist. The first missing one stops the lookups,
 * and its full resource name is put into a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class QrAppletsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView downloadIv;

  @NonNull
  public final ShapeLinearLayout downloadLl;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivQrCode;

  @NonNull
  public final AppCompatTextView tvTitle;

  public QrAppletsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView downloadIv, @NonNull ShapeLinearLayout downloadLl,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivQrCode,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.downloadIv = downloadIv;
    this.downloadLl = downloadLl;
    this.ivClose = ivClose;
    this.ivQrCode = ivQrCode;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Returns the same root as getRootView, typed as View for ViewBinding.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QrAppletsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrAppletsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params from parent
    // without adding it. The addView below adds it once when asked, and that step needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_qr_applets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrAppletsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The labeled block is not a loop: each break jumps straight past the return to the exception
    // code.
    missingId: {
      id = R.id.download_iv;
      AppCompatImageView downloadIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadIv == null) {
        break missingId;
      }

      id = R.id.download_ll;
      ShapeLinearLayout downloadLl = ViewBindings.findChildViewById(rootView, id);
      if (downloadLl == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      AppCompatImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      // All five children are required. If download_ll and tv_title are both missing, only
      // download_ll is reported, because it is checked earlier.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new QrAppletsBinding((LinearLayout) rootView, downloadIv, downloadLl, ivClose, ivQrCode,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
