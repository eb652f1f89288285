/*
 * Supplies the application key string through one static accessor.
 */
package app.config;

public class AppConfig {
    public static final String getAppKey() {
        return "YOUR_APP_KEY";
    }
}
