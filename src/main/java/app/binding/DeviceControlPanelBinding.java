/*
 * Holds typed references to every view the device control panel layout requires, so callers reach
 * them through fields instead of repeated lookups. Control runs from either inflate overload into
 * bind. bind looks up each child by resource ID in a fixed order and stops at the first absent
 * one. Otherwise it passes all of them, with the root, to the constructor. The resulting object
 * never changes: each of its 44 fields is final and assigned exactly once. getRoot hands back the
 * same root view that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.jackery.widget.DeviceControlSwitch;
import com.melmerio.jackery.widget.DeviceElectricityPanelView;
import com.melmerio.jackery.widget.PanelBleConnectHintView;
import com.melmerio.jackery.widget.PanelStatusHintView;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

/**
 * Implements ViewBinding so code that only knows that interface can still obtain the root view
 * through getRoot.
 */
public final class DeviceControlPanelBinding implements ViewBinding {
  /**
   * The layout's root. bind casts the view it is given to this type, so binding a tree whose root
   * is another class fails with a ClassCastException instead of returning.
   */
  @NonNull
  public final ShapeConstraintLayout rootLayout;

  @NonNull
  public final AppCompatCheckBox lightHighCheck;

  @NonNull
  public final AppCompatCheckBox lightLowCheck;

  @NonNull
  public final AppCompatCheckBox lightSosCheck;

  /**
   * Looked up independently of radioInput and radioOutput; this class keeps no link between them
   * and sets no checked state.
   */
  @NonNull
  public final RadioGroup groupSwitch;

  @NonNull
  public final AppCompatImageView ivAlertFault;

  @NonNull
  public final AppCompatImageView ivAlertHighTemperature;

  @NonNull
  public final AppCompatImageView ivAlertLowTemperature;

  @NonNull
  public final AppCompatImageView ivConfigNet;

  @NonNull
  public final AppCompatImageView ivConnectBle;

  @NonNull
  public final AppCompatImageView ivConnectOffline;

  @NonNull
  public final AppCompatImageView ivConnectWifi;

  @NonNull
  public final AppCompatImageView ivDeviceBg;

  @NonNull
  public final AppCompatImageView ivInputTypeAc;

  @NonNull
  public final AppCompatImageView ivInputTypeCar;

  @NonNull
  public final AppCompatImageView ivInputTypeMttp;

  @NonNull
  public final AppCompatImageView ivLowPower;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final ConstraintLayout layoutDeviceInput;

  @NonNull
  public final ConstraintLayout layoutDeviceOutput;

  @NonNull
  public final ShapeLinearLayout layoutInputControl;

  @NonNull
  public final ShapeLinearLayout layoutOutputControl;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llOutput;

  @NonNull
  public final LinearLayout llTopSetting;

  @NonNull
  public final AppCompatRadioButton radioInput;

  @NonNull
  public final AppCompatRadioButton radioOutput;

  /**
   * The five switches are plain references; nothing here attaches listeners or reads their state,
   * so all toggling behaviour comes from whoever holds the binding.
   */
  @NonNull
  public final DeviceControlSwitch switchInputAc;

  @NonNull
  public final DeviceControlSwitch switchInputDc;

  @NonNull
  public final DeviceControlSwitch switchOutputAc;

  @NonNull
  public final DeviceControlSwitch switchOutputDcCar;

  @NonNull
  public final DeviceControlSwitch switchOutputDcUsb;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShapeTextView tvAcps;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvInputText;

  @NonNull
  public final TextView tvInputTime;

  @NonNull
  public final TextView tvOutput;

  @NonNull
  public final TextView tvOutputText;

  @NonNull
  public final TextView tvOutputTime;

  @NonNull
  public final ShapeTextView tvOutputVoltageHertz;

  @NonNull
  public final PanelBleConnectHintView viewBleConnectHint;

  @NonNull
  public final DeviceElectricityPanelView viewElectricityPanel;

  @NonNull
  public final PanelStatusHintView viewStatusHint;

