/*
 * Wraps a single-TextView layout used as a bottom select list item. That TextView is both the root
 * and the text field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melmerio.dx2.R;
import androidx.viewbinding.ViewBinding;

public final class BottomSelectItemBinding implements ViewBinding {

    @NonNull public final TextView rootText;

    @NonNull public final TextView text;

    public BottomSelectItemBinding(@NonNull TextView rootText, @NonNull TextView text) {
        this.rootText = rootText;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootText;
    }

    @NonNull
    public static BottomSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSelectItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. When attachToParent is true, addView attaches
        // the view and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_bottom_select_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSelectItemBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced, so null is checked and reported with the
        // parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException for any root that is not a TextView. Both fields then
        // refer to this same view, so setting text through either changes the one row.
        TextView rootText = (TextView) rootView;
        return new BottomSelectItemBinding(rootText, rootText);
    }
}
