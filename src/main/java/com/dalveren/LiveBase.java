/*
 * Loads five native libraries once, when the class is first used, and reports the SDK version
 * string only if every load succeeded.
 */
package com.dalveren;

import com.dalveren.shopeexlog.config.ShopeeLog;

public class LiveBase {
    /**
     * Set to true only after all five loads return; a failure in any load leaves it false, even if
     * earlier libraries did load.
     */
    private static boolean librariesLoaded = false;
    static {
        try {
            // The libraries load in this order, and a throw stops the rest, so a later library is
            // never loaded after an earlier one fails.
            System.loadLibrary("traeimp-rtmp");
            System.loadLibrary("liteavsdk");
            System.loadLibrary("txffmpeg");
            System.loadLibrary("txplayer");
            System.loadLibrary("txsdl");
            librariesLoaded = true;
        } catch (Throwable e) {
            ShopeeLog.log("TecentLiveBase", "so loaded error: " + e.toString());
        }
    }

    public static String getVersion() {
        if (librariesLoaded) {
            return com.tencent.rtmp.TXLiveBase.getSDKVersionStr();
        }
        // Placeholder version returned when loading failed, so the native SDK call above is never
        // reached without its libraries.
        return "0.0.0";
    }
}
