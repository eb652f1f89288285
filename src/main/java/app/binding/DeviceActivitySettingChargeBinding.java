/*
 * Binds the device_activity_setting_charge layout: a LinearLayout root holding an image view and
 * two RadioButtons. Every inflate path ends in bind, which resolves the three children by ID and
 * throws naming the first absent one. A returned instance therefore always has all three.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;

public final class DeviceActivitySettingChargeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView chargeGif;

  @NonNull
  public final RadioButton fastRadio;

  @NonNull
  public final RadioButton muteRadio;

  /**
   * Stores its arguments without checks. fastRadio and muteRadio share a type, so swapping them in
   * a call compiles but binds each field to the other button.
   */
  public DeviceActivitySettingChargeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chargeGif, @NonNull RadioButton fastRadio,
      @NonNull RadioButton muteRadio) {
    this.rootView = rootView;
    this.chargeGif = chargeGif;
    this.fastRadio = fastRadio;
    this.muteRadio = muteRadio;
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
  public static DeviceActivitySettingChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySettingChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. The addView below attaches the view when asked and needs a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.device_activity_setting_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivitySettingChargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_charge_setting_gif;
      AppCompatImageView chargeGif = ViewBindings.findChildViewById(rootView, id);
      if (chargeGif == null) {
        break missingId;
      }

      // Lookups run in the order iv_charge_setting_gif, radio_fast, radio_mute. With several views
      // absent, the error names the earliest of these.
      id = R.id.radio_fast;
      RadioButton fastRadio = ViewBindings.findChildViewById(rootView, id);
      if (fastRadio == null) {
        break missingId;
      }

      id = R.id.radio_mute;
      RadioButton muteRadio = ViewBindings.findChildViewById(rootView, id);
      if (muteRadio == null) {
        break missingId;
      }

      return new DeviceActivitySettingChargeBinding((LinearLayout) rootView, chargeGif, fastRadio,
          muteRadio);
    }
    // The name comes from the ID left in id by the step that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
