/*
 * Holds typed references to the views of the device_activity_select_wifi layout, so callers can
 * reach each control without repeated id lookups. The inflate methods build the view tree from
 * that layout, add it to a parent if asked, and hand the root to bind. bind finds every required
 * child by id and passes them, with the root cast to ConstraintLayout, to the constructor. All
 * references are final and set once, so each binding describes exactly one inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melmerio.dx2.R;
import com.melmerio.widget.view.PasswordEditText;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Once an instance exists, every field refers to a view in the same tree, because bind throws
 * before construction if any required lookup fails.
 */
public final class DeviceSelectWifiBinding implements ViewBinding {
  /**
   * This is the object that was passed to bind, typed as the layout's root container; getRoot
   * returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btWifi;

  @NonNull
  public final AppCompatButton btnNextStep;

  @NonNull
  public final PasswordEditText etWifiPassword;

  @NonNull
  public final AppCompatTextView listTitle;

  @NonNull
  public final AppCompatTextView loadTv;

  @NonNull
  public final AppCompatTextView noDataTv;

  @NonNull
  public final AppCompatCheckBox passCb;

  @NonNull
  public final LinearLayoutCompat passLl;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView refreshBt;

  @NonNull
  public final LinearLayoutCompat refreshLl;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShapeLinearLayout titleWifiList;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvWifiBottom;

  @NonNull
  public final AppCompatTextView tvWifiUuid;

  @NonNull
  public final LinearLayoutCompat wifiList;

  @NonNull
  public final ShapeLinearLayout wifiNameLl;

  /**
   * Stores the references without checking them. The non-null guarantee comes only from bind, so a
   * direct call with nulls builds a binding that breaks its own annotations.
   */
  public DeviceSelectWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btWifi, @NonNull AppCompatButton btnNextStep,
      @NonNull PasswordEditText etWifiPassword, @NonNull AppCompatTextView listTitle,
      @NonNull AppCompatTextView loadTv, @NonNull AppCompatTextView noDataTv,
      @NonNull AppCompatCheckBox passCb, @NonNull LinearLayoutCompat passLl,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView refreshBt,
      @NonNull LinearLayoutCompat refreshLl, @NonNull TitleBar titleBar,
      @NonNull ShapeLinearLayout titleWifiList, @NonNull AppCompatTextView tvDeviceName,
      @NonNull AppCompatTextView tvHint, @NonNull AppCompatTextView tvWifiBottom,
      @NonNull AppCompatTextView tvWifiUuid, @NonNull LinearLayoutCompat wifiList,
      @NonNull ShapeLinearLayout wifiNameLl) {
    this.rootView = rootView;
    this.btWifi = btWifi;
    this.btnNextStep = btnNextStep;
    this.etWifiPassword = etWifiPassword;
    this.listTitle = listTitle;
    this.loadTv = loadTv;
    this.noDataTv = noDataTv;
    this.passCb = passCb;
    this.passLl = passLl;
    this.recyclerView = recyclerView;
    this.refreshBt = refreshBt;
    this.refreshLl = refreshLl;
    this.titleBar = titleBar;
    this.titleWifiList = titleWifiList;
    this.tvDeviceName = tvDeviceName;
    this.tvHint = tvHint;
    this.tvWifiBottom = tvWifiBottom;
    this.tvWifiUuid = tvWifiUuid;
    this.wifiList = wifiList;
    this.wifiNameLl = wifiNameLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSelectWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so attributes on
    // the root that need a parent are not applied; use the three-argument form when the target
    // ViewGroup is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSelectWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so inflate returns the layout's own root rather than the
    // parent; a given parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.device_activity_select_wifi, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; the root is added as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a child is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static DeviceSelectWifiBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of this labelled block and skips the return, landing on the throw
    // below; id then still holds the id that was not found. Lookups run in the order written, so
    // if both btn_next_step and tv_hint are absent, only btn_next_step is reported.
    missingId: {
      id = R.id.bt_wifi;
      AppCompatImageButton btWifi = ViewBindings.findChildViewById(rootView, id);
      if (btWifi == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      AppCompatButton btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.et_wifi_password;
      PasswordEditText etWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPassword == null) {
        break missingId;
      }

      id = R.id.list_title;
      AppCompatTextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.load_tv;
      AppCompatTextView loadTv = ViewBindings.findChildViewById(rootView, id);
      if (loadTv == null) {
        break missingId;
      }

      id = R.id.no_data_tv;
      AppCompatTextView noDataTv = ViewBindings.findChildViewById(rootView, id);
      if (noDataTv == null) {
        break missingId;
      }

      id = R.id.pass_cb;
      AppCompatCheckBox passCb = ViewBindings.findChildViewById(rootView, id);
      if (passCb == null) {
        break missingId;
      }

      id = R.id.pass_ll;
      LinearLayoutCompat passLl = ViewBindings.findChildViewById(rootView, id);
      if (passLl == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_bt;
      AppCompatImageView refreshBt = ViewBindings.findChildViewById(rootView, id);
      if (refreshBt == null) {
        break missingId;
      }

      id = R.id.refresh_ll;
      LinearLayoutCompat refreshLl = ViewBindings.findChildViewById(rootView, id);
      if (refreshLl == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_wifi_list;
      ShapeLinearLayout titleWifiList = ViewBindings.findChildViewById(rootView, id);
      if (titleWifiList == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_wifi_bottom;
      AppCompatTextView tvWifiBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiBottom == null) {
        break missingId;
      }

      id = R.id.tv_wifi_uuid;
      AppCompatTextView tvWifiUuid = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiUuid == null) {
        break missingId;
      }

      id = R.id.wifi_list;
      LinearLayoutCompat wifiList = ViewBindings.findChildViewById(rootView, id);
      if (wifiList == null) {
        break missingId;
      }

      id = R.id.wifi_name_ll;
      ShapeLinearLayout wifiNameLl = ViewBindings.findChildViewById(rootView, id);
      if (wifiNameLl == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout, for example when bind is given the root of a different
      // layout.
      return new DeviceSelectWifiBinding((ConstraintLayout) rootView, btWifi, btnNextStep,
          etWifiPassword, listTitle, loadTv, noDataTv, passCb, passLl, recyclerView, refreshBt,
          refreshLl, titleBar, titleWifiList, tvDeviceName, tvHint, tvWifiBottom, tvWifiUuid,
          wifiList, wifiNameLl);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message,
    // and throws Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
