/* Keeps a form's main button enabled only while every one of its input fields holds text. */
package manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder.build() registers the helper as a TextWatcher on each field, so every edit in any field
 * re-checks the whole form.
 */
public final class FormLayoutHelper implements TextWatcher {

    private final List<TextView> mViews;
    private final View mMainView;

    private FormLayoutHelper(List<TextView> views, View mainView) {
        mViews = views;
        mMainView = mainView;
    }

    /**
     * Disables the main view at the first field whose text is null or empty and enables it only
     * after all fields pass: fields "a" and "" give disabled. With no main view it does nothing,
     * and with no fields it enables it.
     */
    public void notifyChanged() {
        if (mMainView == null) {
            return;
        }
        for (TextView view : mViews) {
            if (view.getText() == null || view.getText().toString().isEmpty()) {
                mMainView.setEnabled(false);
                return;
            }
        }
        mMainView.setEnabled(true);
    }

    /** Stops watching the fields. */
    public void removeViews() {
        // Only detaches the listener; the main view keeps whatever enabled state it last had.
        for (TextView view : mViews) {
            view.removeTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Re-checks the form after every edit to any watched field.
     */
    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {

        public final Activity activity;
        /** The input fields that must all be filled. */
        public final List<TextView> views = new ArrayList<>();
        /** The view enabled only while they are. */
        public View mainView;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addView(TextView view) {
            views.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mainView = view;
            return this;
        }

        public FormLayoutHelper build() {
            // Hands the helper a copy of the list, so views added to the builder later are neither
            // watched nor checked.
            FormLayoutHelper helper = new FormLayoutHelper(new ArrayList<>(views), mainView);
            for (TextView view : helper.mViews) {
                view.addTextChangedListener(helper);
            }
            // Sets the state at once, so a form that opens with an empty field starts with its
            // main view disabled.
            helper.notifyChanged();
            return helper;
        }
    }
}
