/*
 * Binds the common_activity_image_select layout, exposing a floating add button, a status layout
 * used for hints, and the image RecyclerView, all under a LinearLayout root. inflate loads the
 * layout and passes its root to bind, which resolves the three children in order and throws naming
 * the first missing ID.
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
import com.melmerio.jackery.widget.common.StatusLayout;
import com.melmerio.widget.view.FloatActionButton;

public final class ActivityImageSelectBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FloatActionButton addButton;

    @NonNull
    public final StatusLayout hintLayout;

    @NonNull
    public final RecyclerView imageList;

    public ActivityImageSelectBinding(@NonNull LinearLayout rootView,
            @NonNull FloatActionButton addButton,
            @NonNull StatusLayout hintLayout,
            @NonNull RecyclerView imageList) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.hintLayout = hintLayout;
        this.imageList = imageList;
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
    public static ActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout root. Attaching happens by
        // hand afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.common_activity_image_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImageSelectBinding bind(@NonNull View rootView) {
        // Each step records its ID before searching, so a break leaves id pointing at the view
        // that was not found.
        int id;
        missingId: {
            id = R.id.fab_image_select_floating;
            FloatActionButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton != null) {
                id = R.id.hl_image_select_hint;
                StatusLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
                if (hintLayout != null) {
                    id = R.id.rv_image_select_list;
                    RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
                    if (imageList != null) {
                        // The root must be a LinearLayout for this cast to succeed.
                        return new ActivityImageSelectBinding((LinearLayout) rootView, addButton,
                                hintLayout, imageList);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // For example, a layout lacking rv_image_select_list gets past the first two lookups, then
        // breaks with id set to that list's ID, and the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
