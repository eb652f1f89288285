package com.melmerio.jackery.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import action.ActionHost;

/**
 * The least of the app's base activity that the device link needs (the foundation part owns the
 * full one): the binding and init order, results by callback, toasts, the loading-dialog hooks and
 * the main-thread handler of ActionHost.
 */
public abstract class AppActivity<VB extends ViewBinding> extends AppCompatActivity implements ActionHost {

    public interface OnActivityCallback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }

    protected VB mViewBinding;
    private final SparseArray<OnActivityCallback> mResultCallbacks = new SparseArray<>();
    private int mDialogCount;

    public abstract VB getViewBinding();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = getViewBinding();
        setContentView(mViewBinding.getRoot());
        initView();
        initData();
    }

    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        int requestCode = (mResultCallbacks.size() + 1) & 0xFFFF;
        mResultCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback = mResultCallbacks.get(requestCode);
        if (callback != null) {
            mResultCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void showToast(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    public void showDialog() {
        mDialogCount++;
    }

    public void hideDialog() {
        if (mDialogCount > 0) {
            mDialogCount--;
        }
    }

    public boolean isShowDialog() {
        return mDialogCount > 0;
    }

    /** The device controller bound to this screen is going away with it. */
    public void onDeviceDestroyed() {
    }

    @Override
    protected void onDestroy() {
        removeCallbacks();
        super.onDestroy();
    }
}
