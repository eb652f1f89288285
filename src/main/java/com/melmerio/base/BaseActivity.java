/*
 * Base of every screen: inflates the screen's view binding, then runs initView and initData once.
 * Also reads intent extras, registers click listeners, posts delayed work (ActionHost; cleared on
 * destroy), hides the keyboard and routes activity results to callbacks.
 */
package com.melmerio.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import app.action.ActionHost;

import java.io.Serializable;
import java.util.Random;

/**
 * Subclasses supply the binding, views and data; the helpers below work on this activity's intent,
 * views and window.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity implements View.OnClickListener, ActionHost {

    /** Answer of a screen started with startActivityForResult(.., callback). */
    public interface OnActivityCallback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }

    /**
     * Holds pending result callbacks by request code; each entry is removed when its result
     * arrives.
     */
    private final SparseArray<OnActivityCallback> mActivityCallbacks = new SparseArray<>(1);

    /**
     * Set in initLayout, so it is null before onCreate; initView and initData are the first places
     * it can be used.
     */
    protected VB mViewBinding;

    public abstract VB getViewBinding();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, including re-creation after a configuration change, so initView
        // and initData run once per creation.
        initActivity();
    }

    public void initActivity() {
        // The order matters: views must be inflated before initView looks them up, and initData
        // may fill them.
        initLayout();
        initView();
        initData();
    }

    /** Inflates the binding and makes its root the content view. */
    protected void initLayout() {
        // getViewBinding must inflate the binding, since its root becomes the content view here.
        mViewBinding = getViewBinding();
        setContentView(mViewBinding.getRoot());
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    // ---- intent extras ----

    public String getString(String key) {
        // Returns null when the extra is absent.
        return getIntent().getStringExtra(key);
    }

    public String getIntentString(String key) {
        return getString(key);
    }

    public int getInt(String key) {
        // A missing int extra reads as 0; a missing long is also 0 and a missing boolean false.
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return getIntent().getIntExtra(key, defaultValue);
    }

    public long getLong(String key) {
        return getIntent().getLongExtra(key, 0);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getIntent().getBooleanExtra(key, defaultValue);
    }

    public Serializable getSerializable(String key) {
        return getIntent().getSerializableExtra(key);
    }

    /** Any extra by its key (a String, Serializable or Parcelable), or null. */
    @SuppressWarnings({"unchecked", "deprecation"})
    public <S> S getExtra(String key) {
        // Returns null when the intent has no extras; a value of another type than the caller
        // expects fails with ClassCastException where it is assigned.
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : (S) extras.get(key);
    }

    // ---- navigation ----

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, OnActivityCallback callback) {
        startActivityForResult(new Intent(this, clazz), null, callback);
    }

    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        startActivityForResult(intent, null, callback);
    }

    public void startActivityForResult(Intent intent, @Nullable Bundle options, OnActivityCallback callback) {
        int requestCode;
        do {
            // 16 bits only: FragmentActivity refuses request codes above 0xFFFF.
            requestCode = new Random().nextInt((int) Math.pow(2, 16));
        } while (mActivityCallbacks.get(requestCode) != null);
        // The callback is stored before the start, so the result can always find it.
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A code found here belongs to a callback and is used once; any other code goes on to the
        // super class.
        OnActivityCallback callback = mActivityCallbacks.get(requestCode);
        if (callback != null) {
            mActivityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // ---- clicks ----

    @Override
    public void onClick(View view) {
    }

    public void setOnClickListener(View... views) {
        setOnClickListener(this, views);
    }

    public void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            // Null views are skipped, so ids that findViewById cannot find are ignored.
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void setOnClickListener(int... ids) {
        setOnClickListener(this, ids);
    }

    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            setOnClickListener(listener, findViewById(id));
        }
    }

    public void setClickListeners(View... views) {
        setOnClickListener(this, views);
    }

    public void setClickListeners(View.OnClickListener listener, View... views) {
        setOnClickListener(listener, views);
    }

    public void addClickListener(View... views) {
        setOnClickListener(this, views);
    }

    public void addClickListener(View.OnClickListener listener, View... views) {
        setOnClickListener(listener, views);
    }

    // ---- keyboard ----

    public void showKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before finishing so it does not stay up over the next screen;
        // with no focused view nothing happens.
        hideKeyboard(getCurrentFocus());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the delayed actions posted through ActionHost so none of them runs on a destroyed
        // screen.
        removeCallbacks();
        super.onDestroy();
    }
}
