/*
 * For screens and fragments with a StatusLayout over their content: loading, empty, error and any
 * other state (icon, hint, retry button), and complete to bring the content back.
 */
package action;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.melmerio.dx2.R;
import com.melmerio.jackery.widget.common.StatusLayout;

public interface StatusLayoutProvider {

    StatusLayout getStatusLayout();

    default void showComplete() {
        StatusLayout layout = getStatusLayout();
        if (layout != null && layout.isShow()) {
            layout.hide();
        }
    }

    default void showLoading() {
        showLoading(R.raw.status_loading);
    }

    default void showLoading(@RawRes int id) {
        StatusLayout layout = getStatusLayout();
        layout.show();
        layout.setAnimResource(id);
        layout.setHint("");
        layout.setOnRetryListener(null);
    }

    default void showEmpty() {
        showLayout(R.drawable.status_empty_bg, R.string.status_layout_no_data, 0, null, false);
    }

    default void showError(StatusLayout.OnRetryListener listener) {
        showError(listener, false);
    }

    /** The hint tells a missing network from a failed request. hideRetry: no retry button. */
    default void showError(StatusLayout.OnRetryListener listener, boolean hideRetry) {
        StatusLayout layout = getStatusLayout();
        Context context = layout.getContext();
        ConnectivityManager manager = ContextCompat.getSystemService(context, ConnectivityManager.class);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                showLayout(R.drawable.status_error_bg, R.string.http_network_error, 0, listener, hideRetry);
                return;
            }
        }
        showLayout(R.drawable.status_error_bg, R.string.status_layout_error_request, 0, listener, hideRetry);
    }

    /** buttonId 0 keeps the retry button's own text. */
    default void showLayout(@DrawableRes int iconId, @StringRes int hintId, @StringRes int buttonId,
                            StatusLayout.OnRetryListener listener, boolean hideRetry) {
        StatusLayout layout = getStatusLayout();
        layout.show();
        layout.setIcon(iconId);
        layout.setHint(hintId);
        layout.setRetryText(buttonId != 0 ? buttonId : R.string.status_layout_retry);
        layout.setOnRetryListener(hideRetry ? null : listener);
    }
}
