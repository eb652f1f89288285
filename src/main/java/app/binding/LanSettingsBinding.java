/*
 * Binds the mine_activity_lan_settings layout to a RadioGroup of tabs and a TitleBar under a
 * ConstraintLayout root. inflate loads the layout, and bind resolves both children, throwing with
 * the resource name of whichever is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.hjq.bar.TitleBar;

public final class LanSettingsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RadioGroup tabGroup;

    @NonNull
    public final TitleBar titleBar;

    public LanSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull RadioGroup tabGroup,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.tabGroup = tabGroup;
        this.titleBar = titleBar;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LanSettingsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LanSettingsBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {

        // Attach is passed as false so the view returned is the inflated root. root only supplies
        // layout params, and it must be non-null when attachToRoot is true.
        View view = layoutInflater.inflate(R.layout.mine_activity_lan_settings, root, false);
        if (attachToRoot) {
            root.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static LanSettingsBinding bind(@NonNull View view) {
        // Plain nested ifs take the place of a labeled block. viewId is overwritten before each
        // lookup, so it names the failing view when the ifs fall through.
        int viewId = R.id.radio_group;
        RadioGroup tabGroup = ViewBindings.findChildViewById(view, viewId);

        if (tabGroup != null) {
            viewId = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(view, viewId);
            if (titleBar != null) {
                return new LanSettingsBinding((ConstraintLayout) view, tabGroup, titleBar);
            }
        }

        // Example: with radio_group present but title_bar absent, viewId already holds the
        // title_bar ID, so the message names title_bar.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
