/*
 * Opens the about screen once and taps each entry, checking the effect of every tap. The entries
 * are the version line, three agreement links that start BrowserActivity with a url and a title,
 * the website link, the e-mail copied to the clipboard, a QR code saved through the content
 * resolver, a dialog, and social entries that open a web page, or an app's own link when its
 * package is installed. Every effect is read back from Robolectric's shadows of the activity,
 * clipboard, content resolver and package manager.
 */
package com.melmerio.jackery.ui.activity.mine;

import static com.melmerio.jackery.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.melmerio.dx2.R;
import com.melmerio.jackery.ui.ScreenTestSupport;
import com.melmerio.jackery.ui.common.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.data.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void versionLinksContactsQrCodesAndSocialEntries() {
        ScreenTestSupport.start();
        AboutActivity screen = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("Version 1.0.7", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());

        // the three agreement links open the in-app browser under their titles
        Spanned links = (Spanned) ((TextView) screen.findViewById(R.id.tv_privacy_agreement)).getText();
        // The loop pairs span i with the i-th url and title, so the spans must come back in that
        // order.
        ClickableSpan[] spans = links.getSpans(0, links.length(), ClickableSpan.class);
        assertEquals(3, spans.length);
        String[] urls = {AppConstants.PRIVACY_AGREEMENT_URL, AppConstants.USER_AGREEMENT_URL, AppConstants.TERMS_OF_USE_URL};
        String[] titles = {"Privacy Policy", "User Agreement", "Terms of Use"};
        for (int i = 0; i < 3; i++) {
            // Calls the span's onClick with the view it sits in, the same call a tap on that text
            // makes.
            spans[i].onClick(screen.findViewById(R.id.tv_privacy_agreement));
            Intent page = shadowOf(screen).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("url"));
            assertEquals(titles[i], page.getStringExtra("title"));
        }

        screen.findViewById(R.id.layout_official_web).performClick();
        // The website entry also starts an Intent with a url extra, and only that extra is
        // checked.
        assertEquals("https://www.company.example", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));

        screen.findViewById(R.id.layout_official_e_mail).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service@company.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // WeCom QR code saved to the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The image permission is granted just before this tap, so saving the QR code is not held
        // up by a permission request.
        screen.findViewById(R.id.layout_wecom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.download_ll).performClick();
        // The save runs asynchronously, so the test waits until the content resolver has recorded
        // an insert. The first insert must target external images.
        waitFor(() -> !shadowOf(screen.getContentResolver()).getInsertStatements().isEmpty());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getUri());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();

        screen.findViewById(R.id.layout_media_wechat).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.back_iv));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // a social entry opens the web page, or the app when it is installed
        screen.findViewById(R.id.layout_media_bilibili).performClick();
        // With no matching app installed, this entry starts an ACTION_VIEW Intent on a web
        // address.
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://space.bilibili.com/100000001", web.getDataString());
        // Registering this package with the shadow package manager makes the next entry start the
        // app's own URI scheme instead of a web page.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        weibo.applicationInfo = new android.content.pm.ApplicationInfo();
        weibo.applicationInfo.packageName = "com.sina.weibo";
        shadowOf(screen.getPackageManager()).installPackage(weibo);
        screen.findViewById(R.id.layout_media_weibo).performClick();
        assertEquals("sinaweibo://userinfo?uid=1000000001", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
