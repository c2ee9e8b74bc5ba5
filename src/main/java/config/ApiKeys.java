/*
 * Holds the service keys as mutable static strings that any code can read and that the splash
 * configuration step overwrites. The ACR values come in four groups (no suffix, V2, V3 and V4),
 * and each group has a host, an access key and a secret.
 */
package config;

/**
 * The keys that SplashConfigCallback copies from remote config; empty until then.
 */
public class ApiKeys {

    public static String googleYtApiKey = "";
    public static String musixmatchApiKey = "";
    public static String facebookBannerAdsId = "";
    public static String facebookInterstitialAdsId = "";
    public static String facebookNativeBannerAdsId = "";
    public static String acrHost = "";
    public static String acrAccess = "";
    public static String acrSecret = "";
    public static String acrHostV2 = "";
    public static String acrAccessV2 = "";
    public static String acrSecretV2 = "";
    public static String acrHostV3 = "";
    public static String acrAccessV3 = "";
    public static String acrSecretV3 = "";
    public static String acrHostV4 = "";
    public static String acrAccessV4 = "";
    public static String acrSecretV4 = "";
}
