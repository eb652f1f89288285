/*
 * Gives typed access to one Wi-Fi list row: a check icon, the network name text, and a divider
 * view, all under a ConstraintLayout root. inflate creates the row from its layout and hands it to
 * bind. bind looks up each child by id and fails as a whole if any child is absent, so a binding
 * that is returned always has all three fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melmerio.dx2.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WifiItemBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootLayout;

    @NonNull public final AppCompatImageView checkIcon;

    @NonNull public final AppCompatTextView wifiName;

    @NonNull public final View line;

    public WifiItemBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView checkIcon, @NonNull AppCompatTextView wifiName,
            @NonNull View line) {
        this.rootLayout = rootLayout;
        this.checkIcon = checkIcon;
        this.wifiName = wifiName;
        this.line = line;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WifiItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WifiItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only to resolve layout params and is told not to attach.
        // The manual addView below does the attaching, so a null parent with attachToParent true
        // fails there.
        View root = inflater.inflate(R.layout.device_adapter_select_wifi_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WifiItemBinding bind(@NonNull View rootView) {
        int id;
        // On a break, id is left on the lookup that failed. For example, if the check icon is
        // found but tv_wifi_name is not, the message names tv_wifi_name and view_line is never
        // searched.
        missingId: {
            id = com.melmerio.dx2.R.id.iv_check_icon;
            AppCompatImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon == null) {
                break missingId;
            }

            id = com.melmerio.dx2.R.id.tv_wifi_name;
            AppCompatTextView wifiName = ViewBindings.findChildViewById(rootView, id);
            if (wifiName == null) {
                break missingId;
            }

            id = com.melmerio.dx2.R.id.view_line;
            // The field is typed as a plain View, so a view of any class with this id satisfies
            // the lookup.
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new WifiItemBinding((ConstraintLayout) rootView, checkIcon, wifiName, line);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
