/*
 * Binds the firmware-upgrade layout's ten required child views, a button, an icon, five text views
 * and three containers (one a ShapeLinearLayout), to final fields on a LinearLayout root. inflate
 * builds the layout and delegates to bind; bind resolves every child by ID in the order the fields
 * are declared and either returns a fully populated binding or throws naming the first absent ID.
 * Fields are assigned only in the constructor and are final, so holders can read them at any time
 * without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class FirmwareUpgradeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnUpdate;

  @NonNull
  public final ImageView ivUpgradeState;

  @NonNull
  public final LinearLayout updateContentLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ShapeLinearLayout llUpdateTips;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvUpdateStatus;

  @NonNull
  public final TextView tvVersionHint;

  /** Looked up by id in the constructor. */
  @NonNull
  public final TextView tvUpdateContentTitle;

  public FirmwareUpgradeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnUpdate, @NonNull ImageView ivUpdateIcon,
      @NonNull LinearLayout llUpdateLog, @NonNull LinearLayout llUpdateProgress,
      @NonNull ShapeLinearLayout llUpdateTips, @NonNull TextView tvLocationVersion,
      @NonNull TextView tvUpdateLog, @NonNull TextView tvUpdateProgress,
      @NonNull TextView tvUpdateStatus, @NonNull TextView tvVersionHint) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.ivUpgradeState = ivUpdateIcon;
    this.updateContentLayout = llUpdateLog;
    this.progressLayout = llUpdateProgress;
    this.llUpdateTips = llUpdateTips;
    this.tvCurrentVersion = tvLocationVersion;
    this.tvUpdateContent = tvUpdateLog;
    this.tvProgress = tvUpdateProgress;
    this.tvUpdateStatus = tvUpdateStatus;
    this.tvVersionHint = tvVersionHint;
    this.tvUpdateContentTitle = java.util.Objects.requireNonNull(rootView.findViewById(R.id.tv_update_content_title), "tv_update_content_title");
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout passed to the constructor, the view a host attaches or
    // displays.
    return rootView;
  }

  @NonNull
  public static FirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added to it just below when attachToParent
    // is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.device_activity_firmware_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // With ten lookups in sequence, a layout lacking both ll_update_tips and tv_update_log reports
    // ll_update_tips, the fifth checked, since the break skips every later lookup.
    missingId: {
      id = R.id.btn_update;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.iv_update_ic;
      ImageView ivUpdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateIcon == null) {
        break missingId;
      }

      id = R.id.ll_update_log;
      LinearLayout llUpdateLog = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateLog == null) {
        break missingId;
      }

      id = R.id.ll_update_progress;
      LinearLayout llUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateProgress == null) {
        break missingId;
      }

      id = R.id.ll_update_tips;
      // findChildViewById is generic, so the declared type here decides the cast; a view with this
      // ID that is not a ShapeLinearLayout fails with ClassCastException on this assignment.
      ShapeLinearLayout llUpdateTips = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateTips == null) {
        break missingId;
      }

      id = R.id.tv_location_version;
      TextView tvLocationVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationVersion == null) {
        break missingId;
      }

      id = R.id.tv_update_log;
      TextView tvUpdateLog = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateLog == null) {
        break missingId;
      }

      id = R.id.tv_update_progress;
      TextView tvUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateProgress == null) {
        break missingId;
      }

      id = R.id.tv_update_status;
      TextView tvUpdateStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateStatus == null) {
        break missingId;
      }

      id = R.id.tv_version_hint;
      TextView tvVersionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionHint == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails here with
      // ClassCastException.
      return new FirmwareUpgradeBinding((LinearLayout) rootView, btnUpdate, ivUpdateIcon,
          llUpdateLog, llUpdateProgress, llUpdateTips, tvLocationVersion, tvUpdateLog,
          tvUpdateProgress, tvUpdateStatus, tvVersionHint);
    }
    // Reached only via a break; getResourceName renders the stored ID as its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
