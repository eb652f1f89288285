/*
 * Wraps the common_activity_video_play layout, whose root view is itself a PlayerView, so binding
 * it needs no child lookups and both fields refer to that one view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melmerio.dx2.R;
import com.melmerio.jackery.widget.common.PlayerView;

import androidx.viewbinding.ViewBinding;

public final class CommonVideoPlayBinding implements ViewBinding {
  @NonNull
  public final PlayerView rootView;

  @NonNull
  public final PlayerView playerView;

  public CommonVideoPlayBinding(@NonNull PlayerView rootView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonVideoPlayBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and give a binding whose fields are both
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a PlayerView.
    PlayerView playerView = (PlayerView) rootView;

    // rootView and playerView are the same object.
    return new CommonVideoPlayBinding(playerView, playerView);
  }
}
