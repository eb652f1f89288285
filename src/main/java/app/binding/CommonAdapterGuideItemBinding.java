/*
 * Wraps the common_adapter_guide_item layout, whose root is itself the only bound view, a
 * ShapeImageView. inflate delegates to bind, which only null-checks and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melmerio.dx2.R;
import com.hjq.shape.view.ShapeImageView;

public final class CommonAdapterGuideItemBinding implements ViewBinding {
  @NonNull
  public final ShapeImageView rootView;

  public CommonAdapterGuideItemBinding(@NonNull ShapeImageView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ShapeImageView getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonAdapterGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonAdapterGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_adapter_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAdapterGuideItemBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime. A null root is rejected here with a
    // NullPointerException named after the parameter, instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are needed. A root that is not a ShapeImageView throws ClassCastException.
    return new CommonAdapterGuideItemBinding((ShapeImageView) rootView);
  }
}
