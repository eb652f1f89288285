/*
 * Binds one row of the device_adapter_bluetooth_scan_item layout: a LinearLayout root with two
 * image views and three text views. Rows are created through inflate, which always ends in bind,
 * or by calling bind on an already inflated view. bind finds the five children by ID in a fixed
 * order and throws naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;

public final class DeviceAdapterBluetoothScanItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView arrowRight;

  @NonNull
  public final AppCompatImageView deviceIcon;

  @NonNull
  public final AppCompatTextView deviceModel;

  @NonNull
  public final AppCompatTextView deviceSn;

  @NonNull
  public final AppCompatTextView scanTitle;

  /**
   * Three AppCompatTextView parameters (model, SN, title) and two AppCompatImageView parameters
   * share types. bind must pass them in this exact order, because a swap compiles and only shows
   * up as text in the wrong place.
   */
  public DeviceAdapterBluetoothScanItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView arrowRight, @NonNull AppCompatImageView deviceIcon,
      @NonNull AppCompatTextView deviceModel, @NonNull AppCompatTextView deviceSn,
      @NonNull AppCompatTextView scanTitle) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.deviceIcon = deviceIcon;
    this.deviceModel = deviceModel;
    this.deviceSn = deviceSn;
    this.scanTitle = scanTitle;
  }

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
  public static DeviceAdapterBluetoothScanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceAdapterBluetoothScanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so a given parent supplies layout params only. attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.device_adapter_bluetooth_scan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceAdapterBluetoothScanItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_arrow_right and tv_device_sn are also looked up by other bindings. Each search is
      // confined to this rootView's descendants, so the shared ID names resolve separately per
      // layout.
      id = R.id.iv_arrow_right;
      AppCompatImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      AppCompatImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_device_model;
      AppCompatTextView deviceModel = ViewBindings.findChildViewById(rootView, id);
      if (deviceModel == null) {
        break missingId;
      }

      id = R.id.tv_device_sn;
      AppCompatTextView deviceSn = ViewBindings.findChildViewById(rootView, id);
      if (deviceSn == null) {
        break missingId;
      }

      id = R.id.tv_scan_title;
      AppCompatTextView scanTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DeviceAdapterBluetoothScanItemBinding((LinearLayout) rootView, arrowRight,
          deviceIcon, deviceModel, deviceSn, scanTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
