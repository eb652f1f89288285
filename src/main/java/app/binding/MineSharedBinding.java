/*
 * Binds the mine_activity_shared layout to typed view fields: two RecyclerViews and two
 * ShapeLinearLayouts under a LinearLayout root. both inflate overloads inflate the layout
 * and hand its root to bind. bind resolves every required child by id before constructing the
 * binding, so a binding returned by bind exists only when all four views were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.hjq.shape.layout.ShapeLinearLayout;

/**
 *    desc   : 我的共享
 */
public final class MineSharedBinding implements ViewBinding {

  @NonNull public final LinearLayout rootLayout;

  @NonNull public final ShapeLinearLayout emptyAcceptLayout;

  @NonNull public final ShapeLinearLayout emptySharedLayout;

  @NonNull public final RecyclerView acceptList;

  @NonNull public final RecyclerView sharedList;

  public MineSharedBinding(
      @NonNull LinearLayout rootLayout,
      @NonNull ShapeLinearLayout emptyAcceptLayout,
      @NonNull ShapeLinearLayout emptySharedLayout,
      @NonNull RecyclerView acceptList,
      @NonNull RecyclerView sharedList) {
    this.rootLayout = rootLayout;
    this.emptyAcceptLayout = emptyAcceptLayout;
    this.emptySharedLayout = emptySharedLayout;
    this.acceptList = acceptList;
    this.sharedList = sharedList;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MineSharedBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the root keeps no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineSharedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.mine_activity_shared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineSharedBinding bind(@NonNull View rootView) {
    // id is set to each id just before its lookup, so a break out of the labeled block leaves it
    // on the first missing view, and the code after the block turns it into the error message. For
    // example, if both empty layouts are found but rv_accept is absent, id stays rv_accept and the
    // exception names that resource.
    int id;
    missingId: {
      id = R.id.ll_status_empty_accept;
      ShapeLinearLayout emptyAcceptLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyAcceptLayout == null) {
        break missingId;
      }

      id = R.id.ll_status_empty_shared;
      ShapeLinearLayout emptySharedLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptySharedLayout == null) {
        break missingId;
      }

      id = R.id.rv_accept;
      RecyclerView acceptList = ViewBindings.findChildViewById(rootView, id);
      if (acceptList == null) {
        break missingId;
      }

      id = R.id.rv_shared;
      RecyclerView sharedList = ViewBindings.findChildViewById(rootView, id);
      if (sharedList == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded. The root is cast to LinearLayout,
      // which throws for a root of any other type.
      return new MineSharedBinding((LinearLayout) rootView, emptyAcceptLayout, emptySharedLayout, acceptList, sharedList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
