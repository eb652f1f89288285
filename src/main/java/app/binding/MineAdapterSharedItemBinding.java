/*
 * Binds one row of the mine_adapter_shared_item layout: a ShapeConstraintLayout root with two
 * image views and two text views. Instances come from inflate, which always delegates to bind, or
 * from bind called directly on an existing row. bind checks the four child IDs in order and throws
 * naming the first one absent.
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
import com.hjq.shape.layout.ShapeConstraintLayout;

public final class MineAdapterSharedItemBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowRight;

  @NonNull
  public final AppCompatImageView userHead;

  @NonNull
  public final AppCompatTextView deviceCount;

  @NonNull
  public final AppCompatTextView userPhone;

  /**
   * The two AppCompatImageView and the two AppCompatTextView parameters share types. The call in
   * bind must keep their order, or the phone and count texts would swap without any error.
   */
  public MineAdapterSharedItemBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull AppCompatImageView arrowRight, @NonNull AppCompatImageView userHead,
      @NonNull AppCompatTextView deviceCount, @NonNull AppCompatTextView userPhone) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.userHead = userHead;
    this.deviceCount = deviceCount;
    this.userPhone = userPhone;
  }

  @NonNull
  public ShapeConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineAdapterSharedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineAdapterSharedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a non-null parent only provides layout params. Attaching is left to
    // addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.mine_adapter_shared_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineAdapterSharedItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.iv_arrow_right also appears in the Bluetooth scan row. The lookup searches only this
      // row's descendants, so it resolves to the view inside this row.
      id = R.id.iv_arrow_right;
      AppCompatImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      AppCompatImageView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.tv_device_count;
      AppCompatTextView deviceCount = ViewBindings.findChildViewById(rootView, id);
      if (deviceCount == null) {
        break missingId;
      }

      id = R.id.tv_user_phone;
      AppCompatTextView userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      return new MineAdapterSharedItemBinding((ShapeConstraintLayout) rootView, arrowRight,
          userHead, deviceCount, userPhone);
    }
    // id still holds the ID whose lookup failed, since each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