  /**
   * Stores the arguments exactly as given, with no null checks. The NonNull annotations only
   * inform lint and callers, so calling this directly with null leaves a field null despite its
   * annotation. Many neighbouring parameters share a type, so a swapped argument order here or in
   * bind would still compile and silently bind the wrong view.
   */
  public DeviceControlPanelBinding(@NonNull ShapeConstraintLayout rootLayout,
      @NonNull AppCompatCheckBox lightHighCheck, @NonNull AppCompatCheckBox lightLowCheck,
      @NonNull AppCompatCheckBox lightSosCheck, @NonNull RadioGroup groupSwitch,
      @NonNull AppCompatImageView ivAlertFault, @NonNull AppCompatImageView ivAlertHighTemperature,
      @NonNull AppCompatImageView ivAlertLowTemperature, @NonNull AppCompatImageView ivConfigNet,
      @NonNull AppCompatImageView ivConnectBle, @NonNull AppCompatImageView ivConnectOffline,
      @NonNull AppCompatImageView ivConnectWifi, @NonNull AppCompatImageView ivDeviceBg,
      @NonNull AppCompatImageView ivInputTypeAc, @NonNull AppCompatImageView ivInputTypeCar,
      @NonNull AppCompatImageView ivInputTypeMttp, @NonNull AppCompatImageView ivLowPower,
      @NonNull AppCompatImageView ivSetting, @NonNull ConstraintLayout layoutDeviceInput,
      @NonNull ConstraintLayout layoutDeviceOutput, @NonNull ShapeLinearLayout layoutInputControl,
      @NonNull ShapeLinearLayout layoutOutputControl, @NonNull LinearLayout llInput,
      @NonNull LinearLayout llOutput, @NonNull LinearLayout llTopSetting,
      @NonNull AppCompatRadioButton radioInput, @NonNull AppCompatRadioButton radioOutput,
      @NonNull DeviceControlSwitch switchInputAc, @NonNull DeviceControlSwitch switchInputDc,
      @NonNull DeviceControlSwitch switchOutputAc, @NonNull DeviceControlSwitch switchOutputDcCar,
      @NonNull DeviceControlSwitch switchOutputDcUsb, @NonNull TitleBar titleBar,
      @NonNull ShapeTextView tvAcps, @NonNull TextView tvInput, @NonNull TextView tvInputText,
      @NonNull TextView tvInputTime, @NonNull TextView tvOutput, @NonNull TextView tvOutputText,
      @NonNull TextView tvOutputTime, @NonNull ShapeTextView tvOutputVoltageHertz,
      @NonNull PanelBleConnectHintView viewBleConnectHint,
      @NonNull DeviceElectricityPanelView viewElectricityPanel,
      @NonNull PanelStatusHintView viewStatusHint) {
    this.rootLayout = rootLayout;
    // Assignment order has no effect; only the pairing of each parameter with its same-named field
    // matters.
    this.lightHighCheck = lightHighCheck;
    this.lightLowCheck = lightLowCheck;
    this.lightSosCheck = lightSosCheck;
    this.groupSwitch = groupSwitch;
    this.ivAlertFault = ivAlertFault;
    this.ivAlertHighTemperature = ivAlertHighTemperature;
    this.ivAlertLowTemperature = ivAlertLowTemperature;
    this.ivConfigNet = ivConfigNet;
    this.ivConnectBle = ivConnectBle;
    this.ivConnectOffline = ivConnectOffline;
    this.ivConnectWifi = ivConnectWifi;
    this.ivDeviceBg = ivDeviceBg;
    this.ivInputTypeAc = ivInputTypeAc;
    this.ivInputTypeCar = ivInputTypeCar;
    this.ivInputTypeMttp = ivInputTypeMttp;
    this.ivLowPower = ivLowPower;
    this.ivSetting = ivSetting;
    this.layoutDeviceInput = layoutDeviceInput;
    this.layoutDeviceOutput = layoutDeviceOutput;
    this.layoutInputControl = layoutInputControl;
    this.layoutOutputControl = layoutOutputControl;
    this.llInput = llInput;
    this.llOutput = llOutput;
    this.llTopSetting = llTopSetting;
    this.radioInput = radioInput;
    this.radioOutput = radioOutput;
    this.switchInputAc = switchInputAc;
    this.switchInputDc = switchInputDc;
    this.switchOutputAc = switchOutputAc;
    this.switchOutputDcCar = switchOutputDcCar;
    this.switchOutputDcUsb = switchOutputDcUsb;
    this.titleBar = titleBar;
    this.tvAcps = tvAcps;
    this.tvInput = tvInput;
    this.tvInputText = tvInputText;
    this.tvInputTime = tvInputTime;
    this.tvOutput = tvOutput;
    this.tvOutputText = tvOutputText;
    this.tvOutputTime = tvOutputTime;
    this.tvOutputVoltageHertz = tvOutputVoltageHertz;
    this.viewBleConnectHint = viewBleConnectHint;
    this.viewElectricityPanel = viewElectricityPanel;
    this.viewStatusHint = viewStatusHint;
  }

