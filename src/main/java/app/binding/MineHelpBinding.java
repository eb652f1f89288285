/*
 * Binds the mine_activity_help layout to typed fields: a title bar, two buttons in a bottom
 * LinearLayout, a status layout with a question RecyclerView, and two text views. Either inflate
 * overload loads the layout and passes its root to bind. bind looks up each child by ID in a fixed
 * order and throws on the first one that is absent. A returned binding therefore never holds a
 * null field, and getRoot and getRootView return the same ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.jackery.widget.common.StatusLayout;
import com.hjq.bar.TitleBar;

public final class MineHelpBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final AppCompatButton commitButton;

    @NonNull
    public final AppCompatButton toAppletsButton;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final StatusLayout statusLayout;

    @NonNull
    public final RecyclerView questionList;

    @NonNull
    public final TextView helpHintText;

    @NonNull
    public final AppCompatTextView titleText;

    public MineHelpBinding(@NonNull ConstraintLayout rootView,
            @NonNull TitleBar titleBar,
            @NonNull AppCompatButton commitButton,
            @NonNull AppCompatButton toAppletsButton,
            @NonNull LinearLayout bottomLayout,
            @NonNull StatusLayout statusLayout,
            @NonNull RecyclerView questionList,
            @NonNull TextView helpHintText,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.commitButton = commitButton;
        this.toAppletsButton = toAppletsButton;
        this.bottomLayout = bottomLayout;
        this.statusLayout = statusLayout;
        this.questionList = questionList;
        this.helpHintText = helpHintText;
        this.titleText = titleText;
    }

    /**
     * Returns the same object as getRoot, but typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MineHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // own layout_ attributes are dropped and the caller must attach the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so the inflater returns the inflated root itself, which bind
        // casts. When attachToParent is true the view is added by hand, so parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.mine_activity_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineHelpBinding bind(@NonNull View rootView) {
        // id is set before each lookup. When a lookup returns null and break leaves the block, id
        // still holds the ID of the missing view for the error message.
        int id;
        missingId: {
            id = R.id.bar_title;
            // findChildViewById searches the descendants of rootView and returns null when no view
            // has the ID. The result is cast to the declared type, so a view of another class
            // throws ClassCastException instead.
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar != null) {
                id = R.id.btn_commit_question;
                AppCompatButton commitButton = ViewBindings.findChildViewById(rootView, id);
                if (commitButton != null) {
                    id = R.id.btn_to_applets;
                    AppCompatButton toAppletsButton = ViewBindings.findChildViewById(rootView, id);
                    if (toAppletsButton != null) {
                        id = R.id.layout_bottom;
                        LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                        if (bottomLayout != null) {
                            id = R.id.layout_status;
                            StatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
                            if (statusLayout != null) {
                                id = R.id.rv_question;
                                RecyclerView questionList = ViewBindings.findChildViewById(rootView, id);
                                if (questionList != null) {
                                    id = R.id.tv_help_hint;
                                    TextView helpHintText = ViewBindings.findChildViewById(rootView, id);
                                    if (helpHintText != null) {
                                        id = R.id.tv_title;
                                        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                        if (titleText != null) {
                                            // Reached only once all eight lookups succeed; the
                                            // cast requires the layout root to be a
                                            // ConstraintLayout.
                                            return new MineHelpBinding((ConstraintLayout) rootView, titleBar,
                                                    commitButton, toAppletsButton, bottomLayout, statusLayout,
                                                    questionList, helpHintText, titleText);
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName turns the saved ID into its full resource name. For example, if only
        // tv_help_hint is absent, the chain stops at the seventh lookup and the message ends with
        // tv_help_hint.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
