/*
 * Binds the widget_device_control_switch layout: inflate or bind finds the describe, icon and
 * title children and exposes them together with the root. Unlike the other fields, contentLayout
 * is not searched for; it is the root itself, so the two fields always refer to the same
 * ShapeLinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melmerio.dx2.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeviceControlSwitchBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final TextView describeText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ShapeLinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  public DeviceControlSwitchBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull TextView describeText, @NonNull ImageView icon,
      @NonNull ShapeLinearLayout contentLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.describeText = describeText;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  /**
   * Returns the root already typed as ShapeLinearLayout; it is the same object as getRoot and
   * contentLayout.
   */
  @NonNull
  public ShapeLinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceControlSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent only gives layout params; when attachToParent is
   * true the root is added to parent explicitly, and parent must not be null.
   */
  @NonNull
  public static DeviceControlSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_device_control_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceControlSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Checked in the order describe, icon, title; the first absent one sets id and ends the block.
    missingId: {
      id = R.id.describe;
      TextView describeText = ViewBindings.findChildViewById(rootView, id);
      if (describeText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // No id is set here, so a missing view can never be reported for contentLayout; a root of
      // another type throws ClassCastException before title is looked up.
      ShapeLinearLayout contentLayout = (ShapeLinearLayout) rootView;

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DeviceControlSwitchBinding((ShapeLinearLayout) rootView, describeText, icon,
          contentLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
