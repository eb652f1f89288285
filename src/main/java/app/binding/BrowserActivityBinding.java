/*
 * Binds a browser screen layout with a LinearLayout root to fields for its hint layout, progress
 * bar, refresh layout and browser view. inflate creates the tree detached, attaches it when asked
 * and passes it to bind. bind finds the four children in the order declared and throws on the
 * first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.jackery.webview.BrowserView;
import com.melmerio.jackery.widget.common.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class BrowserActivityBinding implements ViewBinding {
    
    /** 根布局 */
    @NonNull
    public final LinearLayout rootLayout;

    /** 异常提示布局 */
    @NonNull
    public final StatusLayout hintLayout;
    
    /** 进度条 */
    @NonNull
    public final ProgressBar progressBar;
    
    /** 下拉刷新布局 */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    
    /** 浏览器 */
    @NonNull
    public final BrowserView browserView;
    
    /**
     * The browser view arrives as webView but is stored in browserView, and the root parameter
     * fills rootLayout.
     */
    public BrowserActivityBinding(@NonNull LinearLayout root, @NonNull StatusLayout hintLayout, @NonNull ProgressBar progressBar, 
            @NonNull SmartRefreshLayout refreshLayout, @NonNull BrowserView webView) {
        this.rootLayout = root;
        this.hintLayout = hintLayout;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
        this.browserView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BrowserActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static BrowserActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                        boolean attachToParent) {
        // Inflated without attaching, so the returned view is always the layout root rather than
        // the parent.
        View root = inflater.inflate(R.layout.common_activity_browser, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static BrowserActivityBinding bind(@NonNull View rootView) {
        // The ID most recently assigned is the one the exception reports, so each assignment must
        // come before its lookup; putting them the other way round would report the wrong view.
        int id;
        missingId:{
            id = R.id.hl_browser_hint;
            StatusLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
            if (hintLayout == null) {
                break missingId;
            }
            
            id = R.id.pb_browser_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            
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
            // The root is cast only after all four children are found, so a missing child is
            // reported before a wrong root type could throw ClassCastException.
            return new BrowserActivityBinding((LinearLayout) rootView, hintLayout, progressBar, refreshLayout,
                    webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
