/*
 * Holds the parts of a Bluetooth scanning widget: two image views, icon and point, and a
 * LottieAnimationView for the scan animation, all under a ConstraintLayout root. inflate builds
 * the widget from its layout and passes it to bind. bind looks up the icon, then the point, then
 * the animation, and creates the binding only when all three exist. The binding neither starts nor
 * stops the animation, so the caller holding it controls playback.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.airbnb.lottie.LottieAnimationView;
import com.melmerio.dx2.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BleScanBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootLayout;

    @NonNull public final AppCompatImageView icon;

    @NonNull public final AppCompatImageView point;

    @NonNull public final LottieAnimationView scanAnimation;

    public BleScanBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView icon,
            @NonNull AppCompatImageView point, @NonNull LottieAnimationView scanAnimation) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.point = point;
        this.scanAnimation = scanAnimation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BleScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BleScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent for layout params only. When attachToParent is true, the later
        // addView attaches the view and fails if parent is null.
        View root = inflater.inflate(R.layout.widget_ble_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BleScanBinding bind(@NonNull View rootView) {
        int id;
        // The break leaves id on the first lookup that returned null. For example, a layout
        // missing iv_scan_point produces a message naming iv_scan_point, and lottie_ble_scan is
        // never searched.
        missingId: {
            id = com.melmerio.dx2.R.id.iv_scan_ic;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = com.melmerio.dx2.R.id.iv_scan_point;
            AppCompatImageView point = ViewBindings.findChildViewById(rootView, id);
            if (point == null) {
                break missingId;
            }

            id = com.melmerio.dx2.R.id.lottie_ble_scan;
            // The animation is the last lookup, so it is reached only when both image views were
            // found.
            LottieAnimationView scanAnimation = ViewBindings.findChildViewById(rootView, id);
            if (scanAnimation == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new BleScanBinding((ConstraintLayout) rootView, icon, point, scanAnimation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
