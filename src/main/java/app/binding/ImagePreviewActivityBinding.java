/*
 * Binds the common_activity_image_preview layout: a FrameLayout root with a CircleIndicator, a
 * text indicator and a PhotoViewPager. inflate builds the tree and bind looks up the three
 * children, failing with an exception that names the first missing id if any is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.jackery.widget.common.PhotoViewPager;

import me.relex.circleindicator.CircleIndicator;

public final class ImagePreviewActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final AppCompatTextView previewIndicatorText;

  /**
   * The layout must declare this view as a PhotoViewPager for the assignment in bind to succeed.
   */
  @NonNull
  public final PhotoViewPager imagePager;

  public ImagePreviewActivityBinding(@NonNull FrameLayout rootLayout,
      @NonNull CircleIndicator indicator, @NonNull AppCompatTextView previewIndicatorText,
      @NonNull PhotoViewPager imagePager) {
    this.rootLayout = rootLayout;
    this.indicator = indicator;
    this.previewIndicatorText = previewIndicatorText;
    this.imagePager = imagePager;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to parent; when attachToParent is true the addView below does, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.common_activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewActivityBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The dot indicator is checked first, then the text indicator, then the pager; with only the
    // pager missing, the message names vp_image_preview_pager.
    missingId: {
      id = R.id.ci_image_preview_indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tv_image_preview_indicator;
      AppCompatTextView previewIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (previewIndicatorText == null) {
        break missingId;
      }

      id = R.id.vp_image_preview_pager;
      PhotoViewPager imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      // The two indicators are held side by side; nothing in this class chooses between them or
      // connects either to the pager.
      return new ImagePreviewActivityBinding((FrameLayout) rootView, indicator,
          previewIndicatorText, imagePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
