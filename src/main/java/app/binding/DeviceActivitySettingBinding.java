/*
 * Binds the device_activity_setting layout, giving typed access to its LinearLayout root and
 * twenty-three child views: nine SettingBar rows, three ConstraintLayout groups, a button, a
 * checkbox, image and text views, and a ShapeView. Callers get an instance from an inflate
 * overload or from bind on an existing view. All routes end in bind, which finds every child by ID
 * in a fixed order and throws on the first one absent. Once built, the object only hands out those
 * references and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.widget.layout.SettingBar;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;

public final class DeviceActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SettingBar barAutoShutdownTime;

  @NonNull
  public final SettingBar barBatterySetting;

  @NonNull
  public final SettingBar barChargeSetting;

  @NonNull
  public final SettingBar barDeviceSpecification;

  @NonNull
  public final SettingBar barEnergySavingSetting;

  /**
   * Bound from R.id.bar_firmware_upgrade. Unlike most bar_ IDs here, it is read as a
   * ConstraintLayout rather than a SettingBar; layoutSuperCharge is the same.
   */
  @NonNull
  public final ConstraintLayout barFirmwareUpgrade;

  @NonNull
  public final SettingBar barManual;

  @NonNull
  public final SettingBar barScanShared;

  @NonNull
  public final ConstraintLayout layoutSuperCharge;

  @NonNull
  public final SettingBar barUpdateNickname;

  @NonNull
  public final SettingBar barUpsSetting;

  @NonNull
  public final AppCompatButton btnUnbind;

  @NonNull
  public final AppCompatCheckBox switchSuperCharge;

  @NonNull
  public final ShapeTextView copeText;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView firmwareUpgradeIcon;

  @NonNull
  public final AppCompatImageView superChargeIcon;

  @NonNull
  public final ConstraintLayout llDeviceSn;

  @NonNull
  public final TextView tvDeviceSn;

  @NonNull
  public final TextView firmwareUpgradeText;

  /**
   * Bound from R.id.tv_setting_title_hibernate.
   */
  @NonNull
  public final TextView hibernateTitle;

  @NonNull
  public final TextView tvSuperCharge;

  @NonNull
  public final ShapeView viewOtaUpdate;

  /**
   * Stores its arguments and checks nothing. Many parameters share a type (nine SettingBar, four
   * TextView, three ConstraintLayout, three AppCompatImageView), so a call with two of them
   * swapped still compiles but binds the wrong views. The argument order in bind must match this
   * signature.
   */
  /** Looked up by id in the constructor. */
  @NonNull
  public final TextView viewOwnerOnly;

  public DeviceActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull SettingBar autoShutdownTime, @NonNull SettingBar batterySetting,
      @NonNull SettingBar chargeSetting, @NonNull SettingBar deviceSpecification,
      @NonNull SettingBar energySavingSetting, @NonNull ConstraintLayout firmwareUpgradeLayout,
      @NonNull SettingBar manualSetting, @NonNull SettingBar scanShared,
      @NonNull ConstraintLayout superChargeLayout, @NonNull SettingBar updateNickname,
      @NonNull SettingBar upsSetting, @NonNull AppCompatButton unbindButton,
      @NonNull AppCompatCheckBox superChargeCheckBox, @NonNull ShapeTextView copeText,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView firmwareUpgradeIcon,
      @NonNull AppCompatImageView superChargeIcon, @NonNull ConstraintLayout deviceSnLayout,
      @NonNull TextView deviceSn, @NonNull TextView firmwareUpgradeText,
      @NonNull TextView hibernateTitle, @NonNull TextView superChargeText,
      @NonNull ShapeView redPoint) {
    this.rootView = rootView;
    this.barAutoShutdownTime = autoShutdownTime;
    this.barBatterySetting = batterySetting;
    this.barChargeSetting = chargeSetting;
    this.barDeviceSpecification = deviceSpecification;
    this.barEnergySavingSetting = energySavingSetting;
    this.barFirmwareUpgrade = firmwareUpgradeLayout;
    this.barManual = manualSetting;
    this.barScanShared = scanShared;
    this.layoutSuperCharge = superChargeLayout;
    this.barUpdateNickname = updateNickname;
    this.barUpsSetting = upsSetting;
    this.btnUnbind = unbindButton;
    this.switchSuperCharge = superChargeCheckBox;
    this.copeText = copeText;
    this.icon = icon;
    this.firmwareUpgradeIcon = firmwareUpgradeIcon;
    this.superChargeIcon = superChargeIcon;
    this.llDeviceSn = deviceSnLayout;
    this.tvDeviceSn = deviceSn;
    this.firmwareUpgradeText = firmwareUpgradeText;
    this.hibernateTitle = hibernateTitle;
    this.tvSuperCharge = superChargeText;
    this.viewOtaUpdate = redPoint;
    this.viewOwnerOnly = java.util.Objects.requireNonNull(rootView.findViewById(R.id.view_owner_only), "view_owner_only");
  }

  /**
   * Returns the same object as getRoot, typed as LinearLayout so callers need no cast.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, so a given parent only provides layout params.
    // Attaching is left to the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.device_activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below follows one pattern: set id, search rootView's descendants, and leave the
    // block on null. Because id is assigned first, the code after the block always reports the
    // view whose search failed. A layout lacking several views reports only the earliest in this
    // order, starting with bar_auto_shutdown_time.
    missingId: {
      id = R.id.bar_auto_shutdown_time;
      SettingBar autoShutdownTime = ViewBindings.findChildViewById(rootView, id);
      if (autoShutdownTime == null) {
        break missingId;
      }

      id = R.id.bar_battery_setting;
      SettingBar batterySetting = ViewBindings.findChildViewById(rootView, id);
      if (batterySetting == null) {
        break missingId;
      }

      id = R.id.bar_charge_setting;
      SettingBar chargeSetting = ViewBindings.findChildViewById(rootView, id);
      if (chargeSetting == null) {
        break missingId;
      }

      id = R.id.bar_device_specification;
      SettingBar deviceSpecification = ViewBindings.findChildViewById(rootView, id);
      if (deviceSpecification == null) {
        break missingId;
      }

      id = R.id.bar_energy_saving_setting;
      SettingBar energySavingSetting = ViewBindings.findChildViewById(rootView, id);
      if (energySavingSetting == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so the value is cast to ConstraintLayout at this
      // assignment. A view of another class under this ID fails with ClassCastException, not the
      // missing-view error.
      id = R.id.bar_firmware_upgrade;
      ConstraintLayout firmwareUpgradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpgradeLayout == null) {
        break missingId;
      }

      id = R.id.bar_manual;
      SettingBar manualSetting = ViewBindings.findChildViewById(rootView, id);
      if (manualSetting == null) {
        break missingId;
      }

      id = R.id.bar_scan_shared;
      SettingBar scanShared = ViewBindings.findChildViewById(rootView, id);
      if (scanShared == null) {
        break missingId;
      }

      id = R.id.bar_super_charge;
      ConstraintLayout superChargeLayout = ViewBindings.findChildViewById(rootView, id);
      if (superChargeLayout == null) {
        break missingId;
      }

      id = R.id.bar_update_nickname;
      SettingBar updateNickname = ViewBindings.findChildViewById(rootView, id);
      if (updateNickname == null) {
        break missingId;
      }

      id = R.id.bar_ups_setting;
      SettingBar upsSetting = ViewBindings.findChildViewById(rootView, id);
      if (upsSetting == null) {
        break missingId;
      }

      // From here the IDs drop the bar_ prefix. The whole sequence runs in alphabetical ID order,
      // from bar_auto_shutdown_time to view_red_point, which is also the order in which failures
      // are reported.
      id = R.id.btn_unbind;
      AppCompatButton unbindButton = ViewBindings.findChildViewById(rootView, id);
      if (unbindButton == null) {
        break missingId;
      }

      id = R.id.checkbox_super_charge;
      AppCompatCheckBox superChargeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (superChargeCheckBox == null) {
        break missingId;
      }

      id = R.id.cope_tv;
      ShapeTextView copeText = ViewBindings.findChildViewById(rootView, id);
      if (copeText == null) {
        break missingId;
      }

      // R.id.icon is a bare name. The search covers only rootView's descendants, so a view with
      // the same ID in another layout cannot be picked up.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_firmware_upgrade;
      AppCompatImageView firmwareUpgradeIcon = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpgradeIcon == null) {
        break missingId;
      }

      id = R.id.iv_super_charge;
      AppCompatImageView superChargeIcon = ViewBindings.findChildViewById(rootView, id);
      if (superChargeIcon == null) {
        break missingId;
      }

      id = R.id.ll_device_sn;
      ConstraintLayout deviceSnLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceSnLayout == null) {
        break missingId;
      }

      // tv_device_sn is looked up separately from its container ll_device_sn, and both must exist.
      // If an ID occurs more than once below the root, the first match in child order is taken.
      id = R.id.tv_device_sn;
      TextView deviceSn = ViewBindings.findChildViewById(rootView, id);
      if (deviceSn == null) {
        break missingId;
      }

      id = R.id.tv_firmware_upgrade;
      TextView firmwareUpgradeText = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpgradeText == null) {
        break missingId;
      }

      id = R.id.tv_setting_title_hibernate;
      TextView hibernateTitle = ViewBindings.findChildViewById(rootView, id);
      if (hibernateTitle == null) {
        break missingId;
      }

      id = R.id.tv_super_charge;
      TextView superChargeText = ViewBindings.findChildViewById(rootView, id);
      if (superChargeText == null) {
        break missingId;
      }

      // Last required view; reaching the constructor call means all twenty-three were found.
      id = R.id.view_red_point;
      ShapeView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order. The root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new DeviceActivitySettingBinding((LinearLayout) rootView, autoShutdownTime,
          batterySetting, chargeSetting, deviceSpecification, energySavingSetting,
          firmwareUpgradeLayout, manualSetting, scanShared, superChargeLayout, updateNickname,
          upsSetting, unbindButton, superChargeCheckBox, copeText, icon, firmwareUpgradeIcon,
          superChargeIcon, deviceSnLayout, deviceSn, firmwareUpgradeText, hibernateTitle,
          superChargeText, redPoint);
    }
    // getResourceName turns the failed ID into its full package:type/entry name, and the thrown
    // NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
