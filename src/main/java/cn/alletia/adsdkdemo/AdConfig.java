/*
 * Holds the ad identifiers as mutable static strings; the static block sets the app and splash
 * IDs, which the saved settings file can later overwrite.
 */
package cn.alletia.adsdkdemo;

public class AdConfig {
    // 应用ID
    public static String appId = "";
    // 激励视频广告ID
    public static String videoPosId = "";
    // 横幅广告ID
    public static String bannerPosId = "";
    // 插屏广告ID
    public static String insertPosId = "";
    // 信息流广告ID
    public static String feedPosId = "";
    // 开屏广告ID
    public static String welcomeId = "";

    static {
        appId = "YOUR_APP_ID";
        welcomeId = "YOUR_WELCOME_POS_ID";
    }
}
