/* The message dialog (title, message, cancel and confirm): CommonDialog's under this name. */
package message;

import android.content.Context;

import androidx.annotation.StringRes;

import ui.dialog.CommonDialog;

public final class MessageDialog {

    private MessageDialog() {}

    /** onConfirm, and onCancel if wanted. */
    public interface OnListener extends CommonDialog.DialogClickListener {
    }

    /**
     * Each override calls the parent setter and returns this Builder, so a chain of calls keeps
     * access to setListener.
     */
    public static final class Builder extends CommonDialog.CommonDialogBuilder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setTitleRes(@StringRes int id) {
            super.setTitleRes(id);
            return this;
        }

        @Override
        public Builder setMessageRes(@StringRes int id) {
            super.setMessageRes(id);
            return this;
        }

        @Override
        public Builder setMessage(CharSequence text) {
            super.setMessage(text);
            return this;
        }

        /**
         * Accepts only an OnListener, which is a CommonDialog.DialogClickListener, and stores it
         * in the inherited listener field.
         */
        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
