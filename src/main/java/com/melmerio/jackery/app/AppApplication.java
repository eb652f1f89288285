/*
 * Sets up the whole process when the app starts. attachBaseContext runs first and stores the
 * wrapped context in appContext, which the later steps read. onCreate then calls initSdks, which
 * sets up storage, languages, UI styles, toasts, the activity stack and the network callback, and
 * calls initAppServices last. initAppServices starts MQTT, HTTP, crash reporting and the other
 * SDKs only while PrefsStore.isPrivacyAgreed() is true, and the memory callbacks check the same
 * flag. Lifecycle callbacks schedule an MQTT disconnect 30 seconds after the app goes to the
 * background and cancel it when the app returns.
 */
package com.melmerio.jackery.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.melmerio.dx2.R;
import com.melmerio.jackery.http.model.RequestHandler;
import com.melmerio.jackery.http.model.RequestServer;
import com.melmerio.jackery.other.AppInitHelper;
import com.melmerio.jackery.other.PassThroughToastInterceptor;
import com.melmerio.jackery.other.AppToastStyle;
import com.melmerio.jackery.other.CustomRefreshFooter;
import com.melmerio.jackery.other.CustomRefreshHeader;
import com.melmerio.jackery.other.TitleBarStyle;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import aop.Log;

import app.data.LocaleUtils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.LogStrategy;
import app.data.PrefsStore;
import app.data.UserSession;

import androidx.annotation.NonNull;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import manager.ActivityStack;

import mqtt.MqttManager;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;


import okhttp3.OkHttpClient;

import sdk.SdkBootstrap;

import app.share.OaidHolder;

import timber.log.Timber;

import com.hjq.language.MultiLanguages;
import com.hjq.language.OnLanguageListener;
import com.hjq.toast.Toaster;

public final class AppApplication extends Application {

    public static final String TAG = "AppApplication";

    /**
     * Set in attachBaseContext, which runs before onCreate, so it is null for any static caller
     * that runs before the application is attached.
     */
    private static Context appContext;
    /**
     * Created on the first switch to the background while logged in, then reused, so later
     * background switches never start a second thread.
     */
    private HandlerThread mqttThread;
    private Handler mqttHandler;
    /**
     * 全局Context，Context为Android部分代码执行的基础，故开放此方法，供其他静态类快速获取Context
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * SmartRefreshLayout 刷新全局初始化
     */
    public static void initSmartRefresh(Application application) {
        // 设置全局的头部创建监听
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> createRefreshHeader(application, context, layout));