  /**
   * Returns the very view passed to bind, narrowing the View type declared by ViewBinding to
   * ShapeConstraintLayout.
   */
  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes cannot be turned into LayoutParams,
   * and the view is left unattached for the caller to add.
   */
  @NonNull
  public static DeviceControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent may be null only when attachToParent is false. Otherwise parent.addView
   * throws a NullPointerException after inflation has already happened.
   */
  @NonNull
  public static DeviceControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attachment is wanted. With true, inflate would return the
    // parent instead of the new root, and bind would then search and cast the wrong view. The
    // parent is still passed so the root receives LayoutParams matching it.
    View root = inflater.inflate(R.layout.device_activity_control_panel, parent, false);
    if (attachToParent) {
      // Attachment happens before bind runs, so if a required child is missing, the root is
      // already in the parent when bind throws.
      parent.addView(root);
    }
    // The required-view checks run on every inflate, so a layout lacking any ID fails here at
    // first use rather than later at a field access.
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one from inflate, and requires all 43 children plus a
   * ShapeConstraintLayout root. ViewBindings.findChildViewById searches the views below rootView,
   * so rootView itself is never matched by ID, and a root that is not a ViewGroup yields no
   * children at all.
   */
  @NonNull
  public static DeviceControlPanelBinding bind(@NonNull View rootView) {
    // Every child is required; the first one not found is reported by its resource name.
    int id;
    // The labeled block gives failure a single exit. Each null check breaks out with id still
    // holding the ID that failed, and only a complete run reaches the return inside the block.
    missingId: {
      // Lookups run in this fixed order and the first absent view ends the scan, so when several
      // are missing only the earliest is reported. For example, if check_light_low and tv_input
      // are both absent, the exception names check_light_low.
      id = R.id.check_light_high;
      // The generic result is assigned to the declared type, so a view with this ID but an
      // incompatible class throws ClassCastException here rather than being reported as missing.
      AppCompatCheckBox lightHighCheck = ViewBindings.findChildViewById(rootView, id);
      if (lightHighCheck == null) {
        break missingId;
      }

      id = R.id.check_light_low;
      AppCompatCheckBox lightLowCheck = ViewBindings.findChildViewById(rootView, id);
      if (lightLowCheck == null) {
        break missingId;
      }

      id = R.id.check_light_sos;
      AppCompatCheckBox lightSosCheck = ViewBindings.findChildViewById(rootView, id);
      if (lightSosCheck == null) {
        break missingId;
      }

      id = R.id.group_switch;
      RadioGroup groupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupSwitch == null) {
        break missingId;
      }

      id = R.id.iv_alert_fault;
      AppCompatImageView ivAlertFault = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertFault == null) {
        break missingId;
      }

