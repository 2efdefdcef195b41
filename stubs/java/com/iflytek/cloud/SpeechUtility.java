package com.iflytek.cloud;

import android.content.Context;

/**
 * Plain stand-in for iFlytek MSC's SpeechUtility (com.iflytek.cloud, vendor SDK not served by any
 * registry): the SDK's one-time set-up with the app id ("appid=..."); here it only keeps the settings.
 */
public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }

    public String getParameter(String key) {
        for (String pair : params == null ? new String[0] : params.split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].trim().equals(key)) {
                return kv[1].trim();
            }
        }
        return null;
    }
}
