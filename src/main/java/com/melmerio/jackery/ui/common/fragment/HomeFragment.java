/*
 * Home screen fragment that shows the signed-in user's devices above a rotating banner. initData
 * fills the list from the session cache and requests banners, then onStart asks the server for the
 * live device list. On success the reply replaces the list and is saved to UserSession; on failure
 * the cache is shown again with every device marked offline. Server replies, online and
 * electricity events and BLE scan results all change the same adapter items, matched by serial
 * number. The isNotFirst flag lets only the first onStart show a loading view, and logging out
 * swaps the list for a login prompt.
 */
package com.melmerio.jackery.ui.common.fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import action.StatusLayoutProvider;

import adapter.DeviceListAdapter;

import com.hjq.permissions.XXPermissions;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import aop.CheckLoginAnnotation;
import aop.CheckNetAnnotation;

import banner.BannerAdapter;

import app.ble.BlePermissionUtils;
import app.ble.BleScanResult;
import app.ble.NordicBleScanManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.melmerio.banner.IndicatorView;
import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.TitleBarFragment;
import com.melmerio.jackery.http.api.BannerApi;
import com.melmerio.jackery.http.api.UserDeviceListApi;
import com.melmerio.jackery.http.model.HttpData;
import com.melmerio.jackery.ui.activity.device.BasePanelActivity;
import com.melmerio.jackery.ui.activity.device.BluetoothNetTipsActivity;
import com.melmerio.jackery.ui.activity.portable.PortablePanelActivity;
import com.melmerio.jackery.ui.common.activity.LoginActivity;
import com.melmerio.jackery.ui.common.activity.MainActivity;
import com.melmerio.jackery.widget.common.StatusLayout;
import com.hjq.http.listener.HttpCallback;

import app.data.UserSession;
import mqtt.MqttManager;

import app.binding.HomeFragmentBinding;

import ui.dialog.CommonDialog;
import ui.dialog.UpdateDialogs;

import event.DeviceEvent;
import event.DeviceOnlineEvent;
import event.DeviceUnbindEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import blelistener.BleScanListener;

import model.DeviceModel;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.hjq.http.request.GetRequest;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

import timber.log.Timber;

/**
 * 首页
 */
public final class HomeFragment extends TitleBarFragment<HomeFragmentBinding, MainActivity> implements StatusLayoutProvider, OnRefreshListener, OnItemClickListener, BleScanListener {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Holds the device beans on screen. Event handlers and the scan callback change its items in
     * place and then redraw rows, so they rely on initView having created it.
     */
    private DeviceListAdapter mAdapter;
    private BannerAdapter mBanAdapter;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Created only when the phone has a Bluetooth adapter, so it stays null on hardware without
     * one.
     */
    private NordicBleScanManager mNordicBleScanManager;
    /**
     * False until the first onStart finishes. It tells the first display apart from later ones, so
     * the first fetch can show a loading view and onHiddenChanged does not fetch twice.
     */
    private boolean isNotFirst = false;

    @Override
    public StatusLayout getStatusLayout() {
        return mViewBinding.statusLayout;
    }

