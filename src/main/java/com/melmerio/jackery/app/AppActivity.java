/*
 * Base of the app's screens: the title bar (found in the content view; its back arrow finishes
 * the screen), the immersive status bar, toasts, a counted loading dialog and the default HTTP
 * listener (loading dialog while a request runs, its message as a toast), and the network hooks
 * AppApplication calls.
 */
package com.melmerio.jackery.app;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.melmerio.base.BaseActivity;
import com.melmerio.jackery.http.model.HttpData;

import action.ToastAction;

import okhttp3.Call;

import ui.dialog.WaitDialogs;

/**
 * Implementing OnHttpListener lets a screen pass itself as a request's listener and get the
 * loading dialog and toasts without further code.
 */
public abstract class AppActivity<VB extends ViewBinding> extends BaseActivity<VB>
        implements ToastAction, OnTitleBarListener, OnHttpListener<Object> {

    /**
     * This is cached after the first successful search; a null result is searched again on the
     * next call.
     */
    private TitleBar mTitleBar;
    private ImmersionBar mImmersionBar;
    private WaitDialogs.WaitDialog mDialog;
    /** How many callers currently want the loading dialog. */
    private int mDialogCount;

    @Override
    protected void initLayout() {
        super.initLayout();
        // The title bar's back arrow is wired here through onLeftClick.
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            if (titleBar != null) {
                // This runs after the status bar config is applied, so ImmersionBar can fit the
                // title bar below the status bar.
                ImmersionBar.setTitleBar(this, titleBar);
            }
        }
    }

    // ---- title bar ----

    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            // android.R.id.content is the window container that holds the screen's content view.
            mTitleBar = findTitleBar(findViewById(android.R.id.content));
        }
        return mTitleBar;
    }

    /**
     * The search is depth-first in child order. For example, a TitleBar inside the first child
     * group is found before a TitleBar that is the second direct child.
     */
    private static TitleBar findTitleBar(ViewGroup group) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TitleBar) {
                return (TitleBar) child;
            }
            if (child instanceof ViewGroup) {
                TitleBar bar = findTitleBar((ViewGroup) child);
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    @Override
    public void setTitle(@StringRes int id) {
        // The string is resolved and passed to the CharSequence overload, so the title bar is
        // updated too.
        setTitle(getString(id));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    public void setTitleIcon(Drawable drawable) {
        if (getTitleBar() != null) {
            getTitleBar().setTitleIcon(drawable);
        }
    }

    @Override
    public void onLeftClick(View view) {
        // The back arrow behaves like the system back key.
        onBackPressed();
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }

    // ---- status bar ----

    public boolean isStatusBarEnabled() {
        // A subclass returns false to skip the whole status bar setup in initLayout.
        return true;
    }

    public boolean isStatusBarDarkFont() {
        return true;
    }

    @NonNull
    public ImmersionBar getStatusBarConfig() {
        // The config is built once and reused, so overriding createStatusBarConfig affects the
        // first call only.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    @NonNull
    public ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .autoDarkModeEnable(true);
    }

    // ---- toasts ----

    public void showToast(@StringRes int id) {
        toast(id);
    }

    public void showToast(CharSequence text) {
        toast(text);
    }

    // ---- loading dialog ----

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    public void showDialog() {
        // On a finishing or destroyed activity a dialog cannot be shown, and the count is left
        // untouched.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Example: two requests start, so the count is 2; the first ends and the count is 1, so
        // the dialog stays; the second ends, the count is 0 and the dialog is dismissed.
        mDialogCount++;
        if (mDialog == null) {
            // One dialog is created lazily and reused for every later show.
            mDialog = new WaitDialogs.WaitDialog(this).setMessage(null);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The count never goes below zero, so an extra hide does not cancel a later show.
        if (mDialogCount > 0) {
            mDialogCount--;
        }
        if (mDialogCount == 0 && mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    // ---- HTTP ----

    @Override
    public void onStart(Call call) {
        // This is paired with hideDialog in onEnd, so each running request holds the dialog open.
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
        // Only an HttpData result has its server message shown; any other result is ignored.
        if (result instanceof HttpData) {
            toast(((HttpData<?>) result).getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    // ---- network (AppApplication calls these on the UI thread) ----

    public void netAvailable() {
    }

    public void netLose() {
    }

    /** The device controller bound to this screen goes away with it (hook for device screens). */
    public void onDeviceDestroyed() {
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity's window goes away.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        // The count is reset, so any request that ends afterward leaves nothing pending.
        mDialogCount = 0;
        super.onDestroy();
    }
}
