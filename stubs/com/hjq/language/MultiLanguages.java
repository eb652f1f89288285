/*
 * Stands for MultiLanguages (com.hjq.language, not served on Maven Central): an app language that
 * can differ from the system's, kept in SharedPreferences and applied to every context the app
 * wraps through attach(). Without a chosen language the app follows the system.
 */
package com.hjq.language;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Keeps the chosen language as a tag under KEY_TAG, and an empty or missing tag means "follow
 * sSystemLocale", which the registered ComponentCallbacks refresh on each configuration change.
 * setAppLanguage and clearAppLanguage write the tag first, then applyChange pushes the locale into
 * the given context and its application context. updateResources changes the Configuration that
 * Resources returns and reapplies it, doing nothing when the locale is already first. The listener
 * hears of a change only when the old and new locales differ.
 */
public final class MultiLanguages {

    private static final String PREFS = "language_setting";
    private static final String KEY_TAG = "key_language";

    private static Application sApplication;
    private static OnLanguageListener sListener;
    private static Locale sSystemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);

    private MultiLanguages() {}

    public static void init(Application application) {
        init(application, true);
    }

    /** inject: also keep the application's own resources in the app language. */
    public static void init(Application application, boolean inject) {
        sApplication = application;
        sSystemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        if (inject) {
            updateResources(application, getAppLanguage());
        }
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Locale oldLocale = sSystemLocale;
                Locale newLocale = newConfig.getLocales().get(0);
                sSystemLocale = newLocale;
                if (isSystemLanguage()) {
                    updateResources(application, newLocale);
                } else {
                    updateResources(application, getAppLanguage());
                }
                if (sListener != null && !newLocale.equals(oldLocale)) {
                    sListener.onSystemLocaleChange(oldLocale, newLocale);
                }
            }

            @Override
            public void onLowMemory() {}
        });
    }

    public static void setOnLanguageListener(OnLanguageListener listener) {
        sListener = listener;
    }

    /** The context to hand to super.attachBaseContext: its resources speak the app language. */
    public static Context attach(Context context) {
        Locale locale = getAppLanguage(context);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        if (locale.equals(config.getLocales().get(0))) {
            return context;
        }
        config.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(config);
    }

    public static boolean isSystemLanguage() {
        return sApplication == null || TextUtils.isEmpty(prefs(sApplication).getString(KEY_TAG, null));
    }

    public static Locale getSystemLanguage() {
        return sSystemLocale;
    }

    public static Locale getAppLanguage() {
        return sApplication == null ? sSystemLocale : getAppLanguage(sApplication);
    }

    private static Locale getAppLanguage(Context context) {
        String tag = prefs(context).getString(KEY_TAG, null);
        return TextUtils.isEmpty(tag) ? sSystemLocale : Locale.forLanguageTag(tag);
    }

    /** Returns true when the language changed (the screens should then be recreated). */
    public static boolean setAppLanguage(Context context, Locale locale) {
        Locale oldLocale = getAppLanguage(context);
        prefs(context).edit().putString(KEY_TAG, locale.toLanguageTag()).apply();
        return applyChange(context, oldLocale, locale);
    }

    /** Follow the system again; true when that changed the language. */
    public static boolean clearAppLanguage(Context context) {
        Locale oldLocale = getAppLanguage(context);
        prefs(context).edit().remove(KEY_TAG).apply();
        return applyChange(context, oldLocale, sSystemLocale);
    }

    public static boolean equalsLanguage(Context context, Locale locale) {
        return getAppLanguage(context).getLanguage().equals(locale.getLanguage());
    }

    /** A string resource in the given language, whatever language the context speaks. */
    public static String getLanguageString(Context context, Locale locale, int id) {
        return getLanguageResources(context, locale).getString(id);
    }

    public static Resources getLanguageResources(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(config).getResources();
    }

    private static boolean applyChange(Context context, Locale oldLocale, Locale newLocale) {
        boolean changed = !oldLocale.equals(newLocale);
        updateResources(context, newLocale);
        if (context.getApplicationContext() != context) {
            updateResources(context.getApplicationContext(), newLocale);
        }
        if (changed && sListener != null) {
            sListener.onAppLocaleChange(oldLocale, newLocale);
        }
        return changed;
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        if (locale.equals(config.getLocales().get(0))) {
            return;
        }
        config.setLocales(new LocaleList(locale));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
