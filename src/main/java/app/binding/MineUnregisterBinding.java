/*
 * Holds typed references to the views of the mine_activity_unregister layout, which include two
 * SubmitButtons, an agreement checkbox and a NestedScrollWebView. The inflate methods build the
 * tree and pass its root to bind. bind resolves each child by id in a fixed order, throws on the
 * first absent one, and otherwise builds the binding with the root cast to ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melmerio.dx2.R;
import com.melmerio.widget.layout.NestedScrollWebView;
import com.melmerio.widget.view.SubmitButton;
import com.hjq.bar.TitleBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and non-null after bind, and all fields belong to the single tree whose
 * root is rootView.
 */
public final class MineUnregisterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat accountLl;

  @NonNull
  public final LinearLayoutCompat bottomLl;

  @NonNull
  public final SubmitButton cancelBt;

  @NonNull
  public final AppCompatCheckBox cbAgreement;

  @NonNull
  public final AppCompatTextView contentFirst;

  @NonNull
  public final LinearLayoutCompat deviceLl;

  @NonNull
  public final AppCompatTextView deviceTv;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final SubmitButton nextBt;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView titleDeviceSecond;

  @NonNull
  public final AppCompatTextView titleFirst;

  @NonNull
  public final AppCompatTextView titleSecond;

  @NonNull
  public final NestedScrollWebView webView;

  /**
   * Assigns the fields as given, with no checks; bind is the place that guarantees each argument
   * exists.
   */
  public MineUnregisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat accountLl, @NonNull LinearLayoutCompat bottomLl,
      @NonNull SubmitButton cancelBt, @NonNull AppCompatCheckBox cbAgreement,
      @NonNull AppCompatTextView contentFirst, @NonNull LinearLayoutCompat deviceLl,
      @NonNull AppCompatTextView deviceTv, @NonNull AppCompatImageView ivIcon,
      @NonNull SubmitButton nextBt, @NonNull TitleBar titleBar,
      @NonNull AppCompatTextView titleDeviceSecond, @NonNull AppCompatTextView titleFirst,
      @NonNull AppCompatTextView titleSecond, @NonNull NestedScrollWebView webView) {
    this.rootView = rootView;
    this.accountLl = accountLl;
    this.bottomLl = bottomLl;
    this.cancelBt = cancelBt;
    this.cbAgreement = cbAgreement;
    this.contentFirst = contentFirst;
    this.deviceLl = deviceLl;
    this.deviceTv = deviceTv;
    this.ivIcon = ivIcon;
    this.nextBt = nextBt;
    this.titleBar = titleBar;
    this.titleDeviceSecond = titleDeviceSecond;
    this.titleFirst = titleFirst;
    this.titleSecond = titleSecond;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller is responsible for adding
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineUnregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off lets the inflater use parent to create layout params for
    // the root without adding it.
    View root = inflater.inflate(R.layout.mine_activity_unregister, parent, false);
    // parent must be non-null in this branch; with a null parent and attachToParent true, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineUnregisterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // id is reassigned before each lookup, so when a break leaves the block it names the view that
    // was not found, and the throw after the block reports it.
    missingId: {
      id = R.id.account_ll;
      LinearLayoutCompat accountLl = ViewBindings.findChildViewById(rootView, id);
      if (accountLl == null) {
        break missingId;
      }

      id = R.id.bottom_ll;
      LinearLayoutCompat bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.cancel_bt;
      SubmitButton cancelBt = ViewBindings.findChildViewById(rootView, id);
      if (cancelBt == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      AppCompatCheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.content_first;
      AppCompatTextView contentFirst = ViewBindings.findChildViewById(rootView, id);
      if (contentFirst == null) {
        break missingId;
      }

      id = R.id.device_ll;
      LinearLayoutCompat deviceLl = ViewBindings.findChildViewById(rootView, id);
      if (deviceLl == null) {
        break missingId;
      }

      id = R.id.device_tv;
      AppCompatTextView deviceTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceTv == null) {
        break missingId;
      }

      // The field is named ivIcon but the lookup uses R.id.iv, so renaming the id in the layout
      // means changing this line, not the field.
      id = R.id.iv;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.next_bt;
      SubmitButton nextBt = ViewBindings.findChildViewById(rootView, id);
      if (nextBt == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_device_second;
      AppCompatTextView titleDeviceSecond = ViewBindings.findChildViewById(rootView, id);
      if (titleDeviceSecond == null) {
        break missingId;
      }

      id = R.id.title_first;
      AppCompatTextView titleFirst = ViewBindings.findChildViewById(rootView, id);
      if (titleFirst == null) {
        break missingId;
      }

      id = R.id.title_second;
      AppCompatTextView titleSecond = ViewBindings.findChildViewById(rootView, id);
      if (titleSecond == null) {
        break missingId;
      }

      // This id comes from a different R class than the others, yet the view must still be a child
      // of this layout or bind fails here.
      id = R.id.webView;
      NestedScrollWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; every earlier
      // lookup has already succeeded at this point.
      return new MineUnregisterBinding((ConstraintLayout) rootView, accountLl, bottomLl, cancelBt,
          cbAgreement, contentFirst, deviceLl, deviceTv, ivIcon, nextBt, titleBar, titleDeviceSecond,
          titleFirst, titleSecond, webView);
    }
    // Builds the message from the resource name of the missing id; getResourceName throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
