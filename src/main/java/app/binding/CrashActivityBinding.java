/*
 * Binds a DrawerLayout-rooted layout to final fields for three image views, two linear layouts and
 * three text views. inflate creates the tree detached, optionally adds it to a parent and calls
 * bind. bind casts the root first, then finds eight children in a fixed order and throws on the
 * first absent one. A binding therefore exists only when every view is present, and its fields
 * never change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;

/**
 * viewbinding for CrashActivity
 */
public final class CrashActivityBinding implements ViewBinding {
    
    /** 根布局 */
    @NonNull
    public final DrawerLayout rootLayout;

    /** 抽屉布局 */
    @NonNull
    public final DrawerLayout drawerLayout;

    /** 查看崩溃异常堆栈 */
    @NonNull
    public final AppCompatImageView crashInfoIv;
    
    /** 重启App */
    @NonNull
    public final AppCompatImageView crashRestartIv;
    
    /** 分享崩溃信息 */
    @NonNull
    public final AppCompatImageView crashShareIv;
    
    /** 菜单栏 */
    @NonNull
    public final LinearLayout crashBarLayout;
    
    /** 详细信息布局 */
    @NonNull
    public final LinearLayout crashInfoLayout;
    
    /** 详细信息标题栏 */
    @NonNull
    public final AppCompatTextView crashInfoTv;

    /** 详细信息 */
    @NonNull
    public final AppCompatTextView crashMessageTv;

    /** app崩溃标题 */
    @NonNull
    public final AppCompatTextView crashTitleTv;

    /**
     * rootView and drawerLayout are separate parameters, yet bind passes the same DrawerLayout for
     * both, so the two fields refer to one view.
     */
    public CrashActivityBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout, @NonNull AppCompatImageView crashInfoIv, 
                                 @NonNull AppCompatImageView crashRestartIv, @NonNull AppCompatImageView crashShareIv, @NonNull LinearLayout crashBarLayout,
                                 @NonNull LinearLayout crashInfoLayout, @NonNull AppCompatTextView crashInfoTv, @NonNull AppCompatTextView crashMessageTv,
                                 @NonNull AppCompatTextView crashTitleTv) {
        this.rootLayout = rootView;
        this.drawerLayout = drawerLayout;
        this.crashInfoIv = crashInfoIv;
        this.crashRestartIv = crashRestartIv;
        this.crashShareIv = crashShareIv;
        this.crashBarLayout = crashBarLayout;
        this.crashInfoLayout = crashInfoLayout;
        this.crashInfoTv = crashInfoTv;
        this.crashMessageTv = crashMessageTv;
        this.crashTitleTv = crashTitleTv;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CrashActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CrashActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                        boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the drawer root itself; the
        // parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.common_activity_crash, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a view for the CrashActivityBinding
     * @param rootView of activity for it to bind 
     * @return CrashActivityBinding Implementation
     */
    @NonNull
    public static CrashActivityBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root that is not a DrawerLayout throws
        // ClassCastException even if every child exists.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;
        // Assigned before each lookup and left as it is on a break, so the first missing ID in
        // search order is reported. For example, if both the share icon and the message text are
        // absent, iv_crash_share is named because it is searched first.
        int id;
        missingId:{
            id = R.id.iv_crash_info;
            AppCompatImageView crashInfoIv = ViewBindings.findChildViewById(rootView, id);
            if (crashInfoIv == null) {
                break missingId;
            }

            id = R.id.iv_crash_restart;
            AppCompatImageView crashRestart = ViewBindings.findChildViewById(rootView, id);
            if (crashRestart == null) {
                break missingId;
            }

            id = R.id.iv_crash_share;
            AppCompatImageView crashShareIv = ViewBindings.findChildViewById(rootView, id);
            if (crashShareIv == null) {
                break missingId;
            }

            id = R.id.ll_crash_bar;
            LinearLayout crashBar = ViewBindings.findChildViewById(rootView, id);
            if (crashBar == null) {
                break missingId;
            }

            id = R.id.ll_crash_info;
            LinearLayout crashInfo = ViewBindings.findChildViewById(rootView, id);
            if (crashInfo == null) {
                break missingId;
            }

            id = R.id.tv_crash_info;
            AppCompatTextView crashInfoTv = ViewBindings.findChildViewById(rootView, id);
            if (crashInfoTv == null) {
                break missingId;
            }

            id = R.id.tv_crash_message;
            AppCompatTextView crashMessage = ViewBindings.findChildViewById(rootView, id);
            if (crashMessage == null) {
                break missingId;
            }

            id = R.id.tv_crash_title;
            AppCompatTextView crashTitle = ViewBindings.findChildViewById(rootView, id);
            if (crashTitle == null) {
                break missingId;
            }

            // The same cast root fills both rootLayout and drawerLayout; the other arguments
            // follow constructor order even where local names drop the Iv or Layout suffix of
            // their fields.
            return new CrashActivityBinding(drawerLayout, drawerLayout, crashInfoIv, crashRestart, crashShareIv,
                    crashBar, crashInfo, crashInfoTv, crashMessage, crashTitle);
        }
        // Only reached by a break; the numeric ID is converted to its resource name so the
        // NullPointerException message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
