/*
 * Exposes the three text entries of a bottom photo dialog (cancel, photo album and shoot) under a
 * ShapeLinearLayout root. inflate builds the dialog content and calls bind. bind finds the three
 * TextViews in that order and returns a binding only when all are present. The binding does not
 * attach click handling, so whoever holds it must wire up the three entries.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melmerio.dx2.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotoDialogBinding implements ViewBinding {

    @NonNull public final ShapeLinearLayout rootLayout;

    @NonNull public final TextView cancel;

    @NonNull public final TextView photoAlbum;

    @NonNull public final TextView shoot;

    public PhotoDialogBinding(@NonNull ShapeLinearLayout rootLayout, @NonNull TextView cancel,
            @NonNull TextView photoAlbum, @NonNull TextView shoot) {
        this.rootLayout = rootLayout;
        this.cancel = cancel;
        this.photoAlbum = photoAlbum;
        this.shoot = shoot;
    }

    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PhotoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent for layout params without attaching. addView then attaches
        // the view if requested, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_bottom_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoDialogBinding bind(@NonNull View rootView) {
        int id;
        // id follows each lookup, so if tv_cancel is found but tv_photo_album is not, the break
        // leaves id on tv_photo_album and tv_shoot is never searched.
        missingId: {
            id = com.melmerio.dx2.R.id.tv_cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = com.melmerio.dx2.R.id.tv_photo_album;
            TextView photoAlbum = ViewBindings.findChildViewById(rootView, id);
            if (photoAlbum == null) {
                break missingId;
            }

            id = com.melmerio.dx2.R.id.tv_shoot;
            TextView shoot = ViewBindings.findChildViewById(rootView, id);
            if (shoot == null) {
                break missingId;
            }

            // A root that is not a ShapeLinearLayout throws ClassCastException here.
            return new PhotoDialogBinding((ShapeLinearLayout) rootView, cancel, photoAlbum, shoot);
        }
        // The exception carries the resource name of the first view that was not found, not its
        // numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
