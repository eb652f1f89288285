/*
 * Binds common_dialog_update, a ConstraintLayout tree holding an update button, a card, two
 * images, a progress bar and two texts. The two inflate methods create the tree and pass it to
 * bind. bind looks up seven ids in turn and constructs the object only once every one has
 * resolved. Callers then reach each child through the public final fields, with no further lookups
 * or casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melmerio.dx2.R;
import com.melmerio.widget.view.SubmitButton;
import com.hjq.shape.view.ShapeTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All eight fields are final and set once by the constructor, so a binding always points at the
 * tree it was built from.
 */
public final class CommonDialogUpdateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SubmitButton updateButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final ShapeTextView versionText;

  public CommonDialogUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubmitButton updateButton, @NonNull CardView cardView,
      @NonNull AppCompatImageView image, @NonNull AppCompatImageView closeIcon,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView contentText,
      @NonNull ShapeTextView versionText) {
    this.rootView = rootView;
    this.updateButton = updateButton;
    this.cardView = cardView;
    this.image = image;
    this.closeIcon = closeIcon;
    this.progressBar = progressBar;
    this.contentText = contentText;
    this.versionText = versionText;
  }

  /**
   * Narrowly typed twin of getRoot; both return rootView.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent for layout params and no attach.
   */
  @NonNull
  public static CommonDialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the attach happens below with addView,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.common_dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Seven lookups run in a fixed order; a missing iv_close leaves id equal to iv_close even if
    // pb_update_progress is also absent.
    missingId: {
      id = R.id.btn_update;
      SubmitButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.pb_update_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      ShapeTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null; the root cast throws ClassCastException
      // for a root of another type.
      return new CommonDialogUpdateBinding((ConstraintLayout) rootView, updateButton, cardView,
          image, closeIcon, progressBar, contentText, versionText);
    }
    // getResourceName converts the numeric id to its name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
