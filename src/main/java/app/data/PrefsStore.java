/*
 * Reads and writes single settings in the MMKV instance named by AppConstants.KEY_CACHE_ID, the
 * same instance UserSession uses. Each call looks the instance up again instead of holding a
 * reference to it.
 */
package app.data;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class PrefsStore {
    /**
     * Returns false until setLocationPermissionRequested has stored a value.
     */
    public static boolean isLocationPermissionRequested() {
        return MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).getBoolean(AppConstants.KEY_PERMISSION_LOCATION_REQUEST, false);
    }

    public static int getTemperatureUnit() {
        return MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).getInt(AppConstants.KEY_TEMPERATURE_UNIT, AppConstants.TEMPERATURE_UNIT_CELSIUS);
    }

    /**
     * Returns 0 when no date has been stored.
     */
    public static long getCleanLogDate() {
        return MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).getLong(AppConstants.KEY_CLEAN_LOG_DATE, 0L);
    }

    public static String getUserAccount() {
        return MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).getString(AppConstants.KEY_USER_ACCOUNT, "");
    }

    /**
     * Pairs with setOrRemoveString: a removed key and a key that was never set both read back as
     * an empty string.
     */
    public static String getStringByKey(String key) {
        return MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).getString(key, "");
    }

    public static boolean isPrivacyAgreed() {
        return MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).getBoolean(AppConstants.KEY_PRIVACY_AGREEMENT, false);
    }

    public static void setLocationPermissionRequested(boolean requested) {
        MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).putBoolean(AppConstants.KEY_PERMISSION_LOCATION_REQUEST, requested);
    }

    public static void setPrivacyAgreed(boolean isAgreed) {
        MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).putBoolean(AppConstants.KEY_PRIVACY_AGREEMENT, isAgreed);
    }

    public static void setTemperatureUnit(int unit) {
        MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).putInt(AppConstants.KEY_TEMPERATURE_UNIT, unit);
    }

    public static void setCleanLogDate(long date) {
        MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).putLong(AppConstants.KEY_CLEAN_LOG_DATE, date);
    }

    public static void setUserAccount(String account) {
        MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).putString(AppConstants.KEY_USER_ACCOUNT, account);
    }

    public static void setOrRemoveString(String key, String value) {
        // Null and empty values delete the key instead of storing an empty string, so the store
        // keeps no blank entries.
        if (TextUtils.isEmpty(value)) {
            MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).remove(key);
            return;
        }
        MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).putString(key, value);
    }
}
