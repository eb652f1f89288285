/*
 * Lists the selectable app languages. Each pairs a language tag, a numeric view ID, a display
 * string resource and a Locale, and the static helpers convert between view IDs and Locales.
 */
package app.data;

import com.melmerio.dx2.R;
import com.melmerio.jackery.log.Logger;

import java.util.Locale;

public enum AppLanguage {
    /**
     * AUTO has an empty tag and no Locale, and stands for following the system language.
     */
    AUTO("", 1, R.string.follow_sys_lan, null),
    EN_US("en-US", 2, R.string.english_lan, Locale.US),
    FR_FR("fr-FR", 3, R.string.france_lan, Locale.FRANCE),
    DE_DE("de-DE", 4, R.string.deustsch_lan, Locale.GERMANY),
    IT_IT("it-IT", 5, R.string.italiano_lan, Locale.ITALY),
    ES_ES("es-ES", 6, R.string.espana_lan, new Locale("es", "ES")),
    JA_JP("ja-JP", 7, R.string.japan_lan, Locale.JAPAN),
    KO_KR("ko-KR", 8, R.string.korea_lan, Locale.KOREA),
    ZH_CN("zh-CN", 9, R.string.simplified_chinese, Locale.SIMPLIFIED_CHINESE),
    ZH_HK("zh-HK", 10, R.string.traditional_chinese, Locale.TRADITIONAL_CHINESE);

    private int lanString;
    private Locale locale;
    private int viewId;
    private String languageTag;

    AppLanguage(String tag, int viewId, int lanString, Locale locale) {
        this.languageTag = tag;
        this.viewId = viewId;
        this.lanString = lanString;
        this.locale = locale;
    }

    public static AppLanguage[] getAllLanguages() {
        // Returns a new array in declaration order on each call, so a caller may modify it without
        // affecting others.
        return new AppLanguage[]{AUTO, EN_US, FR_FR, DE_DE, IT_IT, ES_ES, JA_JP, KO_KR, ZH_CN, ZH_HK};
    }

    public int getLanString() {
        return lanString;
    }

    public int getViewId() {
        return viewId;
    }


    /**
     * Returns null both for AUTO and for a view ID that no constant carries.
     */
    public static Locale getLocale(int viewId) {
        for (AppLanguage value :values()) {
            if (value.getViewId() == viewId) {
                return value.locale;
            }
        }
        return null;
    }

    public static int getViewId(Locale locale) {
        String languageTag = locale.toLanguageTag();
        // The Chinese check does not depend on the loop value, so it decides on the first pass:
        // zh-Hans-CN gives 9 and zh-Hant-TW gives 10. A bare zh tag has no hyphen, so it falls
        // through to exact matching.
        for (AppLanguage value : values()) {
            // Any Chinese tag maps to simplified or traditional Chinese
            if (languageTag.contains("zh-")) {
                if (LocaleUtils.isSimplifiedChinese(languageTag)) {
                    return ZH_CN.getViewId() ;
                }
                return ZH_HK.getViewId();
            }
            // Tags must match exactly. For example, en-GB matches no constant, so it is logged and
            // ends at AUTO's ID 1.
            if (languageTag.equals(value.languageTag)) {
                return value.getViewId();
            }
        }

        Logger.tag("Locale").d("locale.lan= " + locale.getLanguage() + " locale.LanguageTag = " + languageTag);
        return AUTO.getViewId();
    }
}
