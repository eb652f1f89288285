/*
 * Binds the widget_device_electricity_panel_3000pro_view layout, whose ConstraintLayout root holds
 * a guideline, a device image, a battery layout, a ring background, three text views, a battery
 * icon view and a battery ring progress view. inflate builds the tree, and bind resolves all nine
 * children by id in a fixed order before the constructor runs. Callers then update the panel
 * through the public fields; nothing here sets text or state on the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melmerio.dx2.R;
import com.melmerio.jackery.widget.BatteryIconView;
import com.melmerio.jackery.widget.BatteryRingProgressView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each instance points at one inflated tree; another tree needs another bind call.
 */
public final class ElectricityPanel3000proViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The guideline is a required lookup like the visible views, so a layout without it fails to
   * bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView deviceIcon;

  @NonNull
  public final LinearLayout batteryLayout;

  @NonNull
  public final AppCompatImageView ringBackground;

  @NonNull
  public final AppCompatTextView currentElecText;

  @NonNull
  public final TextView remainingElecText;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final BatteryIconView batteryIconView;

  @NonNull
  public final BatteryRingProgressView batteryRingView;

  public ElectricityPanel3000proViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatImageView deviceIcon,
      @NonNull LinearLayout batteryLayout, @NonNull AppCompatImageView ringBackground,
      @NonNull AppCompatTextView currentElecText, @NonNull TextView remainingElecText,
      @NonNull TextView temperatureText, @NonNull BatteryIconView batteryIconView,
      @NonNull BatteryRingProgressView batteryRingView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.deviceIcon = deviceIcon;
    this.batteryLayout = batteryLayout;
    this.ringBackground = ringBackground;
    this.currentElecText = currentElecText;
    this.remainingElecText = remainingElecText;
    this.temperatureText = temperatureText;
    this.batteryIconView = batteryIconView;
    this.batteryRingView = batteryRingView;
  }

  /**
   * Returns the same rootView as getRoot, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Creates the panel detached, with no parent supplying layout params.
   */
  @NonNull
  public static ElectricityPanel3000proViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectricityPanel3000proViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the root is added to parent below only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_device_electricity_panel_3000pro_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectricityPanel3000proViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Nine ids are checked one by one; for example, if ll_battery and tv_temperature are both
    // missing, the chain stops at ll_battery and that name is reported.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_device_merge;
      AppCompatImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.ll_battery;
      LinearLayout batteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.power_ring_bg;
      AppCompatImageView ringBackground = ViewBindings.findChildViewById(rootView, id);
      if (ringBackground == null) {
        break missingId;
      }

      id = R.id.tv_current_elec_text;
      AppCompatTextView currentElecText = ViewBindings.findChildViewById(rootView, id);
      if (currentElecText == null) {
        break missingId;
      }

      id = R.id.tv_electricity_remaining;
      TextView remainingElecText = ViewBindings.findChildViewById(rootView, id);
      if (remainingElecText == null) {
        break missingId;
      }

      // Assigned as a plain TextView, so any TextView subclass with this id passes, while a view
      // of another type throws ClassCastException on assignment.
      id = R.id.tv_temperature;
      TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = R.id.view_battery_icon;
      BatteryIconView batteryIconView = ViewBindings.findChildViewById(rootView, id);
      if (batteryIconView == null) {
        break missingId;
      }

      id = R.id.view_battery_ring_progress;
      BatteryRingProgressView batteryRingView = ViewBindings.findChildViewById(rootView, id);
      if (batteryRingView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ElectricityPanel3000proViewBinding((ConstraintLayout) rootView, guideline,
          deviceIcon, batteryLayout, ringBackground, currentElecText, remainingElecText,
          temperatureText, batteryIconView, batteryRingView);
    }
    // id holds the first unmatched id; its resource name forms the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
