/*
 * Wraps a layout whose root is a ShapeRecyclerView. The same view is exposed twice, once as the
 * root and once as recyclerView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melmerio.dx2.R;
import com.hjq.shape.layout.ShapeRecyclerView;
import androidx.viewbinding.ViewBinding;

public final class AlbumDialogBinding implements ViewBinding {

    @NonNull public final ShapeRecyclerView rootRecyclerView;

    @NonNull public final ShapeRecyclerView recyclerView;

    public AlbumDialogBinding(@NonNull ShapeRecyclerView rootRecyclerView,
            @NonNull ShapeRecyclerView recyclerView) {
        this.rootRecyclerView = rootRecyclerView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ShapeRecyclerView getRoot() {
        return rootRecyclerView;
    }

    @NonNull
    public static AlbumDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlbumDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches on its own. Attaching is done by addView only when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.common_dialog_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumDialogBinding bind(@NonNull View rootView) {
        // Rejects a null root explicitly, since the @NonNull annotation does not stop a null at
        // runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both fields receive this one reference, so changes through either field act on the same
        // view. With no child lookup, a missing-id error cannot occur; only a wrong root type
        // fails, with ClassCastException.
        ShapeRecyclerView rootRecyclerView = (ShapeRecyclerView) rootView;
        return new AlbumDialogBinding(rootRecyclerView, rootRecyclerView);
    }
}
