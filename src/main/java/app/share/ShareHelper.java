/*
 * Adapts Umeng share callbacks to an app-level ShareCallback identified by SharePlatform. Start
 * events are passed on every time. The first result, error or cancel is delivered and then the
 * callback is cleared, so later events go nowhere. The platform is fixed at construction from the
 * SDK media value.
 */
package app.share;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import androidx.annotation.Nullable;

/**
 * 分享辅助类
 */
public final class ShareHelper {

    /**
     * Only onShareResult is required; the other hooks default to no-ops.
     */
    public interface ShareCallback {
        void onShareResult(SharePlatform platform);

        default void onShareStart(SharePlatform platform) {}

        default void onShareCancel(SharePlatform platform) {}

        default void onShareError(SharePlatform platform, Throwable throwable) {}
    }

    /** 将友盟分享回调转发给 ShareCallback，结束事件后不再通知 */
    public static final class ShareListenerAdapter implements UMShareListener {
        public final SharePlatform platform;
        @Nullable
        public ShareCallback callback;

        public ShareListenerAdapter(SHARE_MEDIA media, @Nullable ShareCallback callback) {
            this.callback = callback;
            // WEIXIN maps to WECHAT and WEIXIN_CIRCLE to CIRCLE; every other media throws
            // IllegalStateException from the constructor.
            switch (media) {
                case WEIXIN:
                    platform = SharePlatform.WECHAT;
                    break;
                case WEIXIN_CIRCLE:
                    platform = SharePlatform.CIRCLE;
                    break;
                default:
                    throw new IllegalStateException("are you ok?");
            }
        }

        @Override
        public void onStart(SHARE_MEDIA media) {
            ShareCallback callback = this.callback;
            if (callback == null) {
                return;
            }
            callback.onShareStart(platform);
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            ShareCallback callback = this.callback;
            if (callback == null) {
                return;
            }
            callback.onShareResult(platform);
            // Nulling the field after the first result makes it terminal, so a repeated result is
            // ignored.
            this.callback = null;
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            // Printed before the null check, so errors are logged even after an earlier terminal
            // event.
            throwable.printStackTrace();
            ShareCallback callback = this.callback;
            if (callback == null) {
                return;
            }
            callback.onShareError(platform, throwable);
            this.callback = null;
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            ShareCallback callback = this.callback;
            if (callback == null) {
                return;
            }
            callback.onShareCancel(platform);
            // Cancellation is terminal too, and it clears the callback just like a result or an
            // error.
            this.callback = null;
        }
    }
}
