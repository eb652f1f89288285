/*
 * Binds one mine_adapter_shared_manager_item row, a ShapeLinearLayout root with a single
 * AppCompatTextView. inflate always delegates to bind, which finds that text view by ID and throws
 * if it is absent. An instance therefore never holds a missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class MineAdapterSharedManagerItemBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final AppCompatTextView nickname;

  public MineAdapterSharedManagerItemBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull AppCompatTextView nickname) {
    this.rootView = rootView;
    this.nickname = nickname;
  }

  @NonNull
  public ShapeLinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineAdapterSharedManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineAdapterSharedManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached with a parent lets the row take layout params from that parent. addView
    // attaches the row only when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_adapter_shared_manager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineAdapterSharedManagerItemBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single lookup, the labeled block keeps the same shape as the multi-view
    // bindings: break leaves id set for the error message after the block.
    missingId: {
      id = R.id.tv_device_nickname;
      AppCompatTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      return new MineAdapterSharedManagerItemBinding((ShapeLinearLayout) rootView, nickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
