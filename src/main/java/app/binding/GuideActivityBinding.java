/*
 * Binds the common_activity_guide layout: a FrameLayout root holding a completion button, a
 * CircleIndicator3 and a ViewPager2 pager. inflate builds the view tree and hands it to bind,
 * which resolves the three children by id and constructs the binding only when all are present,
 * otherwise raising an exception that names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melmerio.dx2.R;

import me.relex.circleindicator.CircleIndicator3;

public final class GuideActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatButton completeButton;

  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final ViewPager2 guidePager;

  public GuideActivityBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatButton completeButton, @NonNull CircleIndicator3 indicator,
      @NonNull ViewPager2 guidePager) {
    this.rootLayout = rootLayout;
    this.completeButton = completeButton;
    this.indicator = indicator;
    this.guidePager = guidePager;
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
  public static GuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is fixed to false, the returned root is always the inflated layout
    // itself, whichever way attachToParent is set; addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.common_activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideActivityBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Order is button, indicator, pager; if the indicator and pager are both absent the message
    // names cv_guide_indicator.
    missingId: {
      id = R.id.btn_guide_complete;
      AppCompatButton completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.cv_guide_indicator;
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.vp_guide_pager;
      ViewPager2 guidePager = ViewBindings.findChildViewById(rootView, id);
      if (guidePager == null) {
        break missingId;
      }

      // The indicator and pager are only stored side by side; nothing in this class links the
      // indicator to the pager.
      return new GuideActivityBinding((FrameLayout) rootView, completeButton, indicator,
          guidePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
