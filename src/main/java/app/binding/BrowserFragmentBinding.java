/*
 * Binds a browser fragment layout whose root is itself a StatusLayout. That root is exposed twice,
 * together with the refresh layout and browser view found beneath it. inflate builds the tree
 * detached and calls bind, which checks the two required children and throws naming the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.jackery.webview.BrowserView;
import com.melmerio.jackery.widget.common.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class BrowserFragmentBinding implements ViewBinding {
    
    /** 根布局 */
    @NonNull
    public final StatusLayout rootLayout;

    /** 异常提示布局 */
    @NonNull
    public final StatusLayout statusLayout;
    
    /** 下拉刷新布局 */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /** 浏览器组件 */
    @NonNull
    public final BrowserView browserView;

    /**
     * rootLayout and statusLayout are separate parameters, but bind always passes the same root
     * for both.
     */
    public BrowserFragmentBinding(@NonNull StatusLayout rootLayout, @NonNull StatusLayout statusLayout,
                                   @NonNull SmartRefreshLayout refreshLayout, @NonNull BrowserView webView) {
        this.rootLayout = rootLayout;
        this.statusLayout = statusLayout;
        this.refreshLayout = refreshLayout;
        this.browserView = webView;
    }

    @Override
    @NonNull
    public StatusLayout getRoot() {
        return rootLayout;
    }
    
    @NonNull
    public static BrowserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BrowserFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {

        View root = inflater.inflate(R.layout.common_fragment_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BrowserFragmentBinding bind(@NonNull View rootView) {
        // Cast before any lookup, so a root that is not a StatusLayout throws ClassCastException
        // before a child is searched.
        StatusLayout hintLayout = (StatusLayout) rootView;
        int id;
        missingId:{
            id = R.id.sl_browser_refresh;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.wv_browser_view;
            BrowserView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            
            // The single cast root fills both rootLayout and statusLayout, so status changes made
            // through either field act on the same view.
            return new BrowserFragmentBinding(hintLayout, hintLayout, refreshLayout, webView);
        }
        // Reached only through a break; id then holds the refresh layout or browser view ID,
        // whichever lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
