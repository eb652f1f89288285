package sdk;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import app.config.AppConfig;

/**
 * Starts the statistics SDK (Umeng common) with the app's key. AppApplication calls it only once
 * the user has agreed to the privacy terms.
 */
public final class SdkBootstrap {

    private static final String CHANNEL = "official";

    private SdkBootstrap() {}

    public static void init(Context context) {
        UMConfigure.preInit(context, AppConfig.getAppKey(), CHANNEL);
        UMConfigure.init(context, AppConfig.getAppKey(), CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
