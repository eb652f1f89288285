/*
 * Binds the mine_activity_feedback layout, exposing a RelativeLayout root plus ten children: the
 * commit button, the feedback and sn_content fields, a phone field, the ll container, a picture
 * RecyclerView, a scan image, the title bar and two counter texts. inflate creates the tree and
 * delegates to bind, which resolves the children in a fixed order and builds the instance only
 * when none is missing. The fields are final and set once, so the binding mirrors the tree as it
 * was at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.hjq.bar.TitleBar;

public final class FeedbackActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatButton commitButton;

  /**
   * feedbackContent and snContent are both AppCompatEditText; only their ids in bind tell them
   * apart, so the order of constructor arguments matters.
   */
  @NonNull
  public final AppCompatEditText feedbackContent;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView pictureList;

  @NonNull
  public final AppCompatImageView scanImage;

  @NonNull
  public final AppCompatEditText snContent;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView feedbackNumber;

  @NonNull
  public final TextView pictureNumber;

  /**
   * Arguments are positional and several share a type, so the order here must match the call in
   * bind exactly or fields will point at the wrong views without any error.
   */
  public FeedbackActivityBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AppCompatButton commitButton, @NonNull AppCompatEditText feedbackContent,
      @NonNull EditText phoneInput, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView pictureList, @NonNull AppCompatImageView scanImage,
      @NonNull AppCompatEditText snContent, @NonNull TitleBar titleBar,
      @NonNull TextView feedbackNumber, @NonNull TextView pictureNumber) {
    this.rootLayout = rootLayout;
    this.commitButton = commitButton;
    this.feedbackContent = feedbackContent;
    this.phoneInput = phoneInput;
    this.contentLayout = contentLayout;
    this.pictureList = pictureList;
    this.scanImage = scanImage;
    this.snContent = snContent;
    this.titleBar = titleBar;
    this.feedbackNumber = feedbackNumber;
    this.pictureNumber = pictureNumber;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the inflated layout is returned, because attachToRoot is fixed to false; attaching
    // through addView needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackActivityBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run from btn_commit to tv_picture_number; for example, if et_phone and rv_picture
    // are both missing, id is et_phone when the block is left, so rv_picture is never checked.
    missingId: {
      id = R.id.btn_commit;
      AppCompatButton commitButton = ViewBindings.findChildViewById(rootView, id);
      if (commitButton == null) {
        break missingId;
      }

      id = R.id.et_feedback_content;
      AppCompatEditText feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      // The id ll is bound to contentLayout; any layout change that renames that id must be
      // matched here.
      id = R.id.ll;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rv_picture;
      RecyclerView pictureList = ViewBindings.findChildViewById(rootView, id);
      if (pictureList == null) {
        break missingId;
      }

      id = R.id.scan_iv;
      AppCompatImageView scanImage = ViewBindings.findChildViewById(rootView, id);
      if (scanImage == null) {
        break missingId;
      }

      id = R.id.sn_content;
      AppCompatEditText snContent = ViewBindings.findChildViewById(rootView, id);
      if (snContent == null) {
        break missingId;
      }

      // title_bar is also looked up by the about screen binding; a resource id is one int across
      // layouts, so sharing it works because each binding searches only its own root.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_feedback_number;
      TextView feedbackNumber = ViewBindings.findChildViewById(rootView, id);
      if (feedbackNumber == null) {
        break missingId;
      }

      id = R.id.tv_picture_number;
      TextView pictureNumber = ViewBindings.findChildViewById(rootView, id);
      if (pictureNumber == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root to be a RelativeLayout.
      return new FeedbackActivityBinding((RelativeLayout) rootView, commitButton, feedbackContent,
          phoneInput, contentLayout, pictureList, scanImage, snContent, titleBar, feedbackNumber,
          pictureNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
