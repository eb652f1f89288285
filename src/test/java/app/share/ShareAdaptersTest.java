/*
 * Drives the share and auth listener adapters directly through the SDK's callback methods. The
 * tests check how SHARE_MEDIA values map to SharePlatform, that an auth result reaches its
 * callback only once, and that OaidListener stores the value it is given in OaidHolder.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ShareAdaptersTest {

    @Test
    public void authCompleteMapsTheUserOnce() {
        List<AuthHelper.AuthUser> users = new ArrayList<>();
        AuthHelper.AuthListenerAdapter adapter = new AuthHelper.AuthListenerAdapter(SHARE_MEDIA.WEIXIN,
                (platform, user) -> { assertEquals(SharePlatform.WECHAT, platform); users.add(user); });
        Map<String, String> data = new HashMap<>();
        data.put("uid", "u1");
        data.put("name", "Ann");
        data.put("gender", "男");
        data.put("iconurl", "http://127.0.0.1/a.png");
        data.put("accessToken", "tok");
        // Delivered twice with the same data, yet only one user must arrive. The null callback
        // checked below shows that the adapter drops its callback after the first delivery.
        adapter.onComplete(SHARE_MEDIA.WEIXIN, 0, data);
        adapter.onComplete(SHARE_MEDIA.WEIXIN, 0, data);
        assertEquals(1, users.size());
        assertEquals("u1", users.get(0).uid);
        assertEquals("http://127.0.0.1/a.png", users.get(0).getIconUrl());
        // The gender value put into the map above is the one that makes isMale true.
        assertTrue(users.get(0).isMale());
        assertNull(adapter.callback);
    }

    @Test
    public void shareResultOnCircleReachesTheCallback() {
        List<SharePlatform> results = new ArrayList<>();
        ShareHelper.ShareListenerAdapter adapter =
                new ShareHelper.ShareListenerAdapter(SHARE_MEDIA.WEIXIN_CIRCLE, results::add);
        // Only the result is expected to reach the callback, mapped from WEIXIN_CIRCLE to CIRCLE.
        // The onCancel that follows adds nothing to the list.
        adapter.onResult(SHARE_MEDIA.WEIXIN_CIRCLE);
        adapter.onCancel(SHARE_MEDIA.WEIXIN_CIRCLE);
        assertEquals(List.of(SharePlatform.CIRCLE), results);
    }

    @Test
    public void oaidListenerStoresTheId() {
        new OaidListener().onGetOaid("oaid-1");
        // OaidHolder.oaid is a static field, so this value stays set for later tests in the same
        // JVM.
        assertEquals("oaid-1", OaidHolder.oaid);
    }
}
