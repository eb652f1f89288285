/* A short tip (icon and message) that closes by itself after a moment. */
package ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;

import anim.AnimAction;
import app.action.ActionHost;

public final class TipsDialog {

    private TipsDialog() {}

    public static final class TipsDialogBuilder extends BaseDialog.Builder<TipsDialogBuilder> implements ActionHost {

        /**
         * Public so callers can change or hide the icon directly.
         */
        public final ImageView iconView;
        public final TextView messageView;
        /** How long the tip stays, in ms. */
        private int mDuration = 2000;

        public TipsDialogBuilder(Context context) {
            super(context);
            setContentView(R.layout.ui_dialog_tips);
            setAnimStyle(AnimAction.ANIM_TOAST);
            setGravity(Gravity.CENTER);
            // The tip neither dims the screen nor can be cancelled by the user, so it closes only
            // through the timed dismiss posted in show().
            setBackgroundDimEnabled(false);
            setCancelable(false);
            iconView = findViewById(R.id.iv_tips_icon);
            messageView = findViewById(R.id.tv_tips_message);
        }

        public TipsDialogBuilder setIcon(@DrawableRes int id) {
            iconView.setImageResource(id);
            return this;
        }

        public TipsDialogBuilder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public TipsDialogBuilder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        /**
         * Milliseconds, used as given with no check.
         */
        public TipsDialogBuilder setDuration(int duration) {
            mDuration = duration;
            return this;
        }

        @Override
        public BaseDialog show() {
            // Fails before anything is shown when the message is null or empty, so a tip never
            // appears without text.
            if (TextUtils.isEmpty(messageView.getText())) {
                throw new IllegalArgumentException("The tip needs a message");
            }
            BaseDialog shown = super.show();
            removeCallbacks();
            // Dismissal is scheduled only after super.show() returns, e.g. 2000 ms later with the
            // default duration.
            postDelayed(this::dismiss, mDuration);
            return shown;
        }
    }
}
