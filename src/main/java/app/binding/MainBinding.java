/*
 * Binds the common_activity_main layout to a navigation RecyclerView and a NoScrollViewPager under
 * a LinearLayout root. inflate loads the layout, and bind looks up the two children in order,
 * throwing with the missing one's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.widget.layout.NoScrollViewPager;

public final class MainBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView navigationList;

    @NonNull
    public final NoScrollViewPager homePager;

    public MainBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView navigationList,
            @NonNull NoScrollViewPager homePager) {
        this.rootView = rootView;
        this.navigationList = navigationList;
        this.homePager = homePager;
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
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout root because attach is false. attachToParent true then
        // adds the view manually and needs a non-null parent.
        View root = inflater.inflate(R.layout.common_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves the missing view's ID for the error.
        missingId: {
            id = R.id.rv_home_navigation;
            RecyclerView navigationList = ViewBindings.findChildViewById(rootView, id);
            if (navigationList != null) {
                id = R.id.vp_home_pager;
                NoScrollViewPager homePager = ViewBindings.findChildViewById(rootView, id);
                if (homePager != null) {
                    // The cast requires the layout root to be a LinearLayout.
                    return new MainBinding((LinearLayout) rootView, navigationList, homePager);
                }
                break missingId;
            }
            break missingId;
        }
        // Example: with rv_home_navigation found but vp_home_pager absent, the second check fails
        // and the message names vp_home_pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
