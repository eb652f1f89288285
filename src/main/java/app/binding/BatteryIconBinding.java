/*
 * Holds the three parts of a battery icon widget under a ConstraintLayout root: a plain View for
 * the fill level, and two ShapeViews for the terminal point and the outline. inflate creates the
 * widget from its layout and passes it to bind. bind looks up the parts in the order progress,
 * point, stroke. The binding only stores references and sets no values on them, so whoever holds
 * it controls how the fill is shown.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melmerio.dx2.R;
import com.hjq.shape.view.ShapeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BatteryIconBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootLayout;

    @NonNull public final View progress;

    @NonNull public final ShapeView point;

    @NonNull public final ShapeView stroke;

    public BatteryIconBinding(@NonNull ConstraintLayout rootLayout, @NonNull View progress,
            @NonNull ShapeView point, @NonNull ShapeView stroke) {
        this.rootLayout = rootLayout;
        this.progress = progress;
        this.point = point;
        this.stroke = stroke;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BatteryIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BatteryIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only affects layout params. A true
        // attachToParent then calls addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.widget_battery_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BatteryIconBinding bind(@NonNull View rootView) {
        int id;
        // After any break, id still holds the id that was not found. For example, if the progress
        // and point views exist but view_battery_stroke does not, the message names
        // view_battery_stroke.
        missingId: {
            id = com.melmerio.dx2.R.id.view_battery_electricity_progress;
            // The progress field is typed as a plain View, so any view class with this id is
            // accepted.
            View progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = com.melmerio.dx2.R.id.view_battery_point;
            ShapeView point = ViewBindings.findChildViewById(rootView, id);
            if (point == null) {
                break missingId;
            }

            id = com.melmerio.dx2.R.id.view_battery_stroke;
            ShapeView stroke = ViewBindings.findChildViewById(rootView, id);
            if (stroke == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new BatteryIconBinding((ConstraintLayout) rootView, progress, point, stroke);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
