/*
 * Holds the views of an inflated widget_common_player_view layout: a FrameLayout root and thirteen
 * descendants, each in a final field. Among them are an HbVideoView, a PlayButton, a
 * LottieAnimationView and an AppCompatSeekBar. Both inflate overloads inflate that layout and pass
 * the root to bind, which can also be used on a tree inflated elsewhere. bind resolves all
 * thirteen by id in one fixed order and builds the holder only if none is missing. The first
 * absent id stops the search and is reported by resource name in a NullPointerException, so a
 * caller gets either a complete holder or none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melmerio.dx2.R;
import com.melmerio.jackery.widget.common.HbVideoView;
import com.melmerio.widget.view.PlayButton;
import com.melmerio.widget.view.SmartTextView;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeImageView;

public final class PlayerViewBinding implements ViewBinding {
  /**
   * The FrameLayout passed to bind; every other field was found inside it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView cvPlayerViewMessage;

  @NonNull
  public final PlayButton ivPlayerViewControl;

  @NonNull
  public final AppCompatImageView ivPlayerViewLeft;

  @NonNull
  public final ShapeImageView ivPlayerViewLock;

  @NonNull
  public final LottieAnimationView lavPlayerViewLottie;

  @NonNull
  public final ShapeLinearLayout llPlayerViewBottom;

  @NonNull
  public final ShapeFrameLayout llPlayerViewTop;

  @NonNull
  public final AppCompatSeekBar sbPlayerViewProgress;

  @NonNull
  public final SmartTextView tvPlayerViewMessage;

  @NonNull
  public final AppCompatTextView tvPlayerViewPlayTime;

  @NonNull
  public final AppCompatTextView tvPlayerViewTitle;

  @NonNull
  public final AppCompatTextView tvPlayerViewTotalTime;

  @NonNull
  public final HbVideoView vvPlayerViewVideo;

  /**
   * Takes all fourteen references in the same order bind supplies them. It copies them without
   * checks, so direct callers must make sure they all belong to one tree.
   */
  public PlayerViewBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cvPlayerViewMessage, @NonNull PlayButton ivPlayerViewControl,
      @NonNull AppCompatImageView ivPlayerViewLeft, @NonNull ShapeImageView ivPlayerViewLock,
      @NonNull LottieAnimationView lavPlayerViewLottie, @NonNull ShapeLinearLayout llPlayerViewBottom,
      @NonNull ShapeFrameLayout llPlayerViewTop, @NonNull AppCompatSeekBar sbPlayerViewProgress,
      @NonNull SmartTextView tvPlayerViewMessage, @NonNull AppCompatTextView tvPlayerViewPlayTime,
      @NonNull AppCompatTextView tvPlayerViewTitle, @NonNull AppCompatTextView tvPlayerViewTotalTime,
      @NonNull HbVideoView vvPlayerViewVideo) {
    this.rootView = rootView;
    this.cvPlayerViewMessage = cvPlayerViewMessage;
    this.ivPlayerViewControl = ivPlayerViewControl;
    this.ivPlayerViewLeft = ivPlayerViewLeft;
    this.ivPlayerViewLock = ivPlayerViewLock;
    this.lavPlayerViewLottie = lavPlayerViewLottie;
    this.llPlayerViewBottom = llPlayerViewBottom;
    this.llPlayerViewTop = llPlayerViewTop;
    this.sbPlayerViewProgress = sbPlayerViewProgress;
    this.tvPlayerViewMessage = tvPlayerViewMessage;
    this.tvPlayerViewPlayTime = tvPlayerViewPlayTime;
    this.tvPlayerViewTitle = tvPlayerViewTitle;
    this.tvPlayerViewTotalTime = tvPlayerViewTotalTime;
    this.vvPlayerViewVideo = vvPlayerViewVideo;
  }

  /**
   * Typed as FrameLayout, while getRoot returns the same object as View.
   */
  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent with no attach: the view gets no layout params from a parent and
   * stays detached.
   */
  @NonNull
  public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, so the parent is used only for layout
    // params and the view is added exactly once by the addView below. attachToParent true with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.widget_common_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The lookups run in declaration order. If both iv_player_view_lock and vv_player_view_video
    // are missing, id holds iv_player_view_lock at the break, because it is checked fourth and the
    // search stops there.
    missingId: {
      id = R.id.cv_player_view_message;
      CardView cvPlayerViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (cvPlayerViewMessage == null) {
        break missingId;
      }

      id = R.id.iv_player_view_control;
      PlayButton ivPlayerViewControl = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerViewControl == null) {
        break missingId;
      }

      id = R.id.iv_player_view_left;
      AppCompatImageView ivPlayerViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerViewLeft == null) {
        break missingId;
      }

      id = R.id.iv_player_view_lock;
      ShapeImageView ivPlayerViewLock = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerViewLock == null) {
        break missingId;
      }

      id = R.id.lav_player_view_lottie;
      LottieAnimationView lavPlayerViewLottie = ViewBindings.findChildViewById(rootView, id);
      if (lavPlayerViewLottie == null) {
        break missingId;
      }

      id = R.id.ll_player_view_bottom;
      ShapeLinearLayout llPlayerViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerViewBottom == null) {
        break missingId;
      }

      id = R.id.ll_player_view_top;
      ShapeFrameLayout llPlayerViewTop = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerViewTop == null) {
        break missingId;
      }

      id = R.id.sb_player_view_progress;
      AppCompatSeekBar sbPlayerViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbPlayerViewProgress == null) {
        break missingId;
      }

      id = R.id.tv_player_view_message;
      SmartTextView tvPlayerViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerViewMessage == null) {
        break missingId;
      }

      id = R.id.tv_player_view_play_time;
      AppCompatTextView tvPlayerViewPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerViewPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_player_view_title;
      AppCompatTextView tvPlayerViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerViewTitle == null) {
        break missingId;
      }

      id = R.id.tv_player_view_total_time;
      AppCompatTextView tvPlayerViewTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerViewTotalTime == null) {
        break missingId;
      }

      // Checked last of the thirteen, so this view is reported only after all twelve earlier ones
      // were found.
      id = R.id.vv_player_view_video;
      HbVideoView vvPlayerViewVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvPlayerViewVideo == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The root cast throws
      // ClassCastException if rootView is not a FrameLayout.
      return new PlayerViewBinding((FrameLayout) rootView, cvPlayerViewMessage, ivPlayerViewControl,
          ivPlayerViewLeft, ivPlayerViewLock, lavPlayerViewLottie, llPlayerViewBottom, llPlayerViewTop,
          sbPlayerViewProgress, tvPlayerViewMessage, tvPlayerViewPlayTime, tvPlayerViewTitle,
          tvPlayerViewTotalTime, vvPlayerViewVideo);
    }
    // getResourceName turns id into package:type/entry form, and it throws
    // Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
