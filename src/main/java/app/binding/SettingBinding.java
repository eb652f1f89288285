/*
 * Binds the mine_activity_setting layout to setting bars for the login user, nickname, sold-out
 * and password-change rows, a logout button, a head image inside its own ConstraintLayout, and an
 * arrow image. Either inflate overload loads the layout and passes its root to bind. bind resolves
 * the eight children in a fixed order and throws on the first absent one. A returned binding
 * therefore never has null fields, and getRoot and getRootView share the LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.widget.layout.SettingBar;
import com.melmerio.widget.view.SubmitButton;

public final class SettingBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SettingBar loginUserBar;

    /**
     * logoutButton is typed as a SubmitButton although its ID belongs to the bar_setting_ series.
     * The layout must declare that ID on a SubmitButton, or bind throws ClassCastException.
     */
    @NonNull
    public final SubmitButton logoutButton;

    @NonNull
    public final SettingBar nicknameBar;

    @NonNull
    public final SettingBar soldOutBar;

    @NonNull
    public final AppCompatImageView headImage;

    @NonNull
    public final AppCompatImageView douyinArrowImage;

    @NonNull
    public final ConstraintLayout updateHeadLayout;

    @NonNull
    public final SettingBar updatePasswordBar;

    public SettingBinding(@NonNull LinearLayout rootView,
            @NonNull SettingBar loginUserBar,
            @NonNull SubmitButton logoutButton,
            @NonNull SettingBar nicknameBar,
            @NonNull SettingBar soldOutBar,
            @NonNull AppCompatImageView headImage,
            @NonNull AppCompatImageView douyinArrowImage,
            @NonNull ConstraintLayout updateHeadLayout,
            @NonNull SettingBar updatePasswordBar) {
        this.rootView = rootView;
        this.loginUserBar = loginUserBar;
        this.logoutButton = logoutButton;
        this.nicknameBar = nicknameBar;
        this.soldOutBar = soldOutBar;
        this.headImage = headImage;
        this.douyinArrowImage = douyinArrowImage;
        this.updateHeadLayout = updateHeadLayout;
        this.updatePasswordBar = updatePasswordBar;
    }

    /**
     * A typed alias of getRoot for callers that need the LinearLayout.
     */
    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root unattached and without layout params derived from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the layout root itself. With attachToParent true
        // the view is added by hand, and parent must not be null.
        View root = inflater.inflate(R.layout.mine_activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingBinding bind(@NonNull View rootView) {
        // id is assigned before every lookup, so the break path carries the ID of the view that
        // was not found.
        int id;
        missingId: {
            id = R.id.bar_setting_login_user;
            // findChildViewById walks the descendants of rootView and returns null when the ID is
            // absent; the generic result is cast to the variable's type.
            SettingBar loginUserBar = ViewBindings.findChildViewById(rootView, id);
            if (loginUserBar != null) {
                id = R.id.bar_setting_logout;
                SubmitButton logoutButton = ViewBindings.findChildViewById(rootView, id);
                if (logoutButton != null) {
                    id = R.id.bar_setting_nickname;
                    SettingBar nicknameBar = ViewBindings.findChildViewById(rootView, id);
                    if (nicknameBar != null) {
                        id = R.id.bar_sold_out;
                        SettingBar soldOutBar = ViewBindings.findChildViewById(rootView, id);
                        if (soldOutBar != null) {
                            id = R.id.iv_head;
                            AppCompatImageView headImage = ViewBindings.findChildViewById(rootView, id);
                            if (headImage != null) {
                                id = R.id.iv_media_douyin_arrow;
                                AppCompatImageView douyinArrowImage = ViewBindings.findChildViewById(rootView, id);
                                if (douyinArrowImage != null) {
                                    id = R.id.layout_update_head;
                                    ConstraintLayout updateHeadLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (updateHeadLayout != null) {
                                        id = R.id.update_pwd_sb;
                                        SettingBar updatePasswordBar = ViewBindings.findChildViewById(rootView, id);
                                        if (updatePasswordBar != null) {
                                            // Only reached when all eight views exist; the cast
                                            // requires a LinearLayout root.
                                            return new SettingBinding((LinearLayout) rootView, loginUserBar,
                                                    logoutButton, nicknameBar, soldOutBar, headImage,
                                                    douyinArrowImage, updateHeadLayout, updatePasswordBar);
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
        // Example: if every view up to layout_update_head is present but update_pwd_sb is missing,
        // the eighth lookup fails and id holds the update_pwd_sb ID. The message then ends with
        // that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
