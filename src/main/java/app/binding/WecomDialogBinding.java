/*
 * Exposes the children of the dialog_wecom layout: a LinearLayout root containing download, close,
 * QR code and merchandise image views, two inner layouts and a title text. Construction goes
 * through bind, either directly or after inflate, and bind searches for eight ids before creating
 * the object. A single absent view makes the whole bind fail with a NullPointerException naming
 * it, so callers never get a partly filled binding from bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melmerio.dx2.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are public and final; holders can read the views directly but cannot swap them.
 */
public final class WecomDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView downloadIcon;

  @NonNull
  public final ShapeLinearLayout downloadLayout;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView qrCodeIcon;

  @NonNull
  public final AppCompatImageView qrCodeSmallIcon;

  @NonNull
  public final AppCompatImageView merchandiseIcon;

  @NonNull
  public final LinearLayoutCompat qrLayout;

  @NonNull
  public final AppCompatTextView titleText;

  public WecomDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView downloadIcon,
      @NonNull ShapeLinearLayout downloadLayout, @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatImageView qrCodeIcon, @NonNull AppCompatImageView qrCodeSmallIcon,
      @NonNull AppCompatImageView merchandiseIcon, @NonNull LinearLayoutCompat qrLayout,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.downloadIcon = downloadIcon;
    this.downloadLayout = downloadLayout;
    this.closeIcon = closeIcon;
    this.qrCodeIcon = qrCodeIcon;
    this.qrCodeSmallIcon = qrCodeSmallIcon;
    this.merchandiseIcon = merchandiseIcon;
    this.qrLayout = qrLayout;
    this.titleText = titleText;
  }

  /**
   * Returns rootView as a LinearLayout, sparing callers the cast that getRoot would need.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root is created detached and without parent
   * layout params.
   */
  @NonNull
  public static WecomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WecomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, if given, supplies layout params only, and the attach is done
    // next by addView.
    View root = inflater.inflate(R.layout.dialog_wecom, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WecomDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Ids are tried in order from download_iv to tv_title; the first null result breaks out with
    // id still set to that view's id.
    missingId: {
      id = R.id.download_iv;
      AppCompatImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.download_ll;
      ShapeLinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      AppCompatImageView qrCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeIcon == null) {
        break missingId;
      }

      // Looked up separately from iv_qr_code; both must exist, and a missing iv_qr_code is
      // reported first.
      id = R.id.iv_qr_code_ic;
      AppCompatImageView qrCodeSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeSmallIcon == null) {
        break missingId;
      }

      id = R.id.merchandise_iv;
      AppCompatImageView merchandiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (merchandiseIcon == null) {
        break missingId;
      }

      id = R.id.qr_ll;
      LinearLayoutCompat qrLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root is of another type.
      return new WecomDialogBinding((LinearLayout) rootView, downloadIcon, downloadLayout,
          closeIcon, qrCodeIcon, qrCodeSmallIcon, merchandiseIcon, qrLayout, titleText);
    }
    // Reached only through a break, and each break follows an assignment, so id is always the id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
