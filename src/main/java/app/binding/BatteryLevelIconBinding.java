/*
 * Wraps a layout that consists of one AppCompatImageView, exposing it as the root with nothing
 * else to resolve.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melmerio.dx2.R;
import androidx.viewbinding.ViewBinding;

public final class BatteryLevelIconBinding implements ViewBinding {

    @NonNull public final AppCompatImageView rootLayout;

    public BatteryLevelIconBinding(@NonNull AppCompatImageView rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public AppCompatImageView getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BatteryLevelIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BatteryLevelIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params. attachToParent true leads to addView on
        // parent, so parent must not be null then.
        View root = inflater.inflate(R.layout.widget_battery_level_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BatteryLevelIconBinding bind(@NonNull View rootView) {
        // The parameter is annotated @NonNull, but nothing enforces that, so null is rejected here
        // with the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not an AppCompatImageView.
        return new BatteryLevelIconBinding((AppCompatImageView) rootView);
    }
}
