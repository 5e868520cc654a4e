/*
 * Reads tuning values from a server-supplied control object. getControl parses the raw text and
 * extracts its nested "control" object, and every other getter takes that object, which may be
 * null. Traceroute settings sit under the nested "mytraceroute" object and rejoin settings under
 * "wsAutoRejoin". A missing object or key yields 0, false or "", except for the report interval
 * and nsMethod, which have their own defaults.
 */
package com.dalveren.sszrtc.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ControlUtils {
    @Nullable
    public static List<String> getAbTests(@Nullable JSONObject controlJson) {
        if (controlJson == null) {
            return null;
        }
        JSONArray array = controlJson.optJSONArray("abTest");
        if (array == null) {
            return null;
        }
        List<String> ret = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            String str = array.optString(i);
            if (!TextUtils.isEmpty(str)) {
                ret.add(str);
            }
        }
        return ret;
    }

    @Nullable
    public static JSONObject getControl(@NonNull String controlStr) {
        if (TextUtils.isEmpty(controlStr)) {
            return null;
        }
        try {
            JSONObject controlJson = new JSONObject(controlStr);
            return controlJson.optJSONObject("control");
        } catch (JSONException e) {
            LogUtils2.warn("ControlUtils", "getControl", e);
        }
        return null;
    }

    @Nullable
    private static JSONObject getTraceroute(@Nullable JSONObject controlJson) {
        if (controlJson == null) {
            return null;
        }
        return controlJson.optJSONObject("mytraceroute");
    }

    @Nullable
    private static JSONObject getWsAutoRejoin(@Nullable JSONObject controlJson) {
        if (controlJson == null) {
            return null;
        }
        return controlJson.optJSONObject("wsAutoRejoin");
    }

    public static int getTracerouteCycles(@Nullable JSONObject controlJson) {
        JSONObject json = getTraceroute(controlJson);
        if (json != null) {
            return json.optInt("cycles");
        }
        return 0;
    }

    public static int getWsAutoRejoinMaxCount(@Nullable JSONObject controlJson) {
        JSONObject json = getWsAutoRejoin(controlJson);
        if (json != null) {
            return json.optInt("maxCount");
        }
        return 0;
    }

    public static int getTracerouteMaxTtl(@Nullable JSONObject controlJson) {
        JSONObject json = getTraceroute(controlJson);
        if (json != null) {
            return json.optInt("maxTTL");
        }
        return 0;
    }

    public static float getTracerouteProbeIntervalSec(
        @Nullable JSONObject controlJson) {
        JSONObject json = getTraceroute(controlJson);
        if (json != null) {
            // optDouble falls back to 0 when the key is absent, and the cast to float narrows the
            // value, so 0.25 stays 0.25.
            return (float) json.optDouble("probeIntervalSec", 0);
        }
        return 0;
    }

    public static float getTracerouteProbeTimeoutSec(
        @Nullable JSONObject controlJson) {
        JSONObject json = getTraceroute(controlJson);
        if (json != null) {
            return (float) json.optDouble("probeTimeoutSec", 0);
        }
        return 0;
    }

    public static int getTracerouteTimeoutSec(@Nullable JSONObject controlJson) {
        JSONObject json = getTraceroute(controlJson);
        if (json != null) {
            return json.optInt("timeoutSec");
        }
        return 0;
    }

    /**
     * Defaults to 5000 both when the key is absent and when the value is not positive. For
     * example, 0 or -1 gives 5000, while 2000 is kept.
     */
    public static long getReportIntervalMillis(@Nullable JSONObject controlJson) {
        long millis = 5000;
        if (controlJson != null) {
            millis = controlJson.optLong("reportIntervalMillis", 5000);
        }
        return millis > 0 ? millis : 5000;
    }

    public static int getSignalingRetryMaxCount(
        @Nullable JSONObject controlJson) {
        if (controlJson != null) {
            return controlJson.optInt("signalingRetryMaxCount");
        }
        return 0;
    }

    public static long getSignalingTimeoutMillis(
        @Nullable JSONObject controlJson) {
        if (controlJson != null) {
            return controlJson.optLong("signalingTimeoutMillis");
        }
        return 0;
    }

    public static String getVideoDegradationPreference(
        @Nullable JSONObject controlJson) {
        if (controlJson != null) {
            return controlJson.optString("videoDegradationPreference");
        }
        return "";
    }

    /**
     * The fallback is -1 rather than 0, so callers can tell an absent setting from an explicit 0.
     */
    public static int getNsMethod(@Nullable JSONObject controlJson) {
        if (controlJson != null) {
            return controlJson.optInt("nsMethod", -1);
        }
        return -1;
    }

    public static boolean isTracerouteEnabled(@Nullable JSONObject controlJson) {
        JSONObject json = getTraceroute(controlJson);
        if (json != null) {
            return json.optBoolean("enabled");
        }
        return false;
    }

    public static boolean isRecoverPublishStream(@Nullable JSONObject controlJson) {
        JSONObject json = getWsAutoRejoin(controlJson);
        if (json != null) {
            return json.optBoolean("recoverPublishStream");
        }
        return false;
    }

    public static boolean isWsAutoRejoinEnabled(@Nullable JSONObject controlJson) {
        JSONObject json = getWsAutoRejoin(controlJson);
        if (json != null) {
            return json.optBoolean("enabled");
        }
        return false;
    }

    public static boolean isReuseTransports(@Nullable JSONObject controlJson) {
        JSONObject json = getWsAutoRejoin(controlJson);
        if (json != null) {
            return json.optBoolean("reuseTransports");
        }
        return false;
    }
}
