/*
 * The app's centred dialog frame: an optional title, the content in the middle, and cancel and
 * confirm buttons. Builder<B> is the frame for the dialogs that extend it (a subclass may also
 * replace the whole content view with its own layout); CommonDialogBuilder is the plain message
 * dialog with a DialogClickListener.
 */
package ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;

import anim.AnimAction;
import aop.SingleClick;
import app.binding.DialogMessageBinding;

public final class CommonDialog {

    private CommonDialog() {}

    /** Answers of the message dialog; the dialog is already dismissed when they run. */
    public interface DialogClickListener {

        default void onCancel(BaseDialog dialog) {
        }

        void onConfirm(BaseDialog dialog);
    }

    /**
     * B must be the subclass itself, as in CommonDialogBuilder extends
     * Builder<CommonDialogBuilder>, so that the unchecked (B) this casts return the caller's own
     * type for chaining.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {

        /**
         * Read only by autoDismiss(). When false, taps on the buttons leave the dialog open.
         */
        private boolean mAutoDismiss = true;

        public Builder(Context context) {
            super(context);
            // The frame layout is set first. Every setter below looks its view up in it and
            // silently does nothing if a subclass's own layout lacks that id.
            setContentView(R.layout.ui_dialog_common);
            setAnimStyle(AnimAction.ANIM_SCALE);
            setGravity(Gravity.CENTER);
        }

        /** Puts a view (the dialog's own content) between the title and the buttons. */
        public B setCustomView(View view) {
            // Clears the container first, so only the last view passed in remains.
            ViewGroup container = findViewById(R.id.ll_ui_container);
            if (container != null) {
                container.removeAllViews();
                container.addView(view);
            }
            return (B) this;
        }

        public B setTitleRes(@StringRes int id) {
            return setTitle(getString(id));
        }

        public B setTitle(CharSequence text) {
            TextView titleView = findViewById(R.id.tv_ui_title);
            if (titleView != null) {
                titleView.setText(text);
                // A null or empty title hides the title view, so a dialog without a title shows no
                // gap.
                titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }
            return (B) this;
        }

        /** An empty text hides the cancel button. */
        public B setCancel(CharSequence text) {
            TextView cancelView = findViewById(R.id.tv_ui_cancel);
            if (cancelView != null) {
                cancelView.setText(text);
                // The divider v_ui_line follows the cancel button's visibility, leaving confirm
                // alone without a dangling line.
                int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
                cancelView.setVisibility(visibility);
                View line = findViewById(R.id.v_ui_line);
                if (line != null) {
                    line.setVisibility(visibility);
                }
            }
            return (B) this;
        }

        public B setConfirm(CharSequence text) {
            TextView confirmView = findViewById(R.id.tv_ui_confirm);
            if (confirmView != null) {
                // Unlike cancel, confirm stays visible even with empty text.
                confirmView.setText(text);
            }
            return (B) this;
        }

        /** Whether a tap on cancel or confirm closes the dialog (default true). */
        public B setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return (B) this;
        }

        public void autoDismiss() {
            if (mAutoDismiss) {
                // Clicks call this before the listener, so with auto-dismiss off the listener
                // decides whether the dialog closes.
                dismiss();
            }
        }
    }

    /** A message with cancel and confirm. */
    public static class CommonDialogBuilder extends Builder<CommonDialogBuilder> {

        /**
         * Public so callers can style or change the message text directly.
         */
        public final TextView messageView;
        public DialogClickListener listener;

        public CommonDialogBuilder(Context context) {
            super(context);
            // The message layout is inflated without a parent and then placed into the frame's
            // container through setCustomView.
            DialogMessageBinding binding = DialogMessageBinding.inflate(LayoutInflater.from(context));
            messageView = binding.text;
            setCustomView(binding.getRoot());
            // This builder becomes the click listener of both buttons, and onClick tells them
            // apart by view id.
            addOnClickListener(this, R.id.tv_ui_cancel, R.id.tv_ui_confirm);
        }

        public CommonDialogBuilder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public CommonDialogBuilder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        /**
         * setMessageRes, setDescription and setDescriptionRes are aliases that all end in
         * setMessage(CharSequence).
         */
        public CommonDialogBuilder setMessageRes(@StringRes int id) {
            return setMessage(getString(id));
        }

        public CommonDialogBuilder setDescription(CharSequence text) {
            return setMessage(text);
        }

        public CommonDialogBuilder setDescriptionRes(@StringRes int id) {
            return setMessage(getString(id));
        }

        /**
         * An int overload beside the inherited setTitle(CharSequence). It resolves the string and
         * delegates to that method.
         */
        public CommonDialogBuilder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public CommonDialogBuilder setNegativeButton(@StringRes int id) {
            return setCancel(getString(id));
        }

        public CommonDialogBuilder setPositiveButton(@StringRes int id) {
            return setConfirm(getString(id));
        }

        public CommonDialogBuilder setListener(DialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // In both branches the dialog is dismissed (when auto-dismiss is on) before the
            // listener runs. A null listener means the tap only dismisses.
            if (id == R.id.tv_ui_confirm) {
                autoDismiss();
                if (listener != null) {
                    listener.onConfirm(dialog);
                }
            } else if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            }
        }
    }
}
