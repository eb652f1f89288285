/*
 * Binds the root of a panel layout and six required children to final fields: two image views, two
 * text views and two battery widgets. inflate builds the tree detached and optionally adds it to a
 * parent before delegating to bind. bind performs the lookups in a fixed order and stops at the
 * first absent ID. Callers keep the returned object and read the fields, none of which change
 * after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.jackery.widget.BatteryIconView;
import com.melmerio.jackery.widget.BatteryRingProgressView;

public final class DeviceElectricityPanelBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView deviceMergeIv;

    @NonNull
    public final AppCompatImageView powerRingBgIv;

    @NonNull
    public final TextView tvElectricityRemaining;

    @NonNull
    public final TextView tvTemperature;

    @NonNull
    public final BatteryIconView viewBatteryIcon;

    @NonNull
    public final BatteryRingProgressView viewBatteryRingProgress;

    /**
     * All seven references are stored as given and none is checked here; only bind guarantees they
     * are non-null and come from the same tree.
     */
    public DeviceElectricityPanelBinding(@NonNull ConstraintLayout rootLayout,
                                          @NonNull AppCompatImageView deviceMergeIv,
                                          @NonNull AppCompatImageView powerRingBgIv,
                                          @NonNull TextView tvElectricityRemaining,
                                          @NonNull TextView tvTemperature,
                                          @NonNull BatteryIconView viewBatteryIcon,
                                          @NonNull BatteryRingProgressView viewBatteryRingProgress) {
        this.rootLayout = rootLayout;
        this.deviceMergeIv = deviceMergeIv;
        this.powerRingBgIv = powerRingBgIv;
        this.tvElectricityRemaining = tvElectricityRemaining;
        this.tvTemperature = tvTemperature;
        this.viewBatteryIcon = viewBatteryIcon;
        this.viewBatteryRingProgress = viewBatteryRingProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DeviceElectricityPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached tree with no parent to supply layout parameters, so the caller must
        // add it to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceElectricityPanelBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot true the inflater would return the parent rather than the panel root,
        // so attachment is done by hand below and the panel root always reaches bind.
        View root = inflater.inflate(R.layout.widget_device_electricity_panel_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceElectricityPanelBinding bind(@NonNull View rootView) {
        // Records which ID is being searched, and the message below names it after a break. For
        // example, a layout lacking the temperature text passes the first three lookups and then
        // reports tv_temperature.
        int id;
        missingId: {
            id = R.id.iv_device_merge;
            AppCompatImageView deviceMergeIv = ViewBindings.findChildViewById(rootView, id);
            if (deviceMergeIv == null) {
                break missingId;
            }

            id = R.id.power_ring_bg;
            AppCompatImageView powerRingBgIv = ViewBindings.findChildViewById(rootView, id);
            if (powerRingBgIv == null) {
                break missingId;
            }

            id = R.id.tv_electricity_remaining;
            TextView tvElectricityRemaining = ViewBindings.findChildViewById(rootView, id);
            if (tvElectricityRemaining == null) {
                break missingId;
            }

            id = R.id.tv_temperature;
            TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvTemperature == null) {
                break missingId;
            }

            id = R.id.view_battery_icon;
            BatteryIconView viewBatteryIcon = ViewBindings.findChildViewById(rootView, id);
            if (viewBatteryIcon == null) {
                break missingId;
            }

            id = R.id.view_battery_ring_progress;
            BatteryRingProgressView viewBatteryRingProgress = ViewBindings.findChildViewById(rootView, id);
            if (viewBatteryRingProgress == null) {
                break missingId;
            }

            // Reached only when all six lookups returned views; the root is cast to
            // ConstraintLayout here, after the lookups, so a wrong root type throws
            // ClassCastException only once every child is present.
            return new DeviceElectricityPanelBinding((ConstraintLayout) rootView, deviceMergeIv,
                    powerRingBgIv, tvElectricityRemaining, tvTemperature, viewBatteryIcon,
                    viewBatteryRingProgress);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so the
        // NullPointerException message is readable in crash logs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
