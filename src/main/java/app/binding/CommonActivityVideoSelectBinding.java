/*
 * Holds typed references to the views of the common_activity_video_select layout: the LinearLayout
 * root, a FloatActionButton, a StatusLayout and a RecyclerView. Both inflate overloads end in
 * bind, which looks up the three children by ID and either builds an instance or throws. Any
 * instance obtained through inflate or bind therefore carries all four views.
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
import com.melmerio.jackery.widget.common.StatusLayout;
import com.melmerio.widget.view.FloatActionButton;

public final class CommonActivityVideoSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FloatActionButton fabVideoSelect;

  @NonNull
  public final StatusLayout hintLayout;

  @NonNull
  public final RecyclerView videoList;

  public CommonActivityVideoSelectBinding(@NonNull LinearLayout rootView,
      @NonNull FloatActionButton fabVideoSelect, @NonNull StatusLayout hintLayout,
      @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.fabVideoSelect = fabVideoSelect;
    this.hintLayout = hintLayout;
    this.videoList = videoList;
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
  public static CommonActivityVideoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityVideoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params without adding
    // the view. Attaching happens only in the addView below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.common_activity_video_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityVideoSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup. Breaking out of this block therefore leaves id at the
    // first view not found, and the error names exactly that one.
    missingId: {
      id = R.id.fab_video_select_floating;
      FloatActionButton fabVideoSelect = ViewBindings.findChildViewById(rootView, id);
      if (fabVideoSelect == null) {
        break missingId;
      }

      id = R.id.hl_video_select_hint;
      StatusLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.rv_video_select_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of another type fails here with
      // ClassCastException rather than the missing-view error.
      return new CommonActivityVideoSelectBinding((LinearLayout) rootView, fabVideoSelect, hintLayout, videoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
