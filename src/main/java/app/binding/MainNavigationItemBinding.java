/*
 * Binds one main navigation entry: an icon and a ShapeTextView title inside a LinearLayout root.
 * inflate builds the item view and calls bind. bind searches for the icon first and then the
 * title, and constructs the binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first id it could not find, so callers never receive a
 * half-filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melmerio.dx2.R;
import com.hjq.shape.view.ShapeTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainNavigationItemBinding implements ViewBinding {

    @NonNull public final LinearLayout rootLayout;

    @NonNull public final AppCompatImageView icon;

    @NonNull public final ShapeTextView title;

    public MainNavigationItemBinding(@NonNull LinearLayout rootLayout,
            @NonNull AppCompatImageView icon, @NonNull ShapeTextView title) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MainNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params. When
        // attachToParent is true, addView attaches the view and needs a non-null parent.
        View root = inflater.inflate(R.layout.common_adapter_main_navigation_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainNavigationItemBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. If the icon is missing, the break happens before the
        // title is searched, and the message names iv_home_navigation_icon.
        missingId: {
            id = com.melmerio.dx2.R.id.iv_home_navigation_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = com.melmerio.dx2.R.id.tv_home_navigation_title;
            ShapeTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout, or ClassCastException is thrown
            // instead of the missing-view error.
            return new MainNavigationItemBinding((LinearLayout) rootView, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
