/*
 * Base of every fragment: inflates its view binding once per fragment instance and runs initView
 * then initData once (a view re-created by a pager gets the same binding back). Keeps the host
 * activity from attach to detach, and forwards navigation to it.
 */
package com.melmerio.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * VB is the binding a subclass inflates and A its host activity type; because of erasure, the cast
 * in onAttach checks the host only against BaseActivity.
 */
public abstract class BaseFragment<VB extends ViewBinding, A extends BaseActivity> extends Fragment implements View.OnClickListener {

    /**
     * This is never cleared in any shown callback, so a later onCreateView returns the same root
     * view instead of inflating again.
     */
    protected VB mViewBinding;

    private A mActivity;

    public abstract VB getViewBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    public abstract void initView();

    public abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // requireActivity throws when there is no host, but while onAttach runs the host is set.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, getAttachActivity returns null, so the startActivityForResult overloads
        // must only be called while the fragment is attached.
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mViewBinding != null) {
            View root = mViewBinding.getRoot();
            ViewParent parent = root.getParent();
            // A view can have only one parent, and adding one that still has a parent throws
            // IllegalStateException, so the root is first removed from its old container.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(root);
            }
            return root;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mViewBinding = getViewBinding(inflater, container, false);
        return mViewBinding.getRoot();
    }

    /**
     * This is set once per instance; with the reused binding, initView and initData run for the
     * first view only, not for each re-created view.
     */
    private boolean mInitialized;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mInitialized) {
            mInitialized = true;
            initView();
            initData();
        }
    }

    public A getAttachActivity() {
        return mActivity;
    }


    public int getColor(int id) {
        // requireContext throws when the fragment is detached, so this is only for an attached
        // fragment.
        return ContextCompat.getColor(requireContext(), id);
    }

    /**
     * The default does nothing; subclasses override it to handle views registered through
     * setOnClickListener(View...).
     */
    @Override
    public void onClick(View view) {
    }

    public void setOnClickListener(View... views) {
        setOnClickListener(this, views);
    }

    public void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            // Null views are skipped, so optional views can be passed as they are.
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(requireContext(), clazz));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, BaseActivity.OnActivityCallback callback) {
        // The host activity starts the screen, and the result comes back through its callback.
        getAttachActivity().startActivityForResult(clazz, callback);
    }

    public void startActivityForResult(Intent intent, BaseActivity.OnActivityCallback callback) {
        getAttachActivity().startActivityForResult(intent, null, callback);
    }

    public void finish() {
        // This does nothing once detached or when the host is already finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
