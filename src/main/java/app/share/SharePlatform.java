package app.share;

/** The app's share and login platforms, as the Umeng listener adapters map them. */
public enum SharePlatform {
    WECHAT,
    CIRCLE
}