      id = R.id.iv_alert_high_temperature;
      AppCompatImageView ivAlertHighTemperature = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertHighTemperature == null) {
        break missingId;
      }

      id = R.id.iv_alert_low_temperature;
      AppCompatImageView ivAlertLowTemperature = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertLowTemperature == null) {
        break missingId;
      }

      id = R.id.iv_config_net;
      AppCompatImageView ivConfigNet = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigNet == null) {
        break missingId;
      }

      id = R.id.iv_connect_ble;
      AppCompatImageView ivConnectBle = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectBle == null) {
        break missingId;
      }

      id = R.id.iv_connect_offline;
      AppCompatImageView ivConnectOffline = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectOffline == null) {
        break missingId;
      }

      id = R.id.iv_connect_wifi;
      AppCompatImageView ivConnectWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectWifi == null) {
        break missingId;
      }

      id = R.id.iv_device_bg;
      AppCompatImageView ivDeviceBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceBg == null) {
        break missingId;
      }

      id = R.id.iv_input_type_ac;
      AppCompatImageView ivInputTypeAc = ViewBindings.findChildViewById(rootView, id);
      if (ivInputTypeAc == null) {
        break missingId;
      }

      id = R.id.iv_input_type_car;
      AppCompatImageView ivInputTypeCar = ViewBindings.findChildViewById(rootView, id);
      if (ivInputTypeCar == null) {
        break missingId;
      }

      id = R.id.iv_input_type_mttp;
      AppCompatImageView ivInputTypeMttp = ViewBindings.findChildViewById(rootView, id);
      if (ivInputTypeMttp == null) {
        break missingId;
      }

      id = R.id.iv_low_power;
      AppCompatImageView ivLowPower = ViewBindings.findChildViewById(rootView, id);
      if (ivLowPower == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      // Every lookup searches the whole tree below rootView, so moving a view into a different
      // container in the layout does not affect binding as long as its ID stays unique. With
      // duplicates, the first match found in traversal wins.
      id = R.id.layout_device_input;
      ConstraintLayout layoutDeviceInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceInput == null) {
        break missingId;
      }

      id = R.id.layout_device_output;
      ConstraintLayout layoutDeviceOutput = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceOutput == null) {
        break missingId;
      }

      id = R.id.layout_input_control;
      ShapeLinearLayout layoutInputControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputControl == null) {
        break missingId;
      }

      id = R.id.layout_output_control;
      ShapeLinearLayout layoutOutputControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutOutputControl == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.ll_output;
      LinearLayout llOutput = ViewBindings.findChildViewById(rootView, id);
      if (llOutput == null) {
        break missingId;
      }

      id = R.id.ll_top_setting;
      LinearLayout llTopSetting = ViewBindings.findChildViewById(rootView, id);
      if (llTopSetting == null) {
        break missingId;
      }

      id = R.id.radio_input;
      AppCompatRadioButton radioInput = ViewBindings.findChildViewById(rootView, id);
      if (radioInput == null) {
        break missingId;
      }

      id = R.id.radio_output;
      AppCompatRadioButton radioOutput = ViewBindings.findChildViewById(rootView, id);
      if (radioOutput == null) {
        break missingId;
      }

      id = R.id.switch_input_ac;
      DeviceControlSwitch switchInputAc = ViewBindings.findChildViewById(rootView, id);
      if (switchInputAc == null) {
        break missingId;
      }

      id = R.id.switch_input_dc;
      DeviceControlSwitch switchInputDc = ViewBindings.findChildViewById(rootView, id);
      if (switchInputDc == null) {
        break missingId;
      }

      id = R.id.switch_output_ac;
      DeviceControlSwitch switchOutputAc = ViewBindings.findChildViewById(rootView, id);
      if (switchOutputAc == null) {
        break missingId;
      }

      id = R.id.switch_output_dc_car;
      DeviceControlSwitch switchOutputDcCar = ViewBindings.findChildViewById(rootView, id);
      if (switchOutputDcCar == null) {
        break missingId;
      }

      id = R.id.switch_output_dc_usb;
      DeviceControlSwitch switchOutputDcUsb = ViewBindings.findChildViewById(rootView, id);
      if (switchOutputDcUsb == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_acps;
      ShapeTextView tvAcps = ViewBindings.findChildViewById(rootView, id);
      if (tvAcps == null) {
        break missingId;
      }

      id = R.id.tv_input;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_input_text;
      TextView tvInputText = ViewBindings.findChildViewById(rootView, id);
      if (tvInputText == null) {
        break missingId;
      }

      id = R.id.tv_input_time;
      TextView tvInputTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTime == null) {
        break missingId;
      }

      id = R.id.tv_output;
      TextView tvOutput = ViewBindings.findChildViewById(rootView, id);
      if (tvOutput == null) {
        break missingId;
      }

      id = R.id.tv_output_text;
      TextView tvOutputText = ViewBindings.findChildViewById(rootView, id);
      if (tvOutputText == null) {
        break missingId;
      }

      id = R.id.tv_output_time;
      TextView tvOutputTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOutputTime == null) {
        break missingId;
      }

      id = R.id.tv_output_voltage_hertz;
      ShapeTextView tvOutputVoltageHertz = ViewBindings.findChildViewById(rootView, id);
      if (tvOutputVoltageHertz == null) {
        break missingId;
      }

      id = R.id.view_ble_connect_hint;
      PanelBleConnectHintView viewBleConnectHint = ViewBindings.findChildViewById(rootView, id);
      if (viewBleConnectHint == null) {
        break missingId;
      }

      id = R.id.view_electricity_panel;
      DeviceElectricityPanelView viewElectricityPanel = ViewBindings.findChildViewById(rootView, id);
      if (viewElectricityPanel == null) {
        break missingId;
      }

      // This is the last check. Passing it means all 43 IDs were found and each assignment matched
      // its declared type.
      id = R.id.view_status_hint;
      PanelStatusHintView viewStatusHint = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusHint == null) {
        break missingId;
      }

      // The root cast happens only after every child is found. A tree with both a wrong root type
      // and a missing child therefore reports the missing child, not a ClassCastException.
      // Arguments must follow the constructor's parameter order exactly.
      return new DeviceControlPanelBinding((ShapeConstraintLayout) rootView, lightHighCheck,
          lightLowCheck, lightSosCheck, groupSwitch, ivAlertFault, ivAlertHighTemperature,
          ivAlertLowTemperature, ivConfigNet, ivConnectBle, ivConnectOffline, ivConnectWifi,
          ivDeviceBg, ivInputTypeAc, ivInputTypeCar, ivInputTypeMttp, ivLowPower, ivSetting,
          layoutDeviceInput, layoutDeviceOutput, layoutInputControl, layoutOutputControl, llInput,
          llOutput, llTopSetting, radioInput, radioOutput, switchInputAc, switchInputDc,
          switchOutputAc, switchOutputDcCar, switchOutputDcUsb, titleBar, tvAcps, tvInput,
          tvInputText, tvInputTime, tvOutput, tvOutputText, tvOutputTime, tvOutputVoltageHertz,
          viewBleConnectHint, viewElectricityPanel, viewStatusHint);
    }
    // Reached only through a break, with id still holding the failed lookup's ID. getResourceName
    // turns that ID into package:type/entry form, ending in id/check_light_sos when that check box
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every caller of bind or inflate gets either a fully
    // populated binding or none. If rootView is not a ViewGroup, no child is found and the message
    // names check_light_high.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
