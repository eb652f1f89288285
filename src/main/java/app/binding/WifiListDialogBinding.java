/*
 * Exposes the RecyclerView that lists Wi-Fi networks inside a dialog whose root is a
 * ShapeLinearLayout. The layout has one required child, so bind either returns a binding holding
 * the root and that list, or throws an exception that names the list's id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melmerio.dx2.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WifiListDialogBinding implements ViewBinding {

    @NonNull public final ShapeLinearLayout rootLayout;

    @NonNull public final RecyclerView wifiList;

    public WifiListDialogBinding(@NonNull ShapeLinearLayout rootLayout,
            @NonNull RecyclerView wifiList) {
        this.rootLayout = rootLayout;
        this.wifiList = wifiList;
    }

    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WifiListDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WifiListDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. When attachToParent is true, the explicit
        // addView attaches the view and fails if parent is null.
        View root = inflater.inflate(R.layout.device_dialog_select_wifi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WifiListDialogBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the only way out through the break is a missing rv_wifi_name list
        // view, whose id is then named in the exception below.
        missingId: {
            id = com.melmerio.dx2.R.id.rv_wifi_list;
            RecyclerView wifiList = ViewBindings.findChildViewById(rootView, id);
            if (wifiList == null) {
                break missingId;
            }

            // A root that is not a ShapeLinearLayout makes this cast throw ClassCastException.
            return new WifiListDialogBinding((ShapeLinearLayout) rootView, wifiList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
