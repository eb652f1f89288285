/*
 * Holds typed references to the views of one inflated item layout so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind can
 * also be called directly on a tree inflated elsewhere; it finds each required child by ID and
 * constructs the binding. No other state is kept, and every field is fixed at construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.hjq.shape.view.ShapeTextView;

public final class ElePacketItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Always the same object as rootLayout, because bind passes the cast root view for both
     * parameters.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final AppCompatImageView deviceFaultIv;

    @NonNull
    public final View divideLine;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final ShapeTextView packEleTv;

    @NonNull
    public final LinearLayoutCompat snLl;

    @NonNull
    public final AppCompatTextView snName;

    /**
     * The parameter order differs from the field order, with constraintLayout after packEleTv, so
     * a caller building this by hand must follow the parameter list.
     */
    public ElePacketItemBinding(@NonNull ConstraintLayout rootLayout,
                                 @NonNull AppCompatImageView deviceFaultIv, @NonNull View divideLine,
                                 @NonNull AppCompatImageView icon, @NonNull ShapeTextView packEleTv,
                                 @NonNull ConstraintLayout constraintLayout,
                                 @NonNull LinearLayoutCompat snLl, @NonNull AppCompatTextView snName) {
        this.rootLayout = rootLayout;
        this.deviceFaultIv = deviceFaultIv;
        this.divideLine = divideLine;
        this.icon = icon;
        this.packEleTv = packEleTv;
        this.constraintLayout = constraintLayout;
        this.snLl = snLl;
        this.snName = snName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ElePacketItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElePacketItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater give the root layout parameters from it, while
        // false keeps the root detached so attachment is decided just below.
        View root = inflater.inflate(R.layout.ele_packet_item, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; the one-argument overload always
            // passes null with false, so it never reaches this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElePacketItemBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress and is left unchanged by a break, so the
        // exception names the first missing view. For example, if icon is absent, the fault icon
        // and divider have already been found and id is still R.id.icon at the break.
        int id;
        missingId: {
            id = R.id.device_fault_iv;
            AppCompatImageView deviceFaultIv = ViewBindings.findChildViewById(rootView, id);
            if (deviceFaultIv == null) {
                break missingId;
            }

            id = R.id.divide_line;
            View divideLine = ViewBindings.findChildViewById(rootView, id);
            if (divideLine == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.pack_ele_tv;
            ShapeTextView packEleTv = ViewBindings.findChildViewById(rootView, id);
            if (packEleTv == null) {
                break missingId;
            }

            // The root is cast without a check, so bind needs a ConstraintLayout root or throws
            // ClassCastException; the four lookups before this run first, so a missing one of
            // those views is reported instead.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.sn_ll;
            LinearLayoutCompat snLl = ViewBindings.findChildViewById(rootView, id);
            if (snLl == null) {
                break missingId;
            }

            id = R.id.sn_name;
            AppCompatTextView snName = ViewBindings.findChildViewById(rootView, id);
            if (snName == null) {
                break missingId;
            }

            return new ElePacketItemBinding((ConstraintLayout) rootView, deviceFaultIv, divideLine,
                    icon, packEleTv, constraintLayout, snLl, snName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