        // 设置全局的底部创建监听
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> createRefreshFooter(application, context, layout));

        // 设置全局的初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> configureSmartRefresh(context, layout));
    }

    /**
     * 多语言框架
     */
    public static void initLanguageListener(Application application) {
        MultiLanguages.init(application, true);

        // 设置多语言变化监听器
        MultiLanguages.setOnLanguageListener(new OnLanguageListener() {
            @Override
            public void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
                Timber.tag("MultiLanguages").i("监听到系统切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale + "，是否跟随系统：" + MultiLanguages.isSystemLanguage());
            }

            @Override
            public void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
                Timber.tag("MultiLanguages").i("监听到应用切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale);
            }
        });
    }
    /**
     * 初始化OKHttp
     */
    public static void initHttpClient(Application application) {
        // All three timeouts are 10 seconds; a request that stalls longer than that fails through
        // the RequestHandler set below.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .connectTimeout(10000, TimeUnit.MILLISECONDS);
        OkHttpClient client = builder.build();

        EasyConfig config = EasyConfig.with(client);
        config.setLogEnabled(false);
        config.setLogStrategy(new LogStrategy());
        config.setServer(new RequestServer());
        config.setHandler(new RequestHandler(application));

        config.setRetryCount(0);
        // 每个请求附加的公共请求头
        config.setInterceptor((request, params, headers) -> {
            // These values are read each time the lambda runs, so a new token or language applies
            // without rebuilding the client.
            headers.put("Accept-Language", LocaleUtils.getCurrentLanguageTag());
            headers.put("token", UserSession.getToken());
            headers.put("platform", "2");
            headers.put("app_version", "v" + AppUtils.getAppVersionName());//版本号
            headers.put("app_version_code", AppUtils.getAppVersionCode() + "");
            // Yields a value such as "Android 13,level 33/[arm64-v8a]".
            headers.put("sys_version", "Android " + Build.VERSION.RELEASE + ",level " + Build.VERSION.SDK_INT + "/" + Arrays.toString(Build.SUPPORTED_ABIS));
            headers.put("model", Build.MANUFACTURER + "/" + DeviceUtils.getModel());

            //附加网络状态
            headers.put("network", NetworkUtils.isMobileData() ? "mobile" : "wifi");
        });
        config.into();
    }


    public static RefreshHeader createRefreshHeader(Application application, Context context, RefreshLayout layout) {
        // The context and layout passed in are ignored, and the header is always built from the
        // application.
        return new CustomRefreshHeader(application, null);
    }

    public static RefreshFooter createRefreshFooter(Application application, Context context, RefreshLayout layout) {
        return new CustomRefreshFooter(application, null);
    }

    public static void initSdks(Application application) {
        // MMKV is initialized first so that every later step in this method can already use it.
        MMKV.initialize(application);

        //多语言
        initLanguageListener(application);

        TitleBar.setDefaultStyle(new TitleBarStyle());

        initSmartRefresh(application);

        Toaster.init(application, null, new AppToastStyle());
        Toaster.setDebugMode(false);
        Toaster.setInterceptor(new PassThroughToastInterceptor());

        AppInitHelper.init(application);

        // Must come before initAppServices, which reads ActivityStack's application field.
        ActivityStack.getInstance().init(application);

        registerNetworkCallback(application);

        initAppServices();
    }

    public static void initAppServices() {
        // While this is false, MQTT, HTTP, crash reporting and the SDKs are all skipped, and the
        // memory callbacks also leave Glide alone.
        if (PrefsStore.isPrivacyAgreed()) {

            MqttManager.getInstance().init(appContext);

            initHttpClient(ActivityStack.getInstance().application);

            // Sends each type parse failure to reportTypeParseError, which forwards it to Bugly.
            GsonFactory.setJsonCallback(AppApplication::reportTypeParseError);

            CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", false);

            SdkBootstrap.init(appContext);

            OaidHolder.init(ActivityStack.getInstance().application, false);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Glide is only touched when the same gate that allowed the services to start is open.
        if (PrefsStore.isPrivacyAgreed()) {
            Glide.get(this).onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (PrefsStore.isPrivacyAgreed()) {
            Glide.get(this).onTrimMemory(level);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // The base is passed through MultiLanguages.attach once for the static field and again for super, and both
        // calls start from the same base.
        appContext = MultiLanguages.attach(base);
        super.attachBaseContext(MultiLanguages.attach(base));
    }

    @Log("启动耗时")
    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before registerActivityLifecycle because initSdks is what calls ActivityStack.init.
        initSdks(this);

        registerActivityLifecycle();
    }

    public void registerActivityLifecycle() {
        ActivityStack.getInstance().addApplicationLifecycleCallback(new ActivityStack.ApplicationLifecycleCallback() {

            @Override
            public void onApplicationBackground(Activity activity) {
                // A logged-out user gets no scheduled disconnect and no thread.
                if(UserSession.isLoggedIn()) {
                    Timber.tag("HB_MQTT_TAG").i("切换到后台");

                    mqttThread   =  mqttThread == null ?  new HandlerThread("AppApplication mqtt") :   mqttThread;
                    // Checking isAlive keeps start from running twice on the reused thread, which
                    // would throw.
                    if (!mqttThread.isAlive()){ mqttThread.start(); }

                    mqttHandler = mqttHandler == null ? new Handler(mqttThread.getLooper())
                            : mqttHandler;

                    // HandlerThread
                    // HandlerThread本质上是一个线程类，它继承了Thread；
                    // HandlerThread有自己的内部Looper对象，可以进行looper循环；
                    // 获取HandlerThread的looper对象后，可以直接初始化Handler，即把任务放到HandlerThread所在的线程去执行具体任务；

                    // 退至后台 30 秒后断开 mqtt
                    mqttHandler.removeCallbacksAndMessages(null);
                    // The pending task is cleared first, so each background switch restarts the 30
                    // second wait. For example, going to the background at 0 s, returning at 10 s
                    // and leaving again at 20 s gives a disconnect at 50 s.
                    mqttHandler.postDelayed(() -> {
                        Timber.tag("HB_MQTT_TAG").i("退至后台断开mqtt连接");
                        MqttManager.getInstance().disconnect();
                    }, 30000);
                }

            }

            @Override
            public void onApplicationDestroy(Activity activity) {

            }

            @Override
            public void onApplicationForeground(Activity activity) {
                if(UserSession.isLoggedIn()) {
                    Timber.tag("HB_MQTT_TAG").i("切换到前台");
                    // The handler is null if the app has never gone to the background while logged
                    // in, so there is nothing to cancel.
                    if (mqttHandler != null) mqttHandler.removeCallbacksAndMessages(null);
                    //打开 mqtt
                    MqttManager.getInstance().connect();
                }
            }
        });


    }

    public static void initOAID(Application application) {
    }

    /**
     * 注册默认网络变化监听
     */
    public static void registerNetworkCallback(Application application) {


        // When the service lookup returns null, no network callback is registered.
        ConnectivityManager cm = androidx.core.content.ContextCompat.getSystemService(application, ConnectivityManager.class);

        if (cm != null) {

            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    // Only an AppActivity on top receives netAvailable, and it runs on that
                    // activity's UI thread.
                    Activity activity = ActivityStack.getInstance().topActivity;

                    if (activity instanceof AppActivity) {
                        // 转发到 Activity 中处理
                        activity.runOnUiThread(((AppActivity) activity)::netAvailable);
                    }

                }
                @Override
                public void onLost(@NonNull Network network) {
                    Activity activity = ActivityStack.getInstance().topActivity;

                    if (activity instanceof AppActivity) {
                        // 转发到 Activity 中处理
                        activity.runOnUiThread(((AppActivity) activity)::netLose);
                    }

                    // 仅在前台页面提示网络异常
                    if (!(activity instanceof LifecycleOwner)) {
                        return;
                    }
                    // Stops the error toast when the top page is paused or stopped.
                    if (((LifecycleOwner) activity).getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                        return;
                    }
                    Toaster.show(R.string.common_network_error);
                }
            });

        }
    }


    /**
     * 删除 7 天前的日志文件，每 7 天最多执行一次
     */
    public static void deleteExpiredLogs(Application application) {
        try {
            // If the external directory is unavailable, the exception is caught below and only a
            // warning is logged.
            String folder = application.getExternalFilesDir("log").getAbsolutePath();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            Calendar calendar = Calendar.getInstance();
            Date nowDate = calendar.getTime();
            // The calendar now stands 7 days back. It serves both as the limit for the rate check
            // and as the cutoff date for deletion.
            calendar.add(Calendar.DAY_OF_MONTH, -7);
            long lastCleanTime = PrefsStore.getCleanLogDate();//上次清理时间
            // A saved value of 0 means no clean has run yet. A clean 3 days ago is later than the
            // limit, so the method returns early.
            if(lastCleanTime != 0 && lastCleanTime > calendar.getTime().getTime()){//距上次清理不足 7 天
                return;
            }
            // The date 7 days back. Run on day D, a log named for D-8 is deleted and a log named for
            // D-7 is kept.
            String cutoffDay = dateFormat.format(calendar.getTime());

            for (File file : FileUtils.listFilesInDir(folder)) {
                Timber.tag(TAG).d(file.getName());
                // 文件名以日期开头，例如 2023-08-02.log
                Date fileDate = dateFormat.parse(file.getName().split("\\.")[0]);
                // A file name that does not start with a yyyy-MM-dd date throws a ParseException
                // here. That stops the loop, and the clean time is not saved.
                Date cutoffDate = dateFormat.parse(cutoffDay);
                if (fileDate.getTime() < cutoffDate.getTime()) {
                    file.delete();
                }

            }
            // Saved only after every file has been checked without an exception.
            PrefsStore.setCleanLogDate(nowDate.getTime());

        } catch (Exception e) {
            Timber.tag(TAG).w("删除文件异常");
        }
    }

    public static void reportTypeParseError(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken) {
        // The bad response is wrapped in an IllegalArgumentException so Bugly records it without
        // the app crashing.
        CrashReport.postCatchedException(new IllegalArgumentException("类型解析异常：" + typeToken + "#" + fieldName + "，后台返回的类型为：" + jsonToken));
    }


    /**
     * 刷新
     */
    public static void configureSmartRefresh(Context context, RefreshLayout layout) {
        //全局设置（优先级最低）
        layout.setEnableHeaderTranslationContent(true).setEnableFooterTranslationContent(true)
                .setEnableFooterFollowWhenNoMoreData(true).setEnableLoadMoreWhenContentNotFull(false)
                .setEnableOverScrollDrag(false);
    }
}
