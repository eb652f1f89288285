package app.share;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/** Keeps the device's OAID, which Umeng delivers to {@link OaidListener}. */
public final class OaidHolder {

    public static volatile String oaid;

    private OaidHolder() {}

    /** Asks Umeng for the OAID unless one is kept already (or {@code refresh} asks again). */
    public static void init(Context context, boolean refresh) {
        if (oaid != null && !refresh) {
            return;
        }
        UMConfigure.getOaid(context, new OaidListener());
    }
}
