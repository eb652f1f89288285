/*
 * Connects the "mine" screen layout to typed fields: a scrolling root, five setting bars, the
 * avatar, user-info and not-logged-in layouts, several text views and a divider. The inflate
 * methods build the view tree from the layout resource and then call bind with its root. bind
 * checks fifteen children in a fixed nested order and creates the binding only when every one is
 * found. The first missing child ends the search and is named in the thrown exception, so a
 * binding never carries a missing view. Both the user-info layout and the not-logged-in hint are
 * required, so the layout must hold both at once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.widget.layout.SettingBar;
import com.melmerio.widget.view.MarqueeTextView;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;

/**
 * 我的页面
 */
public final class MineFragmentBinding implements ViewBinding {

    /**
     * Scrolling root of the layout; bind casts the given view to NestedScrollView, so another root
     * type throws ClassCastException.
     */
    @NonNull
    public final NestedScrollView rootLayout;

    /** 关于 */
    @NonNull
    public final SettingBar aboutBar;

    /** 帮助 */
    @NonNull
    public final SettingBar helpBar;

    /** 版本升级 */
    @NonNull
    public final SettingBar versionUpdateBar;

    /** 头像图标 */
    @NonNull
    public final ShapeImageView headImage;

    /** 语言设置 */
    @NonNull
    public final SettingBar languageBar;

    /** 用户信息布局 */
    @NonNull
    public final ConstraintLayout userInfoLayout;

    /** 未登录提示 */
    @NonNull
    public final LinearLayout unLoginHintLayout;

    /** 温度设置 */
    @NonNull
    public final SettingBar temperatureBar;

    /** 登录 */
    @NonNull
    public final ShapeTextView loginText;

    /** 二维码 */
    @NonNull
    public final TextView qrCodeText;

    /** 设置用户信息 */
    @NonNull
    public final ShapeTextView settingUserInfoText;

    /** 共享 */
    @NonNull
    public final TextView sharedText;

    /** 用户名称 */
    @NonNull
    public final MarqueeTextView userNameText;

    /** 用户布局 */
    @NonNull
    public final LinearLayoutCompat userLayout;

    /** 分割线 */
    @NonNull
    public final View lineView;

    /**
     * Copies the sixteen references without checking them; bind makes sure each exists before
     * calling this.
     */
    public MineFragmentBinding(@NonNull NestedScrollView rootView,
                               @NonNull SettingBar aboutBar,
                               @NonNull SettingBar helpBar,
                               @NonNull SettingBar versionUpdateBar,
                               @NonNull ShapeImageView headImage,
                               @NonNull SettingBar languageBar,
                               @NonNull ConstraintLayout userInfoLayout,
                               @NonNull LinearLayout unLoginHintLayout,
                               @NonNull SettingBar temperatureBar,
                               @NonNull ShapeTextView loginText,
                               @NonNull TextView qrCodeText,
                               @NonNull ShapeTextView settingUserInfoText,
                               @NonNull TextView sharedText,
                               @NonNull MarqueeTextView userNameText,
                               @NonNull LinearLayoutCompat userLayout,
                               @NonNull View lineView) {
        this.rootLayout = rootView;
        this.aboutBar = aboutBar;
        this.helpBar = helpBar;
        this.versionUpdateBar = versionUpdateBar;
        this.headImage = headImage;
        this.languageBar = languageBar;
        this.userInfoLayout = userInfoLayout;
        this.unLoginHintLayout = unLoginHintLayout;
        this.temperatureBar = temperatureBar;
        this.loginText = loginText;
        this.qrCodeText = qrCodeText;
        this.settingUserInfoText = settingUserInfoText;
        this.sharedText = sharedText;
        this.userNameText = userNameText;
        this.userLayout = userLayout;
        this.lineView = lineView;
    }

