/*
 * Binds the shared-manager layout's views into typed, non-null fields so callers can reach them
 * without repeated lookups. A binding comes either from inflate, which builds the layout and hands
 * its root to bind, or from bind alone when the view tree already exists. bind looks up each
 * required child by ID in a fixed order and stops at the first one absent, throwing an exception
 * named after that ID, so every field is set once in the constructor and is never null afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.jackery.widget.common.StatusLayout;
import com.hjq.bar.TitleBar;

public final class SharedManagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDeleteAll;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final RecyclerView rvSharedManager;

  @NonNull
  public final StatusLayout slSharedManager;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvUserName;

  public SharedManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDeleteAll, @NonNull AppCompatImageView ivHead,
      @NonNull LinearLayout llUserInfo, @NonNull RecyclerView rvSharedManager,
      @NonNull StatusLayout slSharedManager, @NonNull TitleBar titleBar,
      @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.btnDeleteAll = btnDeleteAll;
    this.ivHead = ivHead;
    this.llUserInfo = llUserInfo;
    this.rvSharedManager = rvSharedManager;
    this.slSharedManager = slSharedManager;
    this.titleBar = titleBar;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive the root's layout params from parent
    // without adding it; the add happens just below only when asked, and then parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.mine_activity_shared_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so when a view is missing the break leaves
    // id holding that exact ID for the message below; when all seven are found the block returns
    // and the throw is never reached.
    missingId: {
      id = R.id.btn_delete_all;
      AppCompatButton btnDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAll == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.rv_shared_manager;
      RecyclerView rvSharedManager = ViewBindings.findChildViewById(rootView, id);
      if (rvSharedManager == null) {
        break missingId;
      }

      id = R.id.sl_shared_manager;
      StatusLayout slSharedManager = ViewBindings.findChildViewById(rootView, id);
      if (slSharedManager == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view tree whose root is another type
      // fails with ClassCastException rather than the missing-view exception.
      return new SharedManagerBinding((ConstraintLayout) rootView, btnDeleteAll, ivHead, llUserInfo,
          rvSharedManager, slSharedManager, titleBar, tvUserName);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
