/*
 * Wraps a layout whose root is itself an image view, so rootView and imageView both refer to the
 * same AppCompatImageView. inflate loads common_image_layout and hands the view to bind, which
 * casts it and builds the holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.melmerio.dx2.R;

public final class CommonImageBinding implements ViewBinding {

    @NonNull
    public final AppCompatImageView rootView;

    @NonNull
    public final AppCompatImageView imageView;

    public CommonImageBinding(@NonNull AppCompatImageView rootView,
            @NonNull AppCompatImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @NonNull
    public AppCompatImageView getImageRoot() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the inflater return the layout root rather than the
        // parent, so bind can cast it. The parent only supplies layout params, and it must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.common_image_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonImageBinding bind(@NonNull View rootView) {
        // A null root fails here with a message naming the parameter, before the cast below; any
        // root that is not an AppCompatImageView fails at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout's root view is the image itself.
        AppCompatImageView beaImageView = (AppCompatImageView)rootView;
        return new CommonImageBinding(beaImageView, beaImageView);
    }
}
