/*
 * Inflates the panel_activity_portable layout and keeps typed references to its root and to fifty
 * views inside it, so callers use fields instead of calling findViewById. Both inflate overloads
 * end in bind, which looks up every view by id in a fixed order and builds an instance only when
 * all of them are found. The first absent id stops the lookups and is reported as a
 * NullPointerException that carries that id's resource name. Each field is final and points into
 * the one view tree that getRoot returns, so holding the binding also keeps every one of those
 * views reachable.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.jackery.widget.DeviceControlSwitch;
import com.melmerio.jackery.widget.DeviceElectricityPanel3000ProView;
import com.melmerio.jackery.widget.DeviceScreenRadioButton;
import com.melmerio.jackery.widget.DeviceScreenRadioGroup;
import com.melmerio.jackery.widget.PanelBleConnectHintView;
import com.melmerio.jackery.widget.PanelStatusHintView;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;

public final class PanelActivityPortableBinding implements ViewBinding {
  /**
   * The layout's top view, kept with its concrete ShapeConstraintLayout type. When the instance
   * comes from bind, this is the same object that was passed to bind, cast to that type.
   */
  @NonNull
  public final ShapeConstraintLayout rootView;

  /**
   * Every field below is final and assigned once, in the constructor. When the instance comes from
   * bind, each field has already passed a null check, so code that reads these fields needs no
   * null guards of its own. Removing or renaming any of these ids in the layout makes bind throw,
   * even for views that are rarely used.
   */
  @NonNull
  public final DeviceControlSwitch switchLight2;

  @NonNull
  public final DeviceControlSwitch switchLight1;

  @NonNull
  public final DeviceControlSwitch switchLight3;

  @NonNull
  public final RecyclerView rvBatteryPack;

  @NonNull
  public final ShapeLinearLayout layoutBatteryPack;

  @NonNull
  public final DeviceScreenRadioGroup rgScreenControl;

  @NonNull
  public final AppCompatImageView ivFault;

  @NonNull
  public final AppCompatImageView ivTemperatureAlert;

  @NonNull
  public final AppCompatImageView ivParallel;

  @NonNull
  public final AppCompatImageView viewClickSetting;

  @NonNull
  public final AppCompatImageView ivConnectBle;

  @NonNull
  public final AppCompatImageView ivConnectWifi;

  @NonNull
  public final AppCompatImageView ivAcInput;

  @NonNull
  public final AppCompatImageView ivCarInput;

  @NonNull
  public final AppCompatImageView ivSolarInput;

  @NonNull
  public final AppCompatImageView ivEnergySaving;

  @NonNull
  public final AppCompatImageView ivParallelPort;

  @NonNull
  public final AppCompatImageView ivScheduledTasks;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final AppCompatImageView ivSolarVoltage;

  @NonNull
  public final AppCompatImageView ivUps;

  @NonNull
  public final ShapeConstraintLayout layoutDeviceInput;

  @NonNull
  public final ShapeConstraintLayout layoutDeviceOutput;

  @NonNull
  public final ShapeLinearLayout layoutExtra;

  @NonNull
  public final ShapeLinearLayout layoutAlt;

  @NonNull
  public final ShapeLinearLayout layoutStandard;

  /**
   * Typed as a plain ConstraintLayout, unlike the shape layouts around it, so only
   * ConstraintLayout members are reachable through this field without a cast.
   */
  @NonNull
  public final ConstraintLayout layoutTitleBar;

  @NonNull
  public final LinearLayout llOutput;

  /**
   * Declared in the order 0, 120, 2, which follows the string order of their id names rather than
   * numeric order. The constructor parameters and the final call in bind use the same order, so
   * the three must be kept in step.
   */
  @NonNull
  public final DeviceScreenRadioButton radioScreenControl0;

  @NonNull
  public final DeviceScreenRadioButton radioScreenControl120;

  @NonNull
  public final DeviceScreenRadioButton radioScreenControl2;

  @NonNull
  public final ShapeLinearLayout screenLl;

  @NonNull
  public final DeviceControlSwitch switchAcOutput;

  /**
   * Bound through its own id, switch_output_ac_copy, so it is a separate view from switchOutputAc.
   * bind fails if either id is absent.
   */
  @NonNull
  public final DeviceControlSwitch switchAcOutputAlt;

  @NonNull
  public final DeviceControlSwitch switchDcOutput;

  @NonNull
  public final DeviceControlSwitch switchCarOutput;

  @NonNull
  public final DeviceControlSwitch switchUsbOutput;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  /**
   * Plain TextView fields: any TextView subclass in the layout with these ids also satisfies the
   * lookup, because the cast in bind only requires TextView.
   */
  @NonNull
  public final TextView tvInputPower;

  @NonNull
  public final TextView tvInputText;

  @NonNull
  public final TextView tvInputTime;

  @NonNull
  public final TextView tvOutputPower;

  @NonNull
  public final TextView tvOutputText;

  @NonNull
  public final TextView tvOutputTime;

  @NonNull
  public final ShapeTextView tvAcInfo;

  @NonNull
  public final PanelBleConnectHintView viewNetworkGuide;

  @NonNull
  public final DeviceElectricityPanel3000ProView electricityPanel;

  @NonNull
  public final ShapeView viewOtaHint;

  @NonNull
  public final PanelStatusHintView viewLoading;

  /** Looked up by id in the constructor. */
  @NonNull
  public final TextView viewOffline;

  /** Looked up by id in the constructor. */
  @NonNull
  public final PanelStatusHintView viewConfiguring;

  /** Looked up by id in the constructor. */
  @NonNull
  public final AppCompatImageView ivAcBypass;

  public PanelActivityPortableBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull DeviceControlSwitch checkLightHigh, @NonNull DeviceControlSwitch checkLightLow,
      @NonNull DeviceControlSwitch checkLightSos, @NonNull RecyclerView elePacketList,
      @NonNull ShapeLinearLayout elePacketLl, @NonNull DeviceScreenRadioGroup groupScreen,
      @NonNull AppCompatImageView ivAlertFault, @NonNull AppCompatImageView ivAlertTemperature,
      @NonNull AppCompatImageView ivBoxStatus, @NonNull AppCompatImageView ivConfigNet,
      @NonNull AppCompatImageView ivConnectBle, @NonNull AppCompatImageView ivConnectWifi,
      @NonNull AppCompatImageView ivInputTypeAc, @NonNull AppCompatImageView ivInputTypeCar,
      @NonNull AppCompatImageView ivInputTypeMttp, @NonNull AppCompatImageView ivLowPower,
      @NonNull AppCompatImageView ivParallelPort, @NonNull AppCompatImageView ivScheduledTasks,
      @NonNull AppCompatImageView ivSetting, @NonNull AppCompatImageView ivSolarVoltage,
      @NonNull AppCompatImageView ivUps, @NonNull ShapeConstraintLayout layoutDeviceInput,
      @NonNull ShapeConstraintLayout layoutDeviceOutput,
      @NonNull ShapeLinearLayout layoutLightControl,
      @NonNull ShapeLinearLayout layoutOutputOverall,
      @NonNull ShapeLinearLayout layoutOutputSeparate, @NonNull ConstraintLayout layoutTitleBar,
      @NonNull LinearLayout llOutput, @NonNull DeviceScreenRadioButton radioScreenControl0,
      @NonNull DeviceScreenRadioButton radioScreenControl120,
      @NonNull DeviceScreenRadioButton radioScreenControl2,
      @NonNull ShapeLinearLayout screenLl, @NonNull DeviceControlSwitch switchOutputAc,
      @NonNull DeviceControlSwitch switchOutputAcCopy,
      @NonNull DeviceControlSwitch switchOutputDc,
      @NonNull DeviceControlSwitch switchOutputDcCar,
      @NonNull DeviceControlSwitch switchOutputDcUsb, @NonNull TitleBar titleBar,
      @NonNull AppCompatTextView tvDeviceName, @NonNull TextView tvInput,
      @NonNull TextView tvInputText, @NonNull TextView tvInputTime, @NonNull TextView tvOutput,
      @NonNull TextView tvOutputText, @NonNull TextView tvOutputTime,
      @NonNull ShapeTextView tvOutputVoltageHertz,
      @NonNull PanelBleConnectHintView viewBleConnectHint,
      @NonNull DeviceElectricityPanel3000ProView viewElectricityPanel,
      @NonNull ShapeView viewRedPoint, @NonNull PanelStatusHintView viewStatusHint) {
    this.rootView = rootView;
    this.switchLight2 = checkLightHigh;
    this.switchLight1 = checkLightLow;
    this.switchLight3 = checkLightSos;
    this.rvBatteryPack = elePacketList;
    this.layoutBatteryPack = elePacketLl;
    this.rgScreenControl = groupScreen;
    this.ivFault = ivAlertFault;
    this.ivTemperatureAlert = ivAlertTemperature;
    this.ivParallel = ivBoxStatus;
    this.viewClickSetting = ivConfigNet;
    this.ivConnectBle = ivConnectBle;
    this.ivConnectWifi = ivConnectWifi;
    this.ivAcInput = ivInputTypeAc;
    this.ivCarInput = ivInputTypeCar;
    this.ivSolarInput = ivInputTypeMttp;
    this.ivEnergySaving = ivLowPower;
    this.ivParallelPort = ivParallelPort;
    this.ivScheduledTasks = ivScheduledTasks;
    this.ivSetting = ivSetting;
    this.ivSolarVoltage = ivSolarVoltage;
    this.ivUps = ivUps;
    this.layoutDeviceInput = layoutDeviceInput;
    this.layoutDeviceOutput = layoutDeviceOutput;
    this.layoutExtra = layoutLightControl;
    this.layoutAlt = layoutOutputOverall;
    this.layoutStandard = layoutOutputSeparate;
    this.layoutTitleBar = layoutTitleBar;
    this.llOutput = llOutput;
    this.radioScreenControl0 = radioScreenControl0;
    this.radioScreenControl120 = radioScreenControl120;
    this.radioScreenControl2 = radioScreenControl2;
    this.screenLl = screenLl;
    this.switchAcOutput = switchOutputAc;
    this.switchAcOutputAlt = switchOutputAcCopy;
    this.switchDcOutput = switchOutputDc;
    this.switchCarOutput = switchOutputDcCar;
    this.switchUsbOutput = switchOutputDcUsb;
    this.titleBar = titleBar;
    this.tvDeviceName = tvDeviceName;
    this.tvInputPower = tvInput;
    this.tvInputText = tvInputText;
    this.tvInputTime = tvInputTime;
    this.tvOutputPower = tvOutput;
    this.tvOutputText = tvOutputText;
    this.tvOutputTime = tvOutputTime;
    this.tvAcInfo = tvOutputVoltageHertz;
    this.viewNetworkGuide = viewBleConnectHint;
    this.electricityPanel = viewElectricityPanel;
    this.viewOtaHint = viewRedPoint;
    this.viewLoading = viewStatusHint;
    this.viewOffline = java.util.Objects.requireNonNull(rootView.findViewById(R.id.view_offline), "view_offline");
    this.viewConfiguring = java.util.Objects.requireNonNull(rootView.findViewById(R.id.view_configuring), "view_configuring");
    this.ivAcBypass = java.util.Objects.requireNonNull(rootView.findViewById(R.id.iv_ac_bypass), "iv_ac_bypass");
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to ShapeConstraintLayout, which Java allows for
   * an overriding method. Callers get the same object that was stored as rootView, with no cast
   * needed.
   */
  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With a null parent, the inflater has no parent to
   * build LayoutParams from, so the root's layout_ attributes are not applied until the view is
   * added to a parent with params of its own.
   */
  @NonNull
  public static PanelActivityPortableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelActivityPortableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than parent, and that root is what bind needs. A non-null parent still lets the inflater
    // build LayoutParams for the root from its layout_ attributes.
    View root = inflater.inflate(R.layout.panel_activity_portable, parent, false);
    // Attaching happens here, after inflation. When attachToParent is true, parent must be
    // non-null because addView is called on it. The root is added before bind runs, so if a view
    // is missing it stays attached to parent even though the exception propagates.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root that was inflated elsewhere. rootView must be the layout's top view and a
   * ShapeConstraintLayout, because the final step casts it and would throw ClassCastException
   * otherwise. Every id is searched for under rootView.
   */
  @NonNull
  public static PanelActivityPortableBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // The labelled block serves as a single exit for failure. Any null result breaks out with id
    // still holding the failed lookup, and success returns from inside the block, so the code
    // after it runs only when a view is missing.
    missingId: {
      // Lookups run in a fixed order and stop at the first absent view. For example, if
      // check_light_high and iv_ups were both absent, only check_light_high would be reported, and
      // the later ids would not be checked at all.
      id = R.id.check_light_high;
      // The declared type on the left sets the generic result type of findChildViewById. A view
      // that has this id but the wrong class makes the implicit cast throw ClassCastException
      // rather than yield null, so it never reaches the missingId path.
      DeviceControlSwitch checkLightHigh = ViewBindings.findChildViewById(rootView, id);
      if (checkLightHigh == null) {
        break missingId;
      }

      id = R.id.check_light_low;
      DeviceControlSwitch checkLightLow = ViewBindings.findChildViewById(rootView, id);
      if (checkLightLow == null) {
        break missingId;
      }

      id = R.id.check_light_sos;
      DeviceControlSwitch checkLightSos = ViewBindings.findChildViewById(rootView, id);
      if (checkLightSos == null) {
        break missingId;
      }

      id = R.id.ele_packet_list;
      RecyclerView elePacketList = ViewBindings.findChildViewById(rootView, id);
      if (elePacketList == null) {
        break missingId;
      }

      id = R.id.ele_packet_ll;
      ShapeLinearLayout elePacketLl = ViewBindings.findChildViewById(rootView, id);
      if (elePacketLl == null) {
        break missingId;
      }

      id = R.id.group_screen;
      DeviceScreenRadioGroup groupScreen = ViewBindings.findChildViewById(rootView, id);
      if (groupScreen == null) {
        break missingId;
      }

      id = R.id.iv_alert_fault;
      AppCompatImageView ivAlertFault = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertFault == null) {
        break missingId;
      }

      id = R.id.iv_alert_temperature;
      AppCompatImageView ivAlertTemperature = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertTemperature == null) {
        break missingId;
      }

      id = R.id.iv_box_status;
      AppCompatImageView ivBoxStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivBoxStatus == null) {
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

      id = R.id.iv_connect_wifi;
      AppCompatImageView ivConnectWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectWifi == null) {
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

      id = R.id.iv_parallel_port;
      AppCompatImageView ivParallelPort = ViewBindings.findChildViewById(rootView, id);
      if (ivParallelPort == null) {
        break missingId;
      }

      id = R.id.iv_scheduled_tasks;
      AppCompatImageView ivScheduledTasks = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduledTasks == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_solar_voltage;
      AppCompatImageView ivSolarVoltage = ViewBindings.findChildViewById(rootView, id);
      if (ivSolarVoltage == null) {
        break missingId;
      }

      id = R.id.iv_ups;
      AppCompatImageView ivUps = ViewBindings.findChildViewById(rootView, id);
      if (ivUps == null) {
        break missingId;
      }

      id = R.id.layout_device_input;
      ShapeConstraintLayout layoutDeviceInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceInput == null) {
        break missingId;
      }

      id = R.id.layout_device_output;
      ShapeConstraintLayout layoutDeviceOutput = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceOutput == null) {
        break missingId;
      }

      id = R.id.layout_light_control;
      ShapeLinearLayout layoutLightControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutLightControl == null) {
        break missingId;
      }

      id = R.id.layout_output_overall;
      ShapeLinearLayout layoutOutputOverall = ViewBindings.findChildViewById(rootView, id);
      if (layoutOutputOverall == null) {
        break missingId;
      }

      id = R.id.layout_output_separate;
      ShapeLinearLayout layoutOutputSeparate = ViewBindings.findChildViewById(rootView, id);
      if (layoutOutputSeparate == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      ConstraintLayout layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_output;
      LinearLayout llOutput = ViewBindings.findChildViewById(rootView, id);
      if (llOutput == null) {
        break missingId;
      }

      id = R.id.radio_screen_control_0;
      DeviceScreenRadioButton radioScreenControl0 = ViewBindings.findChildViewById(rootView, id);
      if (radioScreenControl0 == null) {
        break missingId;
      }

      id = R.id.radio_screen_control_120;
      DeviceScreenRadioButton radioScreenControl120 = ViewBindings.findChildViewById(rootView, id);
      if (radioScreenControl120 == null) {
        break missingId;
      }

      id = R.id.radio_screen_control_2;
      DeviceScreenRadioButton radioScreenControl2 = ViewBindings.findChildViewById(rootView, id);
      if (radioScreenControl2 == null) {
        break missingId;
      }

      id = R.id.screen_ll;
      ShapeLinearLayout screenLl = ViewBindings.findChildViewById(rootView, id);
      if (screenLl == null) {
        break missingId;
      }

      id = R.id.switch_output_ac;
      DeviceControlSwitch switchOutputAc = ViewBindings.findChildViewById(rootView, id);
      if (switchOutputAc == null) {
        break missingId;
      }

      id = R.id.switch_output_ac_copy;
      DeviceControlSwitch switchOutputAcCopy = ViewBindings.findChildViewById(rootView, id);
      if (switchOutputAcCopy == null) {
        break missingId;
      }

      id = R.id.switch_output_dc;
      DeviceControlSwitch switchOutputDc = ViewBindings.findChildViewById(rootView, id);
      if (switchOutputDc == null) {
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

      id = R.id.tv_device_name;
      AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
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
      DeviceElectricityPanel3000ProView viewElectricityPanel = ViewBindings.findChildViewById(rootView, id);
      if (viewElectricityPanel == null) {
        break missingId;
      }

      id = R.id.view_red_point;
      ShapeView viewRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewRedPoint == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all fifty views were found and
      // none was null.
      id = R.id.view_status_hint;
      PanelStatusHintView viewStatusHint = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusHint == null) {
        break missingId;
      }

      // Passes the views in the constructor's parameter order. Several of them share a type, for
      // example five DeviceControlSwitch values in a row, so swapping two would still compile but
      // would wire the wrong view to a field.
      return new PanelActivityPortableBinding((ShapeConstraintLayout) rootView, checkLightHigh,
          checkLightLow, checkLightSos, elePacketList, elePacketLl, groupScreen, ivAlertFault,
          ivAlertTemperature, ivBoxStatus, ivConfigNet, ivConnectBle, ivConnectWifi, ivInputTypeAc,
          ivInputTypeCar, ivInputTypeMttp, ivLowPower, ivParallelPort, ivScheduledTasks, ivSetting,
          ivSolarVoltage, ivUps, layoutDeviceInput, layoutDeviceOutput, layoutLightControl,
          layoutOutputOverall, layoutOutputSeparate, layoutTitleBar, llOutput, radioScreenControl0,
          radioScreenControl120, radioScreenControl2, screenLl, switchOutputAc, switchOutputAcCopy,
          switchOutputDc, switchOutputDcCar, switchOutputDcUsb, titleBar, tvDeviceName, tvInput,
          tvInputText, tvInputTime, tvOutput, tvOutputText, tvOutputTime, tvOutputVoltageHertz,
          viewBleConnectHint, viewElectricityPanel, viewRedPoint, viewStatusHint);
    }
    // Turns the numeric id left by the failed lookup into its resource name, in the
    // package:id/entry form. For a missing iv_setting, the message ends with id/iv_setting, which
    // is easier to match to the layout than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means bind never hands out a partly filled
    // instance. Both inflate overloads pass the exception on to their callers unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
