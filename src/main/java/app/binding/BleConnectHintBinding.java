/*
 * Connects the device-connection hint layout to typed fields for its shaped root, right arrow,
 * scan icon, scan background and hint text. Both inflate methods read the layout resource and hand
 * its root to bind, which checks the four children one after another. A binding is built only when
 * all of them exist; otherwise bind throws with the resource name of the first ID that was not
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

/**
 * 连接设备提示
 */
public final class BleConnectHintBinding implements ViewBinding {

    /**
     * Root view, cast from the view passed to bind; a layout with a different root type throws
     * ClassCastException in bind.
     */
    @NonNull
    public final ShapeConstraintLayout rootLayout;

    /** 箭头右 */
    @NonNull
    public final AppCompatImageView arrowRightIcon;

    /** 蓝牙扫描 */
    @NonNull
    public final AppCompatImageView bleScanIcon;

    /** 蓝牙扫描背景 */
    @NonNull
    public final AppCompatImageView bleScanBgIcon;

    /** 提示文字 */
    @NonNull
    public final AppCompatTextView hintText;

    /**
     * Stores references only; any checks happen in bind before this runs.
     */
    public BleConnectHintBinding(@NonNull ShapeConstraintLayout rootView,
                                 @NonNull AppCompatImageView arrowRightIcon,
                                 @NonNull AppCompatImageView bleScanIcon,
                                 @NonNull AppCompatImageView bleScanBgIcon,
                                 @NonNull AppCompatTextView hintText) {
        this.rootLayout = rootView;
        this.arrowRightIcon = arrowRightIcon;
        this.bleScanIcon = bleScanIcon;
        this.bleScanBgIcon = bleScanBgIcon;
        this.hintText = hintText;
    }

    @NonNull
    public ShapeConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the same root as getRootLayout, typed as View for the ViewBinding interface.
        return rootLayout;
    }

    @NonNull
    public static BleConnectHintBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params from a container and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BleConnectHintBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so root is the inflated layout root,
        // not the parent, and the parent still supplies layout params.
        View root = inflater.inflate(R.layout.widget_panel_ble_connect_hint, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BleConnectHintBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so the failure path can report it.
        int viewId;

        // 箭头右
        viewId = R.id.iv_arrow_right;
        AppCompatImageView arrowRightIcon = ViewBindings.findChildViewById(rootView, viewId);
        if (arrowRightIcon != null) {
            // 蓝牙扫描
            viewId = R.id.iv_ble_scan;
            AppCompatImageView bleScanIcon = ViewBindings.findChildViewById(rootView, viewId);
            if (bleScanIcon != null) {
                // 蓝牙扫描背景
                viewId = R.id.iv_ble_scan_bg;
                AppCompatImageView bleScanBgIcon = ViewBindings.findChildViewById(rootView, viewId);
                if (bleScanBgIcon != null) {
                    // 提示文字
                    viewId = R.id.tv_hint;
                    AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, viewId);
                    if (hintText != null) {
                        // Reached only after all four lookups returned non-null views.
                        return new BleConnectHintBinding((ShapeConstraintLayout) rootView, arrowRightIcon, bleScanIcon, bleScanBgIcon,
                                hintText);
                    }
                }
            }
        }
        // Resolves the last attempted ID, e.g. if the scan background is missing, the message
        // names iv_ble_scan_bg, because the arrow and scan icon checks passed before it.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
