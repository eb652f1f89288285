/*
 * Builds a small wait dialog that shows a status message without dimming the background and cannot
 * be cancelled by the user, so callers must dismiss it themselves; the text can be set from a
 * resource id or directly.
 */
package ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;

import androidx.annotation.StringRes;

/**
 *
 *    dscription  : 等待对话框
 */
public final class WaitDialogs {

    public static final class WaitDialog extends BaseDialog.Builder<WaitDialog> {

        public final TextView messageView;

        public WaitDialog(Context context) {
            super(context);
            setContentView(R.layout.common_dialog_wait);
            setAnimStyle(android.R.style.Animation_Toast);
            setBackgroundDimEnabled(false);
            setCancelable(false);
            messageView = findViewById(R.id.tv_wait_message);
        }

        public WaitDialog  setMessageRes(@StringRes int stringId) {
            // Resolves the resource to a string and reuses setMessage, so the visibility rule
            // lives in one place.
            return setMessage(getString(stringId));
        }

        public WaitDialog  setMessage(CharSequence text) {
            messageView.setText(text);
            // Null hides the message view, while any non-null text, even empty, keeps it visible.
            messageView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }
    }
}
