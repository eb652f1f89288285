/*
 * Binds the common_refresh_head layout, which holds a Lottie loading animation and a text view for
 * the refresh state inside a LinearLayout. inflate loads the layout, and bind looks up the two
 * children and throws if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melmerio.dx2.R;

public final class RefreshHeadBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView loadingAnimation;
    @NonNull
    public final AppCompatTextView refreshStateText;

    public RefreshHeadBinding(@NonNull LinearLayout rootView,
            @NonNull LottieAnimationView loadingAnimation,
            @NonNull AppCompatTextView refreshStateText) {
        this.rootView = rootView;
        this.loadingAnimation = loadingAnimation;
        this.refreshStateText = refreshStateText;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root. When attachToParent
        // is true, parent must be non-null for the manual addView.
        View root = inflater.inflate(R.layout.common_refresh_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshHeadBinding bind(@NonNull View rootView) {
        int id;
        // Failure paths here simply fall out of the labeled block with no break. The effect is the
        // same as a break, since id still holds the last ID tried.
        missingId:
        {
            id = R.id.lottie_anim_view;
            LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation != null) {
                id = R.id.tv_refresh_state;
                AppCompatTextView refreshStateText = ViewBindings.findChildViewById(rootView, id);
                if (refreshStateText != null) {
                    // Reached only when both children exist; the cast requires a LinearLayout
                    // root.
                    return new RefreshHeadBinding((LinearLayout) rootView, loadingAnimation, refreshStateText);
                }
            }
        }
        // If tv_refresh_state is absent, id was updated before that lookup, so the message names
        // tv_refresh_state rather than the animation.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
