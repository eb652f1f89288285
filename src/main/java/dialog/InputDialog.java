/* A dialog with one line of input, cancel and confirm; confirm hands the text to the listener. */
package dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.StringRes;

import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;
import com.melmerio.widget.view.RegexEditText;

import aop.SingleClick;
import app.binding.DialogInputBinding;
import ui.dialog.CommonDialog;

public final class InputDialog {

    private InputDialog() {}

    public interface Listener {

        void onConfirm(BaseDialog dialog, String content);

        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends CommonDialog.Builder<Builder> {

        public final RegexEditText inputView;
        public Listener listener;

        public Builder(Context context) {
            super(context);
            DialogInputBinding binding = DialogInputBinding.inflate(LayoutInflater.from(context));
            inputView = binding.text;
            setCustomView(binding.getRoot());
            addOnClickListener(this, R.id.tv_ui_cancel, R.id.tv_ui_confirm);
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setHint(@StringRes int id) {
            inputView.setHint(id);
            return this;
        }

        public Builder setDefaultValue(CharSequence text) {
            inputView.setText(text);
            if (text != null) {
                inputView.setSelection(inputView.getText().length());
            }
            return this;
        }

        public Builder setFilter(InputFilter filter) {
            inputView.setFilters(new InputFilter[] {filter});
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_ui_confirm) {
                autoDismiss();
                if (listener != null) {
                    listener.onConfirm(dialog, inputView.getText() != null ? inputView.getText().toString() : "");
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
