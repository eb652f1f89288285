/*
 * Collects app-wide constants: storage key names, action names, temperature unit codes, an email
 * check, and server addresses. The server addresses and the public key can be overridden through
 * JVM system properties.
 */
package app.data;

import java.util.regex.Pattern;

public class AppConstants {
    public static final Pattern EMAIL_PATTERN = Pattern.compile("^\\w+([-_+.]\\w*)*@\\w+([-_+.]\\w+)*\\.\\w+([-_+.]\\w+)*$");
    public static final String REGISTER_ACTION = "register";
    public static final String LOGIN_ACTION = "login";
    public static final String MODIFY_ACTION = "modify";
    public static final String CANCEL_ACTION = "cancel";
    public static final String APP_DOWNLOAD_URL = "https://downloads.example/prod/download.html";
    public static final String PROPERTY_SERVER_PUBLIC_KEY = "dx2.server.publicKey";
    /**
     * Read once, when the class initializes, from the system property named above. The built-in
     * value is used when the property is unset.
     */
    public static final String SERVER_PUBLIC_KEY = System.getProperty(PROPERTY_SERVER_PUBLIC_KEY, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVmzgJy/4XolxPnkfu32YtJqYGFLYqf9/rnVgURJED+8J9J3Pccd6+9L97/+7COZE5OkejsgOkqeLNC9C3r5mhpE4zk/HStss7Q8/5DqkGD1annQ+eoICo3oi0dITZ0Qll56Dowb8lXi6WHViVDdih/oeUwVJY89uJNtTWrz7t7QIDAQAB");
    public static final String KEY_PRIVACY_AGREEMENT = "privacy_agreement";
    /**
     * Used as the ID of the MMKV instance that PrefsStore and UserSession open, not as a key
     * inside that instance.
     */
    public static final String KEY_CACHE_ID = "user_cache_id";
    public static final String KEY_USER_ACCOUNT = "user_cache_account";
    public static final String KEY_CLEAN_LOG_DATE = "clean_log_date";
    public static final String KEY_USER_ID_TOKEN = "user_cache_id_token";
    public static final String KEY_USER_ID_INFO = "user_cache_id_info";
    public static final String KEY_USER_ID_BIND_DEVICES = "user_cache_id_bind_devices";
    public static final String KEY_TEMPERATURE_UNIT = "temperatureUnit";
    public static final String KEY_PERMISSION_LOCATION_REQUEST = "permissionLocationRequest";
    public static final String PROPERTY_API_BASE_URL = "dx2.api.baseUrl";
    /**
     * Fixed at class initialization, like the public key. The URLs below are joined to it at the
     * same moment, so the property must be set before this class is first used. It must also end
     * with a slash for the paths to join.
     */
    public static final String API_BASE_URL = System.getProperty(PROPERTY_API_BASE_URL, "https://iot.example/v1/");
    /**
     * PrefsStore falls back to the Celsius code when no unit is stored.
     */
    public static final int TEMPERATURE_UNIT_CELSIUS = 1;
    public static final int TEMPERATURE_UNIT_FAHRENHEIT = 2;
    public static final String WEATHER_WIDGET_URL = "https://widget-page.qweather.net/h5/index.html?md=0123456&bg=1&lc=auto&key=YOUR_QWEATHER_KEY&v=_1658197298780";
    public static final String USER_AGREEMENT_URL = API_BASE_URL + "api/h5?type=UserAgreement";
    public static final String PRIVACY_AGREEMENT_URL = API_BASE_URL + "api/h5?type=PrivacyAgreement";
    public static final String TERMS_OF_USE_URL = API_BASE_URL + "api/h5?type=TermsOfUse";
    public static final String CANCELLATION_AGREEMENT_URL = API_BASE_URL + "api/h5?type=CancellationAgreement";
    /**
     * Callers append the FAQ ID after the trailing equals sign.
     */
    public static final String FAQ_DETAIL_URL = API_BASE_URL + "api/faqDetail?faqId=";
    /**
     * Drops the /v1/ path segment so the static page sits under the server root. A base without
     * /v1/ is left unchanged.
     */
    public static final String SPECIFICATIONS_URL = API_BASE_URL.replace("/v1/", "/") + "api/static/specifications.html";
    public static final String KEY_HEAD_PORTRAIT = "head_Portrait";
    public static final String KEY_NICK_NAME = "nick_name";
    public static final String KEY_CODED_CONTENT = "codedContent";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PHONE = "phone";
}
