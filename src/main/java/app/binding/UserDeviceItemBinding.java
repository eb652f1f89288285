/*
 * Connects one user-device row layout to typed fields for its shaped root, device icon, offline
 * icon, online-state layout, battery text, device name, share tag and battery icon. Both inflate
 * overloads read the row layout resource and pass its root to bind. bind searches for the
 * seven children in a fixed order and constructs the binding only if all of them are found.
 * Otherwise it throws with the resource name of the first missing ID, so every binding holds all
 * seven references. Both the offline icon and the online-state layout are required, so a row
 * layout must contain both at once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

/**
 * 用户设备列表项
 */
public final class UserDeviceItemBinding implements ViewBinding {

    /**
     * Row root; bind casts the given view to ShapeConstraintLayout, so a row layout with another
     * root type throws ClassCastException.
     */
    @NonNull
    public final ShapeConstraintLayout rootLayout;

    /** 设备图标 */
    @NonNull
    public final AppCompatImageView deviceIcon;

    /** 离线状态 */
    @NonNull
    public final AppCompatImageView offlineStateIcon;

    /** 在线状态 */
    @NonNull
    public final LinearLayout onlineStateLayout;

    /** 设备电量 */
    @NonNull
    public final TextView electricityText;

    /** 设备名称 */
    @NonNull
    public final TextView deviceNameText;

    /** 是否为共享设备 */
    @NonNull
    public final ShapeTextView shareTag;

    /** 电池图标 */
    @NonNull
    public final AppCompatImageView batteryIcon;

    /**
     * Stores the eight references as given; bind performs the existence checks before calling
     * this.
     */
    public UserDeviceItemBinding(@NonNull ShapeConstraintLayout rootView,
                                 @NonNull AppCompatImageView deviceIcon,
                                 @NonNull AppCompatImageView offlineStateIcon,
                                 @NonNull LinearLayout onlineStateLayout,
                                 @NonNull TextView electricityText,
                                 @NonNull TextView deviceNameText,
                                 @NonNull ShapeTextView shareTag,
                                 @NonNull AppCompatImageView batteryIcon) {
        this.rootLayout = rootView;
        this.deviceIcon = deviceIcon;
        this.offlineStateIcon = offlineStateIcon;
        this.onlineStateLayout = onlineStateLayout;
        this.electricityText = electricityText;
        this.deviceNameText = deviceNameText;
        this.shareTag = shareTag;
        this.batteryIcon = batteryIcon;
    }

    @NonNull
    public ShapeConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Same object as getRootLayout, typed as View for the ViewBinding interface.
        return rootLayout;
    }

    @NonNull
    public static UserDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the row is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the inflater returns the row root, not the parent, while a non-null parent
        // still supplies matching layout params; the row joins the parent only through the addView
        // below.
        View root = inflater.inflate(R.layout.main_adapter_user_device_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserDeviceItemBinding bind(@NonNull View rootView) {
        // Keeps the ID of the lookup in progress so the failure path names the view that was not
        // found.
        int viewId;

        // 设备图标
        viewId = R.id.iv_device_icon;
        // The result is cast to the assigned type, so a view with this ID but another class throws
        // ClassCastException instead of returning null.
        AppCompatImageView deviceIcon = ViewBindings.findChildViewById(rootView, viewId);
        if (deviceIcon != null) {
            // 离线状态
            viewId = R.id.iv_state_offline;
            AppCompatImageView offlineStateIcon = ViewBindings.findChildViewById(rootView, viewId);
            if (offlineStateIcon != null) {
                // 在线状态
                viewId = R.id.ll_online_state;
                // The online state is a LinearLayout while the offline state is an image, so the
                // two IDs must map to those two classes.
                LinearLayout onlineStateLayout = ViewBindings.findChildViewById(rootView, viewId);
                if (onlineStateLayout != null) {
                    // 设备电量
                    viewId = R.id.tv_device_electricity;
                    TextView electricityText = ViewBindings.findChildViewById(rootView, viewId);
                    if (electricityText != null) {
                        // 设备名称
                        viewId = R.id.tv_device_name;
                        TextView deviceNameText = ViewBindings.findChildViewById(rootView, viewId);
                        if (deviceNameText != null) {
                            // 是否为共享设备
                            viewId = R.id.tv_is_share;
                            // The share tag is a ShapeTextView, not a plain TextView like the two
                            // texts above it.
                            ShapeTextView shareTag = ViewBindings.findChildViewById(rootView, viewId);
                            if (shareTag != null) {
                                // 电池图标
                                viewId = R.id.view_battery_icon;
                                AppCompatImageView batteryIcon = ViewBindings.findChildViewById(rootView, viewId);
                                if (batteryIcon != null) {
                                    // Reached only when all seven lookups returned views.
                                    return new UserDeviceItemBinding((ShapeConstraintLayout) rootView, deviceIcon, offlineStateIcon,
                                            onlineStateLayout, electricityText, deviceNameText, shareTag, batteryIcon);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing ID to a resource name, e.g. a row missing its battery icon passes
        // six checks and then reports view_battery_icon.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