    @Override
    public HomeFragmentBinding getViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        return HomeFragmentBinding.inflate(layoutInflater, viewGroup, attachToRoot);
    }

    @Override
    public void initData() {

        // The cached list keeps its stored states here, so the screen is filled before the network
        // reply arrives.
        if (UserSession.isLoggedIn()){
            // 读取缓存的设备列表
            getDeviceCacheData(false);
        }
        // 获取广告列表
        getBannerList();
        // 读取蓝牙适配器
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null when the hardware has no Bluetooth.
        if (mBluetoothAdapter != null) {
            // 创建蓝牙扫描器
            mNordicBleScanManager = new NordicBleScanManager();
            mNordicBleScanManager.setListener(this);
        }
        // Logged-out users get the login prompt instead of a device list.
        if (!UserSession.isLoggedIn()){
            showLoginLayout();
        }
    }

    @Override
    public void initView() {

        // 添加设备点击
        setOnClickListener(this, mViewBinding.addDeviceIv);

        // 设置下拉刷新监听
        mViewBinding.refreshLayout.setOnRefreshListener(this);
        mViewBinding.refreshLayout.setEnableRefresh(false);
        mViewBinding.refreshLayout.setEnableLoadMore(false);
        // LinearLayoutManager  线性布局列表
        // GridLayoutManager    网格布局列表
        // StaggeredGridLayoutManager 瀑布流网格布局列表
        mViewBinding.deviceListRv.setLayoutManager(new GridLayoutManager(getAttachActivity(), 1));
        mAdapter = new DeviceListAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        mViewBinding.deviceListRv.setAdapter(mAdapter);
        mBanAdapter = new BannerAdapter(getActivity());
        // The banner starts with one empty Bean so the pager has a page to show before the reply
        // arrives. getBannerList falls back to the same placeholder when the server sends nothing.
        ArrayList<BannerApi.Bean> defaultBanners = new ArrayList<>();
        defaultBanners.add(new BannerApi.Bean());
        mBanAdapter.setData(defaultBanners);

        // 首页广告指示器参数配置
        IndicatorView bannerIndicator = new IndicatorView(getActivity())
                .setIndicatorRadius(1F)
                .setIndicatorRatio(9F)
                .setIndicatorSpacing(1F)
                .setIndicatorColor(getColor(R.color.white60))
                .setIndicatorSelectorColor(Color.WHITE)
                .setIndicatorSelectedRatio(7F)
                .setIndicatorSelectedRadius(1.8F);
        RelativeLayout.LayoutParams params = bannerIndicator.getParams();
        params.bottomMargin = SizeUtils.dp2px(4F);
        bannerIndicator.setParams(params);

        mViewBinding.pagerBanner
                .setAutoPlay(true)
                .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                .setAutoTurningTime(10 * 1000L)
                .setPagerScrollDuration(800L)
                .setPageMargin(0, ConvertUtils.dp2px(16F))
                .setIndicator(bannerIndicator)
                .setAdapter(mBanAdapter);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view == mViewBinding.addDeviceIv) {
            addDevice();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Paired with the call on the same object in onDestroy, both made with this fragment, so
        // each runs once per fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mNordicBleScanManager != null) {
            mNordicBleScanManager.stopScan();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Timber.i("onHiddenChanged isNotFirst：" + isNotFirst);
        // Showing the fragment again after it was hidden refreshes it quietly. The first show is
        // already covered by onStart, which is why isNotFirst must be true here.
        if (!hidden && isNotFirst) {
            Timber.d("hidden = " + hidden);
            if (UserSession.isLoggedIn()) {
                scanBleDevice();
                getDeviceList(false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.i("onStart isNotFirst：" + isNotFirst);
        // Example: on the first start isNotFirst is false, so getDeviceList(true) may show a
        // loading view. Every later start passes false and reloads silently.
        getDeviceList(!isNotFirst);
        isNotFirst = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiEvent(DeviceEvent eventDevice) {
        // A list refresh and an unbind both trigger a reload without a loading view. Logout
        // instead empties the list and blocks pull-to-refresh until the next login.
        if (eventDevice == DeviceEvent.DeviceListRefreshEvent || eventDevice == DeviceEvent.DeviceUnBindEvent) {
            getDeviceList(false);
        } else if (eventDevice == DeviceEvent.LogoutEvent) {
            // 清理设备列表
            mAdapter.setList(null);
            showLoginLayout();
            // 下拉刷新不可用
            mViewBinding.refreshLayout.setEnableRefresh(false);
            // 暂不支持加载更多数据;
            mViewBinding.refreshLayout.setEnableLoadMore(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOnlineEvent(DeviceOnlineEvent onlineEvent) {
        // Only the first bean whose devSn matches is updated, because the loop breaks after it
        // even for an unhandled event type. The string payloads let a partial rebind tell an
        // online change from an electricity change.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            UserDeviceListApi.Bean bean = mAdapter.getItem(i);
            if (!bean.devSn.equals(onlineEvent.devSn)) {
                continue;
            }

            switch (onlineEvent.status) {
                case ONLINE:
                    bean.devState = onlineEvent.devState;
                    // Here devStateShow follows the server state. A BLE scan, by contrast, can
                    // raise devStateShow to 1 while devState stays 0.
                    bean.devStateShow = bean.devState;
                    mAdapter.notifyItemChanged(i, DeviceListAdapter.PAYLOAD_ONLINE);
                    break;
                case ELECTRICITY:
                    bean.elec = onlineEvent.elec;
                    mAdapter.notifyItemChanged(i, DeviceListAdapter.PAYLOAD_ELECTRICITY);
                    Timber.d("电量：%s", bean.elec);
                    break;
                default:
                    break;
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUnbindNoticeEvent(DeviceUnbindEvent event) {
        // 刷新数据
        getDeviceList(false);
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(getActivity());
        String content = String.format(getActivity().getString(R.string.device_unbind_hint), event.deviceName);
        builder.messageView.setText(content);
        builder.setTitle("").show();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 获取广告列表
        getBannerList();
        getDeviceList(false);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // A model code that maps to UNKNOW is one this app version cannot control. Confirming the
        // dialog opens the app market to update instead of opening a panel.
        UserDeviceListApi.Bean data = mAdapter.getItem(position);
        DeviceModel deviceModel = DeviceModel.getSelf(data.modelCode);
        if (deviceModel == DeviceModel.UNKNOW) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(getActivity())
                    .setMessage(R.string.control_device_version_tip);
            builder.listener = new CommonDialog.DialogClickListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    // 前往应用市场更新
                    UpdateDialogs.UpdateDialog.openMarket(getActivity(), AppUtils.getAppPackageName());
                }
            };
            builder.show();
        } else {
            BasePanelActivity.start(getAttachActivity(), PortablePanelActivity.class, data);
        }
    }

    /**
     * 获取在线设备列表
     */
    private void getDeviceList(boolean showLoading) {
        // When logged out no request is sent, so none of the callbacks below run and the current
        // layout stays.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        new GetRequest(this).api(new UserDeviceListApi())
                .request(new HttpCallback<HttpData<List<UserDeviceListApi.Bean>>>(this) {

                    @Override
                    public void onStart(Call call) {
                        // The loading view appears only for an empty list with showLoading set.
                        // For example, if the cache already showed two devices, even the first
                        // start loads silently.
                        if (mAdapter.getData().isEmpty() && showLoading) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Uses the class lock shared with showLoginLayout. The login check inside
                        // keeps a failed request that finishes after logout from hiding the login
                        // prompt or putting cached devices back.
                        synchronized (HomeFragment.class) {
                            if (!UserSession.isLoggedIn()) {
                                return;
                            }
                            showComplete();
                            // The live state is unknown after a failure, so the cached devices are
                            // shown with both state fields set to 0, which means offline.
                            getDeviceCacheData(true);
                            // With nothing to show, the error layout's retry calls
                            // getDeviceList(true) and pull-to-refresh is turned off. Otherwise the
                            // stale list stays and can be refreshed.
                            if (mAdapter.getData().isEmpty()) {
                                // 列表为空时显示错误布局，并且隐藏下拉刷新
                                mViewBinding.refreshLayout.setEnableRefresh(false);
                                showError(this::retry, false);
                            } else {
                                mViewBinding.refreshLayout.setEnableRefresh(true);
                            }
                            // 结束刷新状态
                            mViewBinding.refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<List<UserDeviceListApi.Bean>> data) {
                        // A list that comes after logout is dropped: the login prompt stays and
                        // nothing is cached for the next user.
                        if (!UserSession.isLoggedIn()) {
                            return;
                        }
                        showComplete();
                        // 结束刷新状态
                        mViewBinding.refreshLayout.finishRefresh();
                        mViewBinding.refreshLayout.setEnableRefresh(true);

                        // A null payload counts as an empty list. Copying devState into
                        // devStateShow drops any reachable-by-Bluetooth flag set by an earlier
                        // scan.
                        List<UserDeviceListApi.Bean> beans = (data.getData() == null) ? new ArrayList<>() : data.getData();
                        for (UserDeviceListApi.Bean bean : beans) {
                            bean.devStateShow = bean.devState;
                        }
                        mAdapter.setList(beans);
                        // 本地缓存
                        UserSession.saveBindDevices(beans);
                        MqttManager.getInstance().subscribeBindDevices();
                        if (beans.isEmpty()) {
                            showAddDeviceLayout();
                        } else {
                            scanBleDevice();
                        }
                    }

                    /**
                     * 重试加载设备
                     */
                    private void retry(final StatusLayout layout) {
                        getDeviceList(true);
                    }

                });
    }

    /**
     * 获取缓存设备
     */
    private void getDeviceCacheData(boolean clearState) {
        // With clearState true, both state fields are set to 0 on the returned beans before they
        // reach the adapter. initData passes false to keep the stored states.
        List<UserDeviceListApi.Bean> userDeviceListBeans = UserSession.getBindDevices();
        if (clearState) {
            for (UserDeviceListApi.Bean bean : userDeviceListBeans) {
                bean.devState = 0;
                bean.devStateShow = 0;
            }
        }
        mAdapter.setList(userDeviceListBeans);
    }

    /**
     * 获取广告列表
     */
    private void getBannerList() {
        new GetRequest(this).api(new BannerApi())
                .request(new HttpCallback<HttpData<List<BannerApi.Bean>>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<List<BannerApi.Bean>> data) {
                        List<BannerApi.Bean> beans;
                        // A null response, null data and an empty list all become one empty
                        // placeholder Bean, so the banner is never handed an empty list.
                        if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                            beans = data.getData();
                        } else {
                            beans = new ArrayList<>();
                            beans.add(new BannerApi.Bean());
                        }
                        mBanAdapter.setData(beans);
                    }
                });
    }

    private void scanBleDevice() {
        // Finds bound devices the cloud has offline but Bluetooth can reach (onLeScan); Home asks
        // for nothing, so it scans only with Bluetooth on and its permissions granted.
        if (mNordicBleScanManager != null && mBluetoothAdapter.isEnabled() && isGrantedBlePermissions()) {
            mNordicBleScanManager.startScan(this);
        }
    }

    /**
     * 蓝牙扫描回调
     */
    @Override
    public void onLeScan(ScanResult device, BleScanResult scanResult) {
        // 拿当前列表中的设备去匹配扫描出来的广播，用于确定设备
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            UserDeviceListApi.Bean bean = mAdapter.getItem(i);
            if (bean.devState == 0 && bean.devSn.equals(scanResult.devSn)) {
                bean.devStateShow = 1;
                bean.bs = 0;
                bean.elec = scanResult.electricity;
                mAdapter.notifyItemChanged(i);
                Timber.d("设备 %s [%s] 蓝牙可连接，当前电量：%s", bean.devNickname, bean.devSn, bean.elec);
            }
        }
    }

    /**
     * 检查是否授予了蓝牙所需要的权限
     */
    private boolean isGrantedBlePermissions() {
        if (BlePermissionUtils.isAndroid12OrAbove()) {
            // 判断是否有蓝牙的相关权限，在Android12上的蓝牙相关权限安排需要重新调整
            return XXPermissions.isGranted(getActivity(), Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        } else {
            // 判断是否有定位的权限，因为在Android12之前的蓝牙相关权限是附属在定位权限下的
            return XXPermissions.isGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @CheckLoginAnnotation
    @CheckNetAnnotation
    private void addDevice() {
        startActivity(BluetoothNetTipsActivity.class);
    }


    public void showLoginLayout() {
        // Shares the class lock with the failure callback in getDeviceList, so the prompt and a
        // late fallback to the cache do not interleave.
        synchronized (HomeFragment.class) {
            showLayout(R.drawable.status_no_login_bg, R.string.home_user_no_login, R.string.home_to_login, stateLayout -> startActivity(LoginActivity.class), false);
        }
    }

    private void showAddDeviceLayout() {
        // Shown when the server returns no devices. Its button goes through addDevice, the same as
        // the toolbar icon.
        showLayout(R.drawable.status_empty_bg, R.string.home_device_list_no_data, R.string.home_add_device, stateLayout -> addDevice(), false);
    }

}