    @NonNull
    public NestedScrollView getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the same root as getRootLayout, widened to View for the ViewBinding interface.
        return rootLayout;
    }

    @NonNull
    public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root, not the parent, while still
        // building layout params from the parent when one is given; attaching happens only through
        // the addView below.
        View root = inflater.inflate(R.layout.common_fragment_mine, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineFragmentBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup; whichever lookup fails leaves its ID here for the
        // error message.
        int viewId;

        // 关于
        viewId = R.id.bar_about;
        // The result type comes from the assignment, so a view with this ID but another class
        // throws ClassCastException rather than returning null.
        SettingBar aboutBar = ViewBindings.findChildViewById(rootView, viewId);
        if (aboutBar != null) {
            // 帮助
            viewId = R.id.bar_help;
            SettingBar helpBar = ViewBindings.findChildViewById(rootView, viewId);
            if (helpBar != null) {
                // 版本升级
                viewId = R.id.bar_version_update;
                SettingBar versionUpdateBar = ViewBindings.findChildViewById(rootView, viewId);
                if (versionUpdateBar != null) {
                    // 头像图标
                    viewId = R.id.iv_head;
                    // The avatar is typed ShapeImageView while the bars above are SettingBar, so
                    // each ID must map to a view of the declared class.
                    ShapeImageView headImage = ViewBindings.findChildViewById(rootView, viewId);
                    if (headImage != null) {
                        // 语言设置
                        viewId = R.id.lan_bar;
                        SettingBar languageBar = ViewBindings.findChildViewById(rootView, viewId);
                        if (languageBar != null) {
                            // 用户信息布局
                            viewId = R.id.layout_user_info;
                            // Both this layout and the not-logged-in hint below are required; a
                            // layout lacking either one makes bind throw.
                            ConstraintLayout userInfoLayout = ViewBindings.findChildViewById(rootView, viewId);
                            if (userInfoLayout != null) {
                                // 未登录提示
                                viewId = R.id.ll_un_login_hint;
                                LinearLayout unLoginHintLayout = ViewBindings.findChildViewById(rootView, viewId);
                                if (unLoginHintLayout != null) {
                                    // 温度设置
                                    viewId = R.id.temperature_bar;
                                    SettingBar temperatureBar = ViewBindings.findChildViewById(rootView, viewId);
                                    if (temperatureBar != null) {
                                        // 登录
                                        viewId = R.id.tv_login;
                                        // loginText and settingUserInfoText are both
                                        // ShapeTextView, while the QR code and shared texts are
                                        // plain TextView.
                                        ShapeTextView loginText = ViewBindings.findChildViewById(rootView, viewId);
                                        if (loginText != null) {
                                            // 二维码
                                            viewId = R.id.tv_qr_code;
                                            TextView qrCodeText = ViewBindings.findChildViewById(rootView, viewId);
                                            if (qrCodeText != null) {
                                                // 设置用户信息
                                                viewId = R.id.tv_setting_userinfo;
                                                ShapeTextView settingUserInfoText = ViewBindings.findChildViewById(rootView, viewId);
                                                if (settingUserInfoText != null) {
                                                    // 共享
                                                    viewId = R.id.tv_shared;
                                                    TextView sharedText = ViewBindings.findChildViewById(rootView, viewId);
                                                    if (sharedText != null) {
                                                        // 用户名称
                                                        viewId = R.id.tv_user_name;
                                                        MarqueeTextView userNameText = ViewBindings.findChildViewById(rootView, viewId);
                                                        if (userNameText != null) {
                                                            // 用户布局
                                                            viewId = R.id.user_ll;
                                                            LinearLayoutCompat userLayout = ViewBindings.findChildViewById(rootView, viewId);
                                                            if (userLayout != null) {
                                                                // 分割线
                                                                viewId = R.id.view_line;
                                                                // Typed as View, so this final lookup fails only if
                                                                // no view with this ID exists beneath the root.
                                                                View lineView = ViewBindings.findChildViewById(rootView, viewId);
                                                                if (lineView != null) {
                                                                    // Reached only when all fifteen lookups returned
                                                                    // views.
                                                                    return new MineFragmentBinding((NestedScrollView) rootView, aboutBar,
                                                                            helpBar, versionUpdateBar, headImage, languageBar, userInfoLayout,
                                                                            unLoginHintLayout, temperatureBar, loginText, qrCodeText,
                                                                            settingUserInfoText, sharedText, userNameText, userLayout, lineView);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failing ID to its resource name; e.g. if only tv_shared is missing, the
        // eleven lookups before it pass and the message names tv_shared.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
