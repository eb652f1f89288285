/*
 * A wait dialog with a progress bar and its percentage: startLoading() moves the progress on by
 * itself, one percent at a time up to 99, until setProgress gives the real value (100 when done).
 */
package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;

import anim.AnimAction;
import app.action.ActionHost;

public final class WaitDialog {

    private WaitDialog() {}

    public static final class Builder extends BaseDialog.Builder<Builder> implements ActionHost {

        /** Time between two steps of startLoading, in ms. */
        public static final long STEP_MILLIS = 600;

        public final ProgressBar progressBar;
        public final TextView progressView;
        public final TextView messageView;

        private final Runnable mStep = new Runnable() {
            @Override
            public void run() {
                if (!isShowing() || progressBar.getProgress() >= 99) {
                    return;
                }
                setProgress(progressBar.getProgress() + 1);
                postDelayed(this, STEP_MILLIS);
            }
        };

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.ui_dialog_wait_progress);
            setAnimStyle(AnimAction.ANIM_TOAST);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            progressBar = findViewById(R.id.pb_wait_progress);
            progressView = findViewById(R.id.tv_wait_progress);
            messageView = findViewById(R.id.tv_wait_message);
            setProgress(0);
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            messageView.setText(text);
            messageView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setProgress(int progress) {
            progress = Math.max(0, Math.min(100, progress));
            progressBar.setProgress(progress);
            progressView.setText(progress + "%");
            return this;
        }

        public int getProgress() {
            return progressBar.getProgress();
        }

        /** Starts the progress from 0 and moves it on by itself. */
        public Builder startLoading() {
            removeCallbacks(mStep);
            setProgress(0);
            postDelayed(mStep, STEP_MILLIS);
            return this;
        }

        @Override
        public void dismiss() {
            removeCallbacks(mStep);
            super.dismiss();
        }
    }
}
