/*
 * Keeps the logged-in user's token, profile and bound device list as strings in the shared MMKV
 * instance, storing objects as Gson JSON. A session counts as logged in only after both saveToken
 * and saveUserInfo have stored values. Logout goes through AccountManager and also clears the
 * token and user ID keys kept in SPUtils' default store.
 */
package app.data;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.melmerio.jackery.account.AccountManager;
import com.melmerio.jackery.http.api.UserDeviceListApi;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class UserSession {
    public static void clearSession() {
        AccountManager.getInstance().logout();
        SPUtils.getInstance().remove("token");
        SPUtils.getInstance().remove("userId");
        MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).removeValueForKey(AppConstants.KEY_USER_ID_TOKEN);
        MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).removeValueForKey(AppConstants.KEY_USER_ID_INFO);
    }

    // Encoded random 128-bit AES key; falls back to 16 random digits when AES is unavailable.
    public static String createRandomKey() {
        try {
            KeyGenerator kg = KeyGenerator.getInstance("AES");
            kg.init(128);
            SecretKey key = kg.generateKey();
            // A 128-bit key encodes to 16 bytes, and the fallback below also yields 16 bytes. Both
            // paths therefore return Base64 text of the same length.
            return EncodeUtils.base64Encode2String(key.getEncoded());
        } catch (NoSuchAlgorithmException ignored) {
        }

        StringBuilder sb = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 16; i++) {
            // Each appended digit becomes one ASCII character byte, so the fallback bytes are all
            // digit characters.
            sb.append(random.nextInt(10));
        }
        return EncodeUtils.base64Encode2String(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static List<UserDeviceListApi.Bean> getBindDevices() {
        String json = MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).getString(AppConstants.KEY_USER_ID_BIND_DEVICES, "");
        // A missing entry yields a new, empty, mutable list rather than null.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // Parses the JSON written by saveBindDevices back into a list of beans.
        return GsonUtils.fromJson(json, GsonUtils.getListType(UserDeviceListApi.Bean.class));
    }

    public static String getToken() {
        return MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).getString(AppConstants.KEY_USER_ID_TOKEN, "");
    }

    public static UserInfo getUserInfo() {
        String json = MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).getString(AppConstants.KEY_USER_ID_INFO, "");
        if (TextUtils.isEmpty(json)) {
            // Null means no profile is stored, either because none was ever saved or because null
            // was saved.
            return null;
        }
        return GsonUtils.fromJson(json, UserInfo.class);
    }

    /**
     * Locks on the UserSession class. Both a non-empty token and a stored profile are required, so
     * a token alone, for example between saveToken and saveUserInfo, still reads as logged out.
     */
    public static synchronized boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken()) && getUserInfo() != null;
    }

    public static void saveBindDevices(List<UserDeviceListApi.Bean> list) {
        MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).putString(AppConstants.KEY_USER_ID_BIND_DEVICES, GsonUtils.toJson(list));
    }

    public static void saveToken(String token) {
        MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).putString(AppConstants.KEY_USER_ID_TOKEN, token);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        String json = "";
        // A null profile is stored as an empty string, which getUserInfo reads back as null.
        if (null != userInfo) {
            json = GsonUtils.toJson(userInfo);
        }
        MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).putString(AppConstants.KEY_USER_ID_INFO, json);
    }

    /**
     * Gson maps these public fields by name to and from the JSON stored under KEY_USER_ID_INFO.
     * Renaming a field changes the stored format, and entries saved earlier lose that value.
     */
    public static final class UserInfo {
        public String codedContent;
        public String email;
        public String headPortrait;
        public String nickName;
        public String phone;
        public String userId;
        public String region;
        public String account;
        public String appUserName;
        public String mqttPassWord;

        /**
         * codedContent, email and region are left null here. Gson can fill them from stored JSON,
         * and setRegion can set region.
         */
        public UserInfo(String userId, String account, String appUserName, String mqttPassWord, String nickName, String phone, String headPortrait) {
            this.userId = userId;
            this.nickName = nickName;
            this.phone = phone;
            this.account = account;
            this.headPortrait = headPortrait;
            this.appUserName = appUserName;
            this.mqttPassWord = mqttPassWord;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRegion() {
            return region;
        }

        public String getCodedContent() {
            return codedContent;
        }

        public String getEmail() {
            return email;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getUserId() {
            return userId;
        }

        public String getPhone() {
            return phone;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }
    }
}
