/*
 * Holds typed references to the views of one image-select grid cell: a ratio-sized root frame, a
 * checkbox, the frame around that checkbox, and the image. A caller either calls inflate, which
 * builds the view tree from the layout and passes it to bind, or calls bind directly on a tree
 * that already exists. bind resolves the three children, and the constructor only stores them.
 * Every field points into the same tree, so the fields stay valid only as long as that tree does.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melmerio.dx2.R;
import com.melmerio.widget.layout.RatioFrameLayout;
import com.melmerio.widget.view.ScaleImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageSelectItemBinding implements ViewBinding {

    @NonNull public final RatioFrameLayout rootLayout;

    @NonNull public final FrameLayout selectFrame;

    @NonNull public final AppCompatCheckBox selectCheck;

    @NonNull public final ScaleImageView image;

    public ImageSelectItemBinding(@NonNull RatioFrameLayout rootLayout,
            @NonNull FrameLayout selectFrame, @NonNull AppCompatCheckBox selectCheck,
            @NonNull ScaleImageView image) {
        this.rootLayout = rootLayout;
        this.selectFrame = selectFrame;
        this.selectCheck = selectCheck;
        this.image = image;
    }

    @Override
    @NonNull
    public RatioFrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ImageSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageSelectItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that fit it; attaching
        // happens in the next step instead. So when attachToParent is true, parent must be
        // non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.common_adapter_image_select_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageSelectItemBinding bind(@NonNull View rootView) {
        int id;
        // The id variable always holds the id being looked up, so breaking out of this block
        // leaves it naming the first view that was not found. The lookups run in field order and
        // stop at the first gap.
        missingId: {
            id = com.melmerio.dx2.R.id.fl_image_select_check;
            FrameLayout selectFrame = ViewBindings.findChildViewById(rootView, id);
            if (selectFrame == null) {
                break missingId;
            }

            id = com.melmerio.dx2.R.id.iv_image_select_check;
            AppCompatCheckBox selectCheck = ViewBindings.findChildViewById(rootView, id);
            if (selectCheck == null) {
                break missingId;
            }

            id = com.melmerio.dx2.R.id.iv_image_select_image;
            ScaleImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RatioFrameLayout; any other root type
            // throws ClassCastException here instead of reaching the missing-view message.
            return new ImageSelectItemBinding((RatioFrameLayout) rootView, selectFrame, selectCheck, image);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the missing view rather than showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
