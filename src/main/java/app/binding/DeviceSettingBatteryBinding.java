/*
 * Holds typed references to the views of the device_activity_setting_battery layout: two radio
 * buttons, an image view, three ShapeViews with title and hint texts, and a ConstraintLayout. The
 * inflate methods build the tree from the layout and pass the root to bind. bind finds the
 * thirteen required children in a fixed order and builds the binding with the root cast to
 * LinearLayout, or throws naming the first child it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melmerio.dx2.R;
import com.hjq.shape.view.ShapeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Once bind returns, every field is non-null and all of them belong to the tree under rootView.
 */
public final class DeviceSettingBatteryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBatterySettingGif;

  @NonNull
  public final ConstraintLayout layoutStartChargeHint;

  @NonNull
  public final RadioButton radioFull;

  @NonNull
  public final RadioButton radioSave;

  @NonNull
  public final AppCompatTextView tvStartChargeHint;

  @NonNull
  public final AppCompatTextView tvStartChargeTitle;

  @NonNull
  public final AppCompatTextView tvStopChargeHint;

  @NonNull
  public final AppCompatTextView tvStopChargeTitle;

  @NonNull
  public final AppCompatTextView tvStopOutputHint;

  @NonNull
  public final AppCompatTextView tvStopOutputTitle;

  @NonNull
  public final ShapeView viewStartCharge;

  @NonNull
  public final ShapeView viewStopCharge;

  @NonNull
  public final ShapeView viewStopOutput;

  /**
   * Takes the views as given and keeps them; the constructor never checks for null, since bind
   * does that before calling it.
   */
  public DeviceSettingBatteryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBatterySettingGif,
      @NonNull ConstraintLayout layoutStartChargeHint, @NonNull RadioButton radioFull,
      @NonNull RadioButton radioSave, @NonNull AppCompatTextView tvStartChargeHint,
      @NonNull AppCompatTextView tvStartChargeTitle, @NonNull AppCompatTextView tvStopChargeHint,
      @NonNull AppCompatTextView tvStopChargeTitle, @NonNull AppCompatTextView tvStopOutputHint,
      @NonNull AppCompatTextView tvStopOutputTitle, @NonNull ShapeView viewStartCharge,
      @NonNull ShapeView viewStopCharge, @NonNull ShapeView viewStopOutput) {
    this.rootView = rootView;
    this.ivBatterySettingGif = ivBatterySettingGif;
    this.layoutStartChargeHint = layoutStartChargeHint;
    this.radioFull = radioFull;
    this.radioSave = radioSave;
    this.tvStartChargeHint = tvStartChargeHint;
    this.tvStartChargeTitle = tvStartChargeTitle;
    this.tvStopChargeHint = tvStopChargeHint;
    this.tvStopChargeTitle = tvStopChargeTitle;
    this.tvStopOutputHint = tvStopOutputHint;
    this.tvStopOutputTitle = tvStopOutputTitle;
    this.viewStartCharge = viewStartCharge;
    this.viewStopCharge = viewStopCharge;
    this.viewStopOutput = viewStopOutput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSettingBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so layout attributes on the root that need a
    // container are not applied until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSettingBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left off during inflation so the layout's root, not parent, is returned and
    // bound.
    View root = inflater.inflate(R.layout.device_activity_setting_battery, parent, false);
    // Requires a non-null parent; when attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before binding, so a failed bind leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static DeviceSettingBatteryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // Any failed lookup breaks out of this block to the throw after it, with id still set to the
    // id that failed. Order matters: if radio_full and view_stop_output are both absent, only
    // radio_full is reported.
    missingId: {
      id = R.id.iv_battery_setting_gif;
      AppCompatImageView ivBatterySettingGif = ViewBindings.findChildViewById(rootView, id);
      if (ivBatterySettingGif == null) {
        break missingId;
      }

      id = R.id.layout_start_charge_hint;
      ConstraintLayout layoutStartChargeHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartChargeHint == null) {
        break missingId;
      }

      // radioFull and radioSave are looked up separately by their own ids, and each must be
      // present for the binding to be built.
      id = R.id.radio_full;
      RadioButton radioFull = ViewBindings.findChildViewById(rootView, id);
      if (radioFull == null) {
        break missingId;
      }

      id = R.id.radio_save;
      RadioButton radioSave = ViewBindings.findChildViewById(rootView, id);
      if (radioSave == null) {
        break missingId;
      }

      id = R.id.tv_start_charge_hint;
      AppCompatTextView tvStartChargeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStartChargeHint == null) {
        break missingId;
      }

      id = R.id.tv_start_charge_title;
      AppCompatTextView tvStartChargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartChargeTitle == null) {
        break missingId;
      }

      id = R.id.tv_stop_charge_hint;
      AppCompatTextView tvStopChargeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStopChargeHint == null) {
        break missingId;
      }

      id = R.id.tv_stop_charge_title;
      AppCompatTextView tvStopChargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStopChargeTitle == null) {
        break missingId;
      }

      id = R.id.tv_stop_output_hint;
      AppCompatTextView tvStopOutputHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStopOutputHint == null) {
        break missingId;
      }

      id = R.id.tv_stop_output_title;
      AppCompatTextView tvStopOutputTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStopOutputTitle == null) {
        break missingId;
      }

      id = R.id.view_start_charge;
      ShapeView viewStartCharge = ViewBindings.findChildViewById(rootView, id);
      if (viewStartCharge == null) {
        break missingId;
      }

      id = R.id.view_stop_charge;
      ShapeView viewStopCharge = ViewBindings.findChildViewById(rootView, id);
      if (viewStopCharge == null) {
        break missingId;
      }

      id = R.id.view_stop_output;
      ShapeView viewStopOutput = ViewBindings.findChildViewById(rootView, id);
      if (viewStopOutput == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise,
      // for example when bind is given the root of another layout.
      return new DeviceSettingBatteryBinding((LinearLayout) rootView, ivBatterySettingGif,
          layoutStartChargeHint, radioFull, radioSave, tvStartChargeHint, tvStartChargeTitle,
          tvStopChargeHint, tvStopChargeTitle, tvStopOutputHint, tvStopOutputTitle, viewStartCharge,
          viewStopCharge, viewStopOutput);
    }
    // getResourceName gives the full resource name of the missing id for the message, and throws
    // Resources.NotFoundException if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
