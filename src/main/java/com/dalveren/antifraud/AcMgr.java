/*
 * Produces signature maps and environment info strings, and keeps a lazily created shared instance
 * with running and full-environment state. The String overloads encode bizInfo to bytes, then
 * defer to the synchronized byte[] overloads. Those overloads call SignatureBuilder.buildSignature
 * and reduce its JSON to a map of at most three entries. Any Throwable on these paths yields a
 * three-key fallback map instead of propagating.
 */
package com.dalveren.antifraud;

import android.content.Context;

import com.dalveren.af.der.DigestUtils;
import com.dalveren.af.security.EnvCollectTask;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AcMgr {
    private static AcMgr sInstance;
    /**
     * A plain flag written by the constructor and setRunning and read by isRunning.
     */
    private boolean running;
    /**
     * Cached full environment string; while it is null or empty, getEnvInfo computes native info
     * instead.
     */
    private String fullEnvInfo;

    public AcMgr() {
        this.running = false;
    }

    /**
     * getBytes takes the charset whose name StringDecoder.decode returns; a null bizInfo or an
     * unsupported charset is caught and turned into the fallback map.
     */
    public static Map<String, String> genSign(Context context, String bizInfo, int landingType, boolean isShowUniqueId) {
        try {
            return genSign(context, bizInfo.getBytes(StringDecoder.decode("2321305B4E", "vuvvvwwuv")), landingType, isShowUniqueId);
        } catch (Throwable t) {
            return generateDefaultSignInfo(t.getMessage());
        }
    }

    /**
     * Static synchronized locks AcMgr.class, the same lock getInstance uses, so signing calls run
     * one at a time. It passes timestamp 0L with the flag false, whereas the timestamp variant
     * passes the caller's value with true.
     */
    public static synchronized Map<String, String> genSign(final Context context, final byte[] bizInfo, final int landingType, final boolean isShowUniqueId) {
        try {
            return transferJson2Map(SignatureBuilder.buildSignature(context, bizInfo, landingType, 0L, false, isShowUniqueId));
        } catch (Throwable t) {
            return generateDefaultSignInfo(t.getMessage());
        }
    }

    /**
     * Same conversion as the String genSign, but it carries the caller's millisecond timestamp
     * through to the byte[] overload.
     */
    public static Map<String, String> genSignWithTimestamp(Context context, String bizInfo, int landingType, long currentTimeMillis, boolean isShowUniqueId) {
        try {
            return genSignWithTimestamp(context, bizInfo.getBytes(StringDecoder.decode("222133584D", "wuuuuwuuv")), landingType, currentTimeMillis, isShowUniqueId);
        } catch (Throwable t) {
            return generateDefaultSignInfo(t.getMessage());
        }
    }

    public static synchronized Map<String, String> genSignWithTimestamp(final Context context, final byte[] bizInfo, final int landingType, final long currentTimeMillis, boolean isShowUniqueId) {
        try {
            return transferJson2Map(SignatureBuilder.buildSignature(context, bizInfo, landingType, currentTimeMillis, true, isShowUniqueId));
        } catch (Throwable t) {
            return generateDefaultSignInfo(t.getMessage());
        }
    }

    /**
     * Fallback for every signing path: three decoded keys, one holding the current time in whole
     * seconds (12345 ms becomes "12") and the others fixed decoded values. It returns null only if
     * building the map itself throws.
     */
    private static Map<String, String> generateDefaultSignInfo(final String errMsg) {
        try {
            final Hashtable<String, String> result = new Hashtable<String, String>();
            result.put(StringDecoder.decode("2F5B2517055B3416161205055B26", "wvvvuvuuu"), StringDecoder.decode("0705383841403230010111131C1F282A43410507391F1C0241231C25271A1A04051D2840381F22313C421A4A", "uwuuvwuwu"));
            result.put(StringDecoder.decode("2F5A2614065B3715141204065822", "wwuuvvvvw"), String.valueOf(System.currentTimeMillis() / 1000L));
            result.put(StringDecoder.decode("2D582414055B3415151006045833", "uuwuuvuvv"), StringDecoder.decode("445847410A4446450B47584558460913174F44454147454C144E444115174F4F144612414D134C4743421247474714104643144E464E114047411541150A4E454609474643", "uvuvvuwvw"));
            return result;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Checks again inside the class lock, so two racing first calls still create only one
     * instance.
     */
    public static AcMgr getInstance() {
        if (AcMgr.sInstance == null) {
            synchronized (AcMgr.class) {
                if (AcMgr.sInstance == null) {
                    AcMgr.sInstance = new AcMgr();
                }
            }
        }
        return AcMgr.sInstance;
    }

    /**
     * Copies values in the JSONObject's key iteration order; keys a, b, c, d yield the first three
     * iterated. A parse failure returns an empty map, and a failure midway returns the entries
     * copied so far.
     */
    private static Map<String, String> transferJson2Map(final String jsonStr) {
        final Hashtable<String, String> sign = new Hashtable<String, String>();
        try {
            final JSONObject jsonObj = new JSONObject(jsonStr);
            final Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                final String value = jsonObj.getString(key);
                new StringBuilder().append(StringDecoder.decode("12170317251C1019551D130E4C56", "vvwvvuwwu")).append(key).append(StringDecoder.decode("595700161B03134F56", "uwvwwvvuv")).append(value);
                NoOpHelper.returnZero();
                sign.put(key, value);
                // only the first three entries are kept
                if (sign.size() >= 3) {
                    break;
                }
            }
        } catch (Exception ignore) {}
        return sign;
    }

    /**
     * Until setFullEnvInfo stores a non-empty value, each call returns freshly computed native
     * info with the unique id enabled and starts a new EnvCollectTask. Any Throwable returns its
     * message.
     */
    public synchronized String getEnvInfo(Context context) {
        try {
            if (this.fullEnvInfo == null || this.fullEnvInfo.length() <= 0) {
                final String envInfo = this.getNativeEnvInfo(context, true);
                // The task starts only after envInfo is computed, so the returned value does not
                // depend on it.
                new EnvCollectTask(context).execute();
                return envInfo;
            }
            return this.fullEnvInfo;
        } catch (Throwable throwable) {
            return throwable.getMessage();
        }
    }

    public synchronized String getNativeEnvInfo(Context context, boolean isShowUniqueId) {
        try {
            // On any Throwable the message is returned, and that message may be null.
            return DigestUtils.truncateLong(SignatureBuilder.buildNativeEnvInfo(context, isShowUniqueId));
        } catch (Throwable throwable) {
            return throwable.getMessage();
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * There is no check here; a null or empty value makes getEnvInfo recompute native info on its
     * next call.
     */
    public void setFullEnvInfo(String fullEnvInfo) {
        this.fullEnvInfo = fullEnvInfo;
    }

    public void setRunning(boolean mRunning) {
        this.running = mRunning;
    }
}
