/*
 * Holds the game page URL that MainActivity loads into the web view, plus ad settings.
 */
package com.weltetix.yjxz;

public class GameConfig {
    public static final String GameUrl = "https://game-server.example/huounion/1006/sdkurlcallback?os=android";

    public static final String TTAdAppId = "YOUR_TT_AD_APP_ID";
    public static final String TTAdAppName = "封神战";
}
