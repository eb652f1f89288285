/*
 * Binds the splash layout's Guideline, SlantedTextView and LottieAnimationView under a
 * ConstraintLayout root. inflate builds the layout and calls bind; bind requires all three
 * children, so a layout that omits any of them, the Guideline included, makes bind throw rather
 * than return a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melmerio.dx2.R;
import com.melmerio.widget.view.SlantedTextView;

public final class SplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SlantedTextView splashDebugView;

  @NonNull
  public final LottieAnimationView splashAnimation;

  public SplashBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull SlantedTextView splashDebugView, @NonNull LottieAnimationView splashAnimation) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.splashDebugView = splashDebugView;
    this.splashAnimation = splashAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only; attaching happens below when requested, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.common_activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID first, so a break leaves id naming the first missing view, for
    // example iv_splash_debug when it and lav_splash_lottie are both absent.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_splash_debug;
      SlantedTextView splashDebugView = ViewBindings.findChildViewById(rootView, id);
      if (splashDebugView == null) {
        break missingId;
      }

      id = R.id.lav_splash_lottie;
      LottieAnimationView splashAnimation = ViewBindings.findChildViewById(rootView, id);
      if (splashAnimation == null) {
        break missingId;
      }

      // Cast to ConstraintLayout; a root of another type fails with ClassCastException.
      return new SplashBinding((ConstraintLayout) rootView, guideline, splashDebugView,
          splashAnimation);
    }
    // Reached only through a break; the resource name of the stored ID goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
