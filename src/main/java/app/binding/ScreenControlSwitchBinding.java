/*
 * Binds a small LinearLayout-rooted layout to a title and a subtitle text view, so callers can set
 * both without searching the tree. inflate builds the tree detached, attaches it when asked and
 * hands it to bind, which requires both children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.widget.view.SmartTextView;

public final class ScreenControlSwitchBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final SmartTextView subtitleTv;

    @NonNull
    public final AppCompatTextView titleTv;

    /**
     * The root arrives as rootView but is stored in rootLayout, the value getRoot returns.
     */
    public ScreenControlSwitchBinding(@NonNull LinearLayout rootView, @NonNull SmartTextView subtitleTv,
                                       @NonNull AppCompatTextView titleTv) {
        this.rootLayout = rootView;
        this.subtitleTv = subtitleTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ScreenControlSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenControlSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_device_screen_control_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenControlSwitchBinding bind(@NonNull View rootView) {
        int id;
        // The subtitle is searched before the title, so a layout missing both reports tv_subtitle
        // in the exception.
        missingId:{
            id = R.id.tv_subtitle;
            SmartTextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTv == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }
            // Reached only when both lookups succeeded; the root must be a LinearLayout or the
            // cast throws ClassCastException.
            return new ScreenControlSwitchBinding((LinearLayout) rootView, subtitleTv, titleTv);
        }
        // Converts the failed numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
