/*
 * Binds a LinearLayout-rooted layout to fields for an image button, a status layout, a text view,
 * a banner, a list, a constraint layout and a refresh layout. inflate builds the tree detached,
 * attaches it on request and delegates to bind. bind finds the seven children in a fixed order and
 * constructs the binding only when all are present. Unlike the browser fragment binding, whose
 * root is the status layout, here the status layout is a child found by ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.banner.Banner;
import com.melmerio.dx2.R;
import com.melmerio.jackery.widget.common.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomeFragmentBinding implements ViewBinding {
    
    /**
     * home fragment root layout
     */
    @NonNull
    public final LinearLayout rootLayout;

    /** 添加设备 */
    @NonNull
    public final ImageView addDeviceIv;

    /** 状态布局 */
    @NonNull
    public final StatusLayout statusLayout;

    /** 我的产品 */
    @NonNull
    public final TextView myDeviceTv;

    /** Banner页 */
    @NonNull
    public final Banner pagerBanner;

    /** 设备列表 */
    @NonNull
    public final RecyclerView deviceListRv;

    /** 主体*/
    @NonNull
    public final ConstraintLayout scrollLayout;

    /** 下拉刷新 */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Every reference is stored without checks; only bind guarantees non-null views that belong to
     * one tree.
     */
    public HomeFragmentBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView addDeviceIv,
                                @NonNull StatusLayout statusLayout, @NonNull TextView myDeviceTv,
                                @NonNull Banner pagerBanner, @NonNull RecyclerView deviceListRv,
                                @NonNull ConstraintLayout scrollLayout, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootLayout = rootLayout;
        this.addDeviceIv = addDeviceIv;
        this.statusLayout = statusLayout;
        this.myDeviceTv = myDeviceTv;
        this.pagerBanner = pagerBanner;
        this.deviceListRv = deviceListRv;
        this.scrollLayout = scrollLayout;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached tree with no parent to supply layout parameters; the caller must add it
        // to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {

        // Passing the parent with false lets the root take its layout parameters from the parent,
        // while keeping the inflater from returning the parent in place of the root.
        View root = inflater.inflate(R.layout.common_fragment_home, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFragmentBinding bind(@NonNull View rootView) {
        // Tracks the ID being searched and is left unchanged by a failed check. For example, if
        // the layout lacks the banner, the add icon, status layout and text lookups succeed, id is
        // R.id.pager_banner at the break, and the message names pager_banner.
        int id;
        missingId:{
            id = R.id.iv_add_device;
            ImageView addDeviceIv = ViewBindings.findChildViewById(rootView, id);
            if (addDeviceIv == null) {
                break missingId;
            }

            id = R.id.layout_status;
            StatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.my_device_tv;
            TextView myDeviceTv = ViewBindings.findChildViewById(rootView, id);
            if (myDeviceTv == null) {
                break missingId;
            }

            id = R.id.pager_banner;
            Banner pagerBanner = ViewBindings.findChildViewById(rootView, id);
            if (pagerBanner == null) {
                break missingId;
            }

            id = R.id.rv_device_list;
            RecyclerView deviceListRv = ViewBindings.findChildViewById(rootView, id);
            if (deviceListRv == null) {
                break missingId;
            }

            id = R.id.scl;
            ConstraintLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollLayout == null) {
                break missingId;
            }

            id = R.id.srl_status_refresh;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Reached only when all seven children were found; the root cast requires a
            // LinearLayout, otherwise it throws ClassCastException.
            return new HomeFragmentBinding((LinearLayout) rootView, addDeviceIv, statusLayout, myDeviceTv, pagerBanner,
                    deviceListRv, scrollLayout, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
