/*
 * Shows the about screen: the app version, official site and e-mail, agreement links and social
 * media entries. initView wires the click listeners and builds the agreement text, whose HTML
 * links are rewritten into spans that open the in-app browser. initData fills in the version and
 * contact texts. onClick either acts at once and returns (opening the site, copying the e-mail,
 * jumping to a media app or its web page), or builds a dialog that is shown after the switch.
 */
package com.melmerio.jackery.ui.activity.mine;

import app.data.AppConstants;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.ui.common.activity.BrowserActivity;

import androidx.annotation.NonNull;

import app.binding.AboutActivityBinding;

import app.dialog.BottomWeChat;

import app.dialog.WeComDialogs;

import app.data.LocaleUtils;

import aop.SingleClick;

public class AboutActivity extends AppActivity<AboutActivityBinding> {

    /**
     * The displayed site text leaves out the scheme, while the address that is opened includes it.
     */
    private final String OFFICIAL_WEB_DX_TEXT = "www.company.example";
    private final String OFFICIAL_WEB_DX = "https://www.company.example";
    private final String OFFICIAL_E_MAIL_DX = "service@company.example";

    /**
     * Each media entry uses three matching values: the package checked for installation, the app
     * URI opened when that package is installed, and the web page used otherwise.
     */
    private final String PACKAGE_NAME_DOUYIN = "com.ss.android.ugc.aweme";
    private final String PACKAGE_NAME_WEIBO = "com.sina.weibo";
    private final String PACKAGE_NAME_XHS = "com.xingin.xhs";
    private final String PACKAGE_NAME_BILIBILI = "tv.danmaku.bili";

    private final String URI_STRING_DOUYIN = "snssdk1128://user/profile/100000000001";
    private final String URI_STRING_WEIBO = "sinaweibo://userinfo?uid=1000000001";
    private final String URI_STRING_XHS = "xhsdiscover://user/000000000000000000000001";
    private final String URI_STRING_BILIBILI = "bilibili://space/100000001";

    public final String H5_URL_DOUYIN = "https://v.douyin.com/AbCdEfG/";
    public final String H5_URL_WEIBO = "https://weibo.com/u/1000000001";
    public final String H5_URL_XHS = "https://www.xiaohongshu.com/user/profile/000000000000000000000001";
    public final String H5_URL_BILIBILI = "https://space.bilibili.com/100000001";

    @Override
    public AboutActivityBinding getViewBinding() {
        return AboutActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        setOnClickListener(mViewBinding.layoutOfficialWeb, mViewBinding.layoutOfficialEmail,
                mViewBinding.layoutWecom,
                mViewBinding.layoutMediaDouyin, mViewBinding.layoutMediaWeibo, mViewBinding.layoutMediaXhs, mViewBinding.layoutMediaWechat, mViewBinding.layoutMediaBilibili
        );
        initHtmlText();
    }

    @Override
    public void initData() {
        // The version name fills the placeholder in the about_version format string.
        mViewBinding.versionText.setText(String.format(getString(R.string.about_version), AppUtils.getAppVersionName()));
        mViewBinding.officialWebText.setText(OFFICIAL_WEB_DX_TEXT);
        mViewBinding.officialEmailText.setText(OFFICIAL_E_MAIL_DX);
    }

    private void initHtmlText() {
        // This movement method lets the ClickableSpans added later receive taps; without it the
        // links render but do nothing.
        mViewBinding.privacyAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // The three agreement addresses fill the placeholders of the resource string, in order.
        String txt = String.format(getResources().getString(R.string.about_privacy_agreement),
                AppConstants.PRIVACY_AGREEMENT_URL,
                AppConstants.USER_AGREEMENT_URL,
                AppConstants.TERMS_OF_USE_URL);
        mViewBinding.privacyAgreementText.setText(setTextLinkOpenByWebView(txt));
    }

