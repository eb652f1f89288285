package app.ble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.location.LocationManagerCompat;

/** Which permissions a BLE scan needs here, and the location switch older systems scan under. */
public final class BlePermissionUtils {
    private BlePermissionUtils() {}

    /** Android 12 and later ask for the BLE permissions (scan, connect) instead of location. */
    public static boolean isAndroid12OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** True where the system has the BLE runtime permissions (Android 12 and later). */
    public static boolean hasBlePermissions() {
        return isAndroid12OrAbove();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    public static void openLocationSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
