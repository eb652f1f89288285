/*
 * Shows two lists: the devices the user has shared and the devices shared with them, each backed
 * by its own SharedUserAdapter. One DeviceSharedListApi request fills both lists, and tapping any
 * row opens SharedManagerActivity for that entry. The activity is registered on the event bus
 * between onCreate and onDestroy. It reloads both lists whenever a SharedUpdateEvent arrives,
 * which SharedManagerActivity posts after removals.
 */
package com.melmerio.jackery.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import com.blankj.utilcode.util.CollectionUtils;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.http.api.DeviceSharedListApi;
import com.melmerio.jackery.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.MineSharedBinding;

import event.DeviceEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import adapter.SharedUserAdapter;

import com.hjq.http.request.GetRequest;

public class SharedActivity extends AppActivity<MineSharedBinding>
        implements OnItemClickListener {

    /**
     * Adapter for the "share" part of the response.
     */
    private SharedUserAdapter mShareAdapter;

    /**
     * Adapter for the "receive" part of the response.
     */
    private SharedUserAdapter mAcceptAdapter;

    @Override
    public MineSharedBinding getViewBinding() {
        return MineSharedBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        mShareAdapter = new SharedUserAdapter(this);
        // Both adapters use this activity as their click listener; onItemClick reads the item from
        // the adapter it is given, so each list opens its own entry.
        mShareAdapter.setOnItemClickListener(this);
        mViewBinding.sharedList.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.sharedList.setAdapter(mShareAdapter);

        mAcceptAdapter = new SharedUserAdapter(this);
        mAcceptAdapter.setOnItemClickListener(this);
        mViewBinding.acceptList.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.acceptList.setAdapter(mAcceptAdapter);
    }

    @Override
    public void initData() {
        requestLists();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in onDestroy, so shared-update events are
        // received only while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void requestLists() {
        new GetRequest(this).api(new DeviceSharedListApi())
                .request(new HttpCallback<HttpData<DeviceSharedListApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<DeviceSharedListApi.Bean> result) {
                        // A response without data leaves both lists and both empty views as they
                        // were.
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        List<DeviceSharedListApi.Bean.ShareBean> shareList = result.getData().share;
                        if (CollectionUtils.isNotEmpty(shareList)) {
                            mShareAdapter.setNewData(shareList);
                            mViewBinding.emptySharedLayout.setVisibility(View.GONE);
                        } else {
                            // Clearing with null removes rows left from an earlier load. For
                            // example, after the last share is removed elsewhere, the refresh
                            // shows the empty view instead of stale rows.
                            mShareAdapter.setNewData(null);
                            mViewBinding.emptySharedLayout.setVisibility(View.VISIBLE);
                        }
                        List<DeviceSharedListApi.Bean.ShareBean> acceptList = result.getData().receive;
                        if (CollectionUtils.isNotEmpty(acceptList)) {
                            mAcceptAdapter.setNewData(acceptList);
                            mViewBinding.emptyAcceptLayout.setVisibility(View.GONE);
                        } else {
                            mAcceptAdapter.setNewData(null);
                            mViewBinding.emptyAcceptLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                            @NonNull View view, int position) {
        // The cast holds because both adapters hold ShareBean items from the same response.
        SharedManagerActivity.start(this, (DeviceSharedListApi.Bean.ShareBean) adapter.getItem(
                position));
    }

    /**
     * Runs on the main thread because it touches adapters and views; any DeviceEvent other than
     * SharedUpdateEvent, such as LogoutEvent, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSharedUpdateEvent(DeviceEvent event) {
        if (event == DeviceEvent.SharedUpdateEvent) {
            requestLists();
        }
    }
}
