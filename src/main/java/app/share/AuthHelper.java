/*
 * Adapts Umeng authorization callbacks to an app-level AuthCallback identified by SharePlatform.
 * On completion, the SDK's result map is turned into an AuthUser. Start events are forwarded every
 * time they arrive. After complete, error or cancel, the adapter clears its callback, so only the
 * first terminal event reaches the caller and anything later is dropped.
 */
package app.share;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * 授权辅助类
 */
public final class AuthHelper {

    /**
     * Only onAuthComplete must be implemented; the start, cancel and error hooks default to doing
     * nothing.
     */
    public interface AuthCallback {
        void onAuthComplete(SharePlatform platform, AuthUser user);

        default void onAuthStart(SharePlatform platform) {}

        default void onAuthCancel(SharePlatform platform) {}

        default void onAuthError(SharePlatform platform, Throwable throwable) {}
    }

    public static final class AuthUser {
        public final String uid;
        public final String name;
        public final String gender;
        public final String iconUrl;
        public final String accessToken;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getAccessToken() {
            return accessToken;
        }

        /**
         * True only when gender equals "男" exactly; a null or any other value gives false.
         */
        public boolean isMale() {
            return "男".equals(gender);
        }

        /**
         * Each field is looked up by a fixed key, and the icon uses the lowercase "iconurl". A key
         * absent from the map leaves its field null.
         */
        public AuthUser(Map<String, String> map) {
            this.uid = map.get("uid");
            this.name = map.get("name");
            this.gender = map.get("gender");
            this.iconUrl = map.get("iconurl");
            this.accessToken = map.get("accessToken");
        }
    }

    /** 将友盟授权回调转发给 AuthCallback，结束事件后不再通知 */
    public static final class AuthListenerAdapter implements UMAuthListener {
        public final SharePlatform platform;
        @Nullable
        public AuthCallback callback;

        public AuthListenerAdapter(SHARE_MEDIA media, @Nullable AuthCallback callback) {
            this.callback = callback;
            // Only WEIXIN has a platform, so constructing the adapter for any other media throws
            // IllegalStateException before it can be registered.
            switch (media) {
                case WEIXIN:
                    platform = SharePlatform.WECHAT;
                    break;
                default:
                    throw new IllegalStateException("are you ok?");
            }
        }

        @Override
        public void onStart(SHARE_MEDIA media) {
            // The field is read once into a local, so the null check and the call use the same
            // reference even if the field is cleared meanwhile.
            AuthCallback callback = this.callback;
            if (callback == null) {
                return;
            }
            callback.onAuthStart(platform);
        }

        @Override
        public void onComplete(SHARE_MEDIA media, int action, Map<String, String> map) {
            AuthCallback callback = this.callback;
            if (callback == null) {
                return;
            }
            callback.onAuthComplete(platform, new AuthUser(map));
            // Clearing after delivery makes completion terminal; any later event finds null and
            // returns.
            this.callback = null;
        }

        @Override
        public void onError(SHARE_MEDIA media, int action, Throwable throwable) {
            // The stack trace is printed even when no callback is left to receive the error.
            throwable.printStackTrace();
            AuthCallback callback = this.callback;
            if (callback == null) {
                return;
            }
            callback.onAuthError(platform, throwable);
            this.callback = null;
        }

        @Override
        public void onCancel(SHARE_MEDIA media, int action) {
            AuthCallback callback = this.callback;
            if (callback == null) {
                return;
            }
            callback.onAuthCancel(platform);
            this.callback = null;
        }
    }
}
