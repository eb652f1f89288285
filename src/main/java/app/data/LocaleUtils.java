/*
 * Locale helpers: a page title chosen from an agreement URL, the current language tag taken from
 * the MultiLanguages library, and the simplified-Chinese test that AppLanguage also uses.
 */
package app.data;

import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppApplication;
import com.melmerio.jackery.log.Logger;
import com.melmerio.jackery.util.StringUtils;
import com.hjq.language.MultiLanguages;

import androidx.annotation.NonNull;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Matches on the query text of the agreement URLs in AppConstants. Any other URL, such as the
     * cancellation agreement, gets an empty title.
     */
    public static String getAgreementTitle(@NonNull String url) {
        if (url.contains("type=PrivacyAgreement")) {
            return AppApplication.getAppContext().getString(R.string.privacy_policy);
        } else if (url.contains("type=UserAgreement")) {
            return AppApplication.getAppContext().getString(R.string.user_agreement);
        } else if (url.contains("type=TermsOfUse")) {
            return AppApplication.getAppContext().getString(R.string.terms_of_use);
        }
        return "";
    }

    public static final String getCurrentLanguageTag() {
        String languageTag;

        Locale currentLanguage;
        // Uses the system locale while the app follows the system, otherwise the locale chosen
        // inside the app.
        if (MultiLanguages.isSystemLanguage()) {
            currentLanguage = MultiLanguages.getSystemLanguage();
        } else {
            currentLanguage = MultiLanguages.getAppLanguage();
        }
        languageTag = currentLanguage.toLanguageTag();
        Logger.i(StringUtils.concat("CurrentLanguageTag:", languageTag));
        // Chinese variants are reduced to the two supported tags
        if (languageTag.contains("zh-")) {
            return isSimplifiedChinese(languageTag) ? "zh-CN" : "zh-HK";
        }
        return languageTag;
    }


    public static  boolean isSimplifiedChinese(String languageTag) {
        // The comparison ignores case. zh-Hans-HK counts as simplified because it contains hans,
        // while zh-TW does not and is mapped to zh-HK by the callers.
        return "zh".equalsIgnoreCase(languageTag) ||"zh-CN".equalsIgnoreCase(languageTag) || languageTag.toLowerCase().contains("Hans".toLowerCase());
    }
}
