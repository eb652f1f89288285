/*
 * Base of the app's dialogs. A Builder inflates the content view at once (so its views can be
 * looked up and filled before showing), collects the window settings, and makes the dialog on
 * create()/show(); settings made after that go straight to the dialog.
 */
package com.melmerio.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

/**
 * Keeps its content view so the Builder and callers can reach it after creation.
 */
public class BaseDialog extends AppCompatDialog {

    private View mContentView;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Requested in the constructor, before any content is set, so the dialog has no title bar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating against a throwaway FrameLayout parent keeps the root's layout width and
        // height as LayoutParams without attaching the view.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, new FrameLayout(getContext()), false));
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        super.setContentView(view);
    }

    public View getContentView() {
        return mContentView;
    }

    public void setAnimationStyle(int id) {
        // Each window setter does nothing when the dialog has no window.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(id);
        }
    }

    public void setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    public void setBackgroundDimEnabled(boolean enabled) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (enabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void setSize(int width, int height) {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, height);
        }
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        public final Context context;
        /**
         * Public and null until create(); each builder setter checks it so that changes apply to a
         * created dialog at once.
         */
        public BaseDialog dialog;

        private View mContentView;
        /**
         * -1 means no animation style was set, so create leaves the window's default.
         */
        private int mAnimStyle = -1;
        private int mGravity = Gravity.CENTER;
        /**
         * Stays WRAP_CONTENT until setContentView takes the layout root's size or setWidth or
         * setHeight sets one.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private boolean mBackgroundDimEnabled = true;

        public Builder(Context context) {
            this.context = context;
        }

        public B setContentView(int id) {
            // Uses the same throwaway parent as BaseDialog.setContentView, so the root's layout
            // size survives as LayoutParams.
            return setContentView(LayoutInflater.from(context).inflate(id, new FrameLayout(context), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // Only a size still at WRAP_CONTENT is taken from the view, so a size set earlier
                // wins. Example: setWidth(600) then a layout with MATCH_PARENT width keeps 600.
                if (mWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    mWidth = params.width;
                }
                if (mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    mHeight = params.height;
                }
            }
            // After create, the view replaces the dialog's content at once.
            if (dialog != null) {
                dialog.setContentView(view);
            }
            return (B) this;
        }

        public View getContentView() {
            return mContentView;
        }

        public B setAnimStyle(int id) {
            mAnimStyle = id;
            if (dialog != null) {
                dialog.setAnimationStyle(id);
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            if (dialog != null) {
                dialog.setGravity(gravity);
            }
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            if (dialog != null) {
                // Width and height are applied together, because Window.setLayout takes both.
                dialog.setSize(mWidth, mHeight);
            }
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            if (dialog != null) {
                dialog.setSize(mWidth, mHeight);
            }
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            // Touch-outside cancelling is applied only while the dialog is cancelable; create
            // makes the same check.
            if (dialog != null && mCancelable) {
                dialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            if (dialog != null) {
                dialog.setBackgroundDimEnabled(enabled);
            }
            return (B) this;
        }

        public B setText(int viewId, CharSequence text) {
            ((android.widget.TextView) findViewById(viewId)).setText(text);
            return (B) this;
        }

        public B setVisibility(int viewId, int visibility) {
            // Throws NullPointerException when the id is not in the content view.
            findViewById(viewId).setVisibility(visibility);
            return (B) this;
        }

        public B addOnClickListener(View.OnClickListener listener, int... ids) {
            for (int id : ids) {
                // Unlike setText and setVisibility, this skips ids that are not found.
                View view = findViewById(id);
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
            return (B) this;
        }

        public B setOnClickListener(View.OnClickListener listener, int... ids) {
            return addOnClickListener(listener, ids);
        }

        public B setOnClickListener(View.OnClickListener listener, View... views) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
            return (B) this;
        }

        @Override
        public void onClick(View view) {
        }

        public <V extends View> V findViewById(int id) {
            // Lookups work before create, because the content view exists as soon as
            // setContentView is called.
            if (mContentView == null) {
                throw new IllegalStateException("setContentView first");
            }
            return mContentView.findViewById(id);
        }

        public Resources getResources() {
            return context.getResources();
        }

        public String getString(int id) {
            return context.getString(id);
        }

        public String getString(int id, Object... args) {
            return context.getString(id, args);
        }

        public int getColor(int id) {
            return ContextCompat.getColor(context, id);
        }

        public Drawable getDrawable(int id) {
            return ContextCompat.getDrawable(context, id);
        }

        /** The activity the builder's context belongs to, or null. */
        public Activity getActivity() {
            Context c = context;
            // Unwraps ContextWrappers until an Activity is found; an application context gives
            // null, and then show skips its finishing check.
            while (c instanceof ContextWrapper) {
                if (c instanceof Activity) {
                    return (Activity) c;
                }
                c = ((ContextWrapper) c).getBaseContext();
            }
            return null;
        }

        public BaseDialog getDialog() {
            return dialog;
        }

        public BaseDialog create() {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView first");
            }
            // Made with theme 0, so the context's default dialog theme applies.
            BaseDialog baseDialog = new BaseDialog(context);
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            // A view still attached elsewhere, such as to a dialog from an earlier create, must be
            // detached first, or adding it throws.
            if (parent != null) {
                parent.removeView(mContentView);
            }
            baseDialog.setContentView(mContentView);
            baseDialog.setCancelable(mCancelable);
            if (mCancelable) {
                baseDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            }
            Window window = baseDialog.getWindow();
            if (window != null) {
                // A transparent window background lets the content layout's own background and
                // corners show.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(mWidth, mHeight);
                window.setGravity(mGravity);
                if (mAnimStyle != -1) {
                    window.setWindowAnimations(mAnimStyle);
                }
            }
            baseDialog.setBackgroundDimEnabled(mBackgroundDimEnabled);
            // Calling create again makes a new dialog and moves the content view to it; the
            // earlier dialog is not dismissed here.
            dialog = baseDialog;
            return baseDialog;
        }

        public boolean isCreated() {
            return dialog != null;
        }

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        public BaseDialog show() {
            Activity activity = getActivity();
            // Nothing is shown for a finishing or destroyed activity, since showing would fail on
            // its dead window; the return is whatever dialog exists, possibly null.
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return dialog;
            }
            if (dialog == null) {
                create();
            }
            // An already visible dialog is left as it is, so repeated show calls are harmless.
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return dialog;
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                Activity activity = getActivity();
                // Dismissal is skipped once the activity is destroyed, since its window is already
                // gone.
                if (activity != null && activity.isDestroyed()) {
                    return;
                }
                dialog.dismiss();
            }
        }
    }
}