    /**
     * 给文本设置点击事件，并在WebView中打开，替代Html的超链接点击打开方式
     *
     * @param sourceText html格式的字符串
     */
    private SpannableStringBuilder setTextLinkOpenByWebView(String sourceText) {
        if (!TextUtils.isEmpty(sourceText)) {
            // Html.fromHtml turns each anchor into a URLSpan over its link text; the loop below
            // replaces each one with a ClickableSpan over the same range.
            Spanned text = Html.fromHtml(sourceText, Html.FROM_HTML_MODE_COMPACT);

            if (text instanceof SpannableStringBuilder) {

                SpannableStringBuilder stringBuilder = (SpannableStringBuilder) text;
                int end = stringBuilder.length();
                URLSpan[] urlSpanArr = stringBuilder.getSpans(0, end, URLSpan.class);
                if (null != urlSpanArr && 0 != urlSpanArr.length) {

                    for (Object span : urlSpanArr) {
                        // Start and end are read before removeSpan because a removed span no
                        // longer has a position in the builder.
                        int spanStart = stringBuilder.getSpanStart(span);
                        int spanEnd = stringBuilder.getSpanEnd(span);

                        if (span instanceof URLSpan) {
                            final String url = ((URLSpan) span).getURL();
                            stringBuilder.removeSpan(span);
                            stringBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // Opens the address in the in-app browser, with a title that
                                    // LocaleUtils picks from the address.
                                    BrowserActivity.start(getContext(), url, LocaleUtils.getAgreementTitle(url));
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    // Keeps the theme link color but drops the underline that
                                    // URLSpan would draw.
                                    ds.setColor(ds.linkColor);
                                    ds.setUnderlineText(false);
                                }
                            }, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                return stringBuilder;
            }
        }
        // Reached for empty text or when the parsed result is not a SpannableStringBuilder. The
        // source is then wrapped as is, so any markup shows literally and no link can be tapped.
        return new SpannableStringBuilder(sourceText);
    }

    private void startBrowse(String url) {
        Intent intent = new Intent();
        // A plain view intent, so the system picks a browser or another handler for the web
        // address.
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * 已安装对应应用时通过其 URI 打开，否则用浏览器打开网页
     */
    private void jumpThreePartyUrl(String packageName, String uriString, String h5Url) {
        if (AppUtils.isAppInstalled(packageName)) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(uriString));
                // FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes startActivity throw
                // ActivityNotFoundException when only a browser would handle the URI, so the catch
                // opens the web page instead. NEW_TASK starts the target app in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startBrowse(h5Url);
            }
        } else {
            startBrowse(h5Url);
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Stays null for direct actions and unknown ids, which return or fall through without
        // showing anything.
        BaseDialog.Builder dialog = null;
        switch (v.getId()) {
            case R.id.layout_official_web:
                // The official site opens in the in-app browser with an empty title.
                BrowserActivity.start(AboutActivity.this, OFFICIAL_WEB_DX, "");
                return;
            case R.id.layout_official_e_mail:
                // The address is copied to the clipboard rather than opened in a mail app.
                ClipboardUtils.copyText(OFFICIAL_E_MAIL_DX);
                toast(R.string.copy_success);
                return;
            case R.id.layout_wecom:
                dialog = new WeComDialogs.WeComDialog(AboutActivity.this);
                break;
            case R.id.layout_media_douyin:
                jumpThreePartyUrl(PACKAGE_NAME_DOUYIN, URI_STRING_DOUYIN, H5_URL_DOUYIN);
                return;
            case R.id.layout_media_weibo:
                jumpThreePartyUrl(PACKAGE_NAME_WEIBO, URI_STRING_WEIBO, H5_URL_WEIBO);
                return;
            case R.id.layout_media_xhs:
                jumpThreePartyUrl(PACKAGE_NAME_XHS, URI_STRING_XHS, H5_URL_XHS);
                return;
            case R.id.layout_media_bilibili:
                jumpThreePartyUrl(PACKAGE_NAME_BILIBILI, URI_STRING_BILIBILI, H5_URL_BILIBILI);
                return;
            case R.id.layout_media_wechat:
                dialog = new BottomWeChat.WeChatDialog(this.getActivity());
                break;
            default:
                break;
        }
        // Only the layout_wecom and layout_media_wechat entries leave a dialog to show.
        if (dialog != null) dialog.show();
    }
}
