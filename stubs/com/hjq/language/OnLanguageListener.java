/* Stands for MultiLanguages' OnLanguageListener (com.hjq.language, not served on Maven Central). */
package com.hjq.language;

import java.util.Locale;

public interface OnLanguageListener {

    /** The app's own language was switched through setAppLanguage / clearAppLanguage. */
    void onAppLocaleChange(Locale oldLocale, Locale newLocale);

    /** The system language changed while the app runs. */
    void onSystemLocaleChange(Locale oldLocale, Locale newLocale);
}
