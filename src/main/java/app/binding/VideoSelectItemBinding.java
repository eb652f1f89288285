/*
 * Binds one video-select grid cell: a ratio-sized root frame, a check frame with its checkbox, a
 * thumbnail image, and two text views for duration and size. It follows the same path as the
 * image-select cell, with two more lookups. inflate builds the tree and calls bind. bind resolves
 * all five children in order, and the constructor only stores them. If any child is missing, no
 * binding is created and the exception names that child's id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melmerio.dx2.R;
import com.melmerio.widget.layout.RatioFrameLayout;
import com.melmerio.widget.view.ScaleImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoSelectItemBinding implements ViewBinding {

    @NonNull public final RatioFrameLayout rootLayout;

    @NonNull public final FrameLayout selectFrame;

    @NonNull public final AppCompatCheckBox selectCheck;

    @NonNull public final ScaleImageView image;

    @NonNull public final AppCompatTextView duration;

    @NonNull public final AppCompatTextView size;

    public VideoSelectItemBinding(@NonNull RatioFrameLayout rootLayout,
            @NonNull FrameLayout selectFrame, @NonNull AppCompatCheckBox selectCheck,
            @NonNull ScaleImageView image, @NonNull AppCompatTextView duration,
            @NonNull AppCompatTextView size) {
        this.rootLayout = rootLayout;
        this.selectFrame = selectFrame;
        this.selectCheck = selectCheck;
        this.image = image;
        this.duration = duration;
        this.size = size;
    }

    @Override
    @NonNull
    public RatioFrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static VideoSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoSelectItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. When attachToParent is true, the explicit
        // addView attaches the view and needs a non-null parent.
        View root = inflater.inflate(R.layout.common_adapter_video_select_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSelectItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order fl_video_select_check, iv_video_select_check,
        // iv_video_select_image, tv_video_select_duration, tv_video_select_size. id keeps the one
        // in progress, so when several views are missing, the message names the earliest in that
        // order.
        missingId: {
            id = com.melmerio.dx2.R.id.fl_video_select_check;
            FrameLayout selectFrame = ViewBindings.findChildViewById(rootView, id);
            if (selectFrame == null) {
                break missingId;
            }

            id = com.melmerio.dx2.R.id.iv_video_select_check;
            AppCompatCheckBox selectCheck = ViewBindings.findChildViewById(rootView, id);
            if (selectCheck == null) {
                break missingId;
            }

            id = com.melmerio.dx2.R.id.iv_video_select_image;
            ScaleImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = com.melmerio.dx2.R.id.tv_video_select_duration;
            AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            // Size is checked last, so its absence is reported only when all four earlier views
            // were found.
            id = com.melmerio.dx2.R.id.tv_video_select_size;
            AppCompatTextView size = ViewBindings.findChildViewById(rootView, id);
            if (size == null) {
                break missingId;
            }

            // The root must be a RatioFrameLayout, or this cast throws ClassCastException before
            // any binding exists.
            return new VideoSelectItemBinding((RatioFrameLayout) rootView, selectFrame, selectCheck,
                    image, duration, size);
        }
        // Converts the numeric id of the failed lookup into its resource name for a readable
        // error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
