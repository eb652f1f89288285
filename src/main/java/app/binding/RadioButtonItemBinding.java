/*
 * Wraps a layout whose root is a single AppCompatRadioButton, so there are no children to look up
 * and the binding exposes only that root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melmerio.dx2.R;
import androidx.viewbinding.ViewBinding;

public final class RadioButtonItemBinding implements ViewBinding {

    @NonNull public final AppCompatRadioButton rootLayout;

    public RadioButtonItemBinding(@NonNull AppCompatRadioButton rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public AppCompatRadioButton getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RadioButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RadioButtonItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params here. Attaching is done by addView, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.radio_button_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioButtonItemBinding bind(@NonNull View rootView) {
        // @NonNull is only an annotation, so null is checked at runtime and reported with the
        // parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root view is not an AppCompatRadioButton.
        return new RadioButtonItemBinding((AppCompatRadioButton) rootView);
    }
}
