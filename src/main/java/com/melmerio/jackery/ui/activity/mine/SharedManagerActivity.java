/*
 * Shows the devices in one share relation, received as a ShareBean extra. The user can remove
 * devices one at a time by long press, or all at once with the delete-all button. The list request
 * and every removal use the bean's bindUserId and level; level 3 selects the share-removal call,
 * and any other level unbinds the device. Loading, content and error states go through the
 * StatusLayout this class provides, and the error state offers a retry. After any successful
 * removal a SharedUpdateEvent is posted so SharedActivity reloads, and the screen closes once no
 * device is left.
 */
package com.melmerio.jackery.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.request.RequestOptions;

import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.http.api.DeviceSharedListApi;
import com.melmerio.jackery.http.api.DeviceSharedManagerListApi;
import com.melmerio.jackery.http.api.DeviceSharedRemoveAllApi;
import com.melmerio.jackery.http.api.DeviceSharedRemoveApi;
import com.melmerio.jackery.http.api.DeviceUnBindApi;
import com.melmerio.jackery.http.model.HttpData;
import com.melmerio.jackery.widget.common.StatusLayout;
import com.hjq.http.listener.HttpCallback;

import action.StatusLayoutProvider;

import androidx.annotation.NonNull;

import app.binding.SharedManagerBinding;

import event.DeviceEvent;

import org.greenrobot.eventbus.EventBus;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import okhttp3.Call;

import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import ui.dialog.CommonDialog;

import com.hjq.http.request.PostRequest;

import com.bumptech.glide.Glide;

import adapter.SharedManagerAdapter;

public class SharedManagerActivity extends AppActivity<SharedManagerBinding>
        implements StatusLayoutProvider,
        OnItemLongClickListener {

    private SharedManagerAdapter mAdapter;

    /**
     * Extra key used by both start and initView; the bean must be put under this key, because
     * initView dereferences it without a null check.
     */
    private static final String INTENT_KEY_SHARED_USER = "sharedUser";

    private DeviceSharedListApi.Bean.ShareBean mShareBean;

    @Override
    public SharedManagerBinding getViewBinding() {
        return SharedManagerBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        setOnClickListener(mViewBinding.btnDeleteAll);
        // This needs the screen to be opened through start(...); without the extra, mShareBean is
        // null and the next line throws.
        mShareBean = getIntent().getParcelableExtra(INTENT_KEY_SHARED_USER);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(this).load(mShareBean.avatar)
                .apply(requestOptions)
                .placeholder(R.drawable.head_default_ic)
                .into(mViewBinding.ivHead);
        mViewBinding.tvUserName.setText(mShareBean.account);

        mAdapter = new SharedManagerAdapter();
        mAdapter.setOnItemLongClickListener(this);
        mViewBinding.rvSharedManager.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.rvSharedManager.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        requestLists();
    }

    /**
     * Only btnDeleteAll is registered for clicks, so any click here means delete all. The removal
     * runs only after the dialog is confirmed.
     */
    @Override
    public void onClick(View view) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.messageView.setText(getString(R.string.shared_delete_all_hint));
        builder.listener = new CommonDialog.DialogClickListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        removeDeviceAll();
                    }
                };
        builder.show();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mViewBinding.slSharedManager;
    }

    /**
     * The bean travels as an Intent extra, so its type must be one that Intent.putExtra accepts.
     */
    public static void start(Context context, DeviceSharedListApi.Bean.ShareBean bean) {
        Intent intent = new Intent(context, SharedManagerActivity.class);
        intent.putExtra(INTENT_KEY_SHARED_USER, bean);
        context.startActivity(intent);
    }

    private void requestLists() {
        new PostRequest(this).api(new DeviceSharedManagerListApi().setLevel(mShareBean.level)
                        .setBindUserId(mShareBean.bindUserId))
                .request(new HttpCallback<HttpData<List<DeviceSharedManagerListApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<DeviceSharedManagerListApi.Bean>> result) {
                        // onStart shows the loading view. Success switches to content and replaces
                        // all rows, and failure shows the error view, whose retry calls
                        // requestLists again.
                        showComplete();
                        mAdapter.setNewData(result.getData());
                    }

                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }

                    @Override
                    public void onFail(Exception e) {
                        showError(layout -> requestLists());
                    }
                });
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                   @NonNull View view, int position) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        // The confirmation text is the shared_delete_hint template filled with the pressed item's
        // devSn.
        String hint = String.format(getString(R.string.shared_delete_hint),
                mAdapter.getItem(position).devSn);
        builder.messageView.setText(hint);
        builder.listener = new CommonDialog.DialogClickListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The position captured at long press is the one removed after
                        // confirmation; returning true marks the long press as consumed.
                        removeDevice(position);
                    }
                };
        builder.show();
        return true;
    }

    private void removeDevice(int position) {
        DeviceSharedManagerListApi.Bean item = mAdapter.getItem(position);
        // Level 3 calls DeviceSharedRemoveApi with both bindUserId and devId. Any other level
        // calls DeviceUnBindApi with only devId.
        if (mShareBean.level != 3) {
            new PostRequest(this).api(new DeviceUnBindApi().setDeviceId(item.devId))
                    .request(new HttpCallback<HttpData>(this) {
                        @Override
                        public void onSucceed(HttpData result) {
                            removeDeviceSuccess(item);
                        }
                    });
            return;
        }
        new PostRequest(this).api(new DeviceSharedRemoveApi().setBindUserId(mShareBean.bindUserId)
                        .setDeviceId(item.devId))
                .request(new HttpCallback<HttpData>(this) {

                    @Override
                    public void onSucceed(HttpData result) {
                        removeDeviceSuccess(item);
                    }
                });
    }

    /**
     * Removes the row locally instead of reloading the list, found by its item, as an earlier
     * removal may have moved it. For example, with two rows the first success leaves one row and
     * the screen stays open, while the second empties the list and finishes.
     */
    private void removeDeviceSuccess(DeviceSharedManagerListApi.Bean item) {
        mAdapter.remove(item);
        EventBus.getDefault().post(DeviceEvent.SharedUpdateEvent);
        if (mAdapter.getData().size() == 0) {
            finish();
        }
    }

    /**
     * One request removes everything, so on success the event is posted and the screen closes
     * without touching the adapter.
     */
    private void removeDeviceAll() {
        new PostRequest(this)
                .api(new DeviceSharedRemoveAllApi(mShareBean.bindUserId, mShareBean.level))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData result) {
                        EventBus.getDefault().post(DeviceEvent.SharedUpdateEvent);
                        finish();
                    }
                });
    }
}
