/*
 * Wraps the common_adapter_image_preview_item layout, whose root is a PhotoView and the only view
 * bound. inflate delegates to bind, which just validates and casts that root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.melmerio.dx2.R;

public final class CommonAdapterImagePreviewItemBinding implements ViewBinding {
  @NonNull
  public final PhotoView rootView;

  public CommonAdapterImagePreviewItemBinding(@NonNull PhotoView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public PhotoView getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonAdapterImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonAdapterImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_adapter_image_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAdapterImagePreviewItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at runtime. This check throws a
    // NullPointerException naming rootView before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than PhotoView fails here with ClassCastException.
    return new CommonAdapterImagePreviewItemBinding((PhotoView) rootView);
  }
}
