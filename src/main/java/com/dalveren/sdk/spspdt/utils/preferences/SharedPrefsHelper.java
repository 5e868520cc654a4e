/*
 * Wraps one app-private SharedPreferences file with typed getters, a generic writer and removal
 * helpers, plus a process-wide memory cache of values keyed by preference key. The cache map sits
 * behind a SoftReference, so the garbage collector may drop it under memory pressure, and it is
 * rebuilt empty on the next write. getCachedString serves a cached value or reads the stored one
 * by a type name, caches it and returns it as text. putValue writes through and refreshes the
 * cache, remove caches null, and clearAll empties both. Each typed getter returns the caller's
 * default when the context is null.
 */
package com.dalveren.sdk.spspdt.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.sdk.spspdt.utils.IoUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Intent: SharedPreferences读写的辅助类。
 * 类名：SharedPrefsHelper
 * 描述：这里主要对SharedPreferences的获取和几种类型的读写进行简单封装。
 */
class SharedPrefsHelper {
    /**
     * Guarded by the class lock in getCachedString, putValue and remove.
     */
    private static SoftReference<Map<String, Object>> cache;

    /**
     * str is the preference key and str2 a type name. A cache hit returns without touching
     * preferences, and an Integer 5 comes back as "5". A missing key is read as null and cached as
     * null, which getCache cannot tell apart from no entry, so later calls read preferences again.
     * String concatenation renders that null as the text "null".
     */
    static synchronized String getCachedString(Context context, String str, String str2) {
        Object cache2 = getCache(str);
        if (cache2 != null) {
            return "" + cache2;
        }
        Object storedValue = getStoredValue(context, str, str2);
        putCache(str, storedValue);
        return "" + storedValue;
    }

    /**
     * An absent key yields null before the type is looked at. Otherwise str2 is matched
     * case-insensitively against guarded type names in turn, each picking the typed getter with a
     * false, zero or null default. An unmatched name also yields null.
     */
    private static Object getStoredValue(Context context, String str, String str2) {
        if (!contains(context, str)) {
            return null;
        }
        if (str2.equalsIgnoreCase(StringGuard.decrypt("3C441D590128", "O0o0oOO0o"))) {
            return getString(context, str, null);
        }
        if (str2.equalsIgnoreCase(StringGuard.decrypt("0D5F205C550E5E", "o0O00o0OO"))) {
            return Boolean.valueOf(getBoolean(context, str, false));
        }
        if (str2.equalsIgnoreCase(StringGuard.decrypt("065E3B", "o0O000ooo"))) {
            return Integer.valueOf(getInt(context, str, 0));
        }
        if (str2.equalsIgnoreCase(StringGuard.decrypt("235F2157", "O0O0ooO0O"))) {
            return Long.valueOf(getLong(context, str, 0));
        }
        if (str2.equalsIgnoreCase(StringGuard.decrypt("565C5F5144", "00000oo0o"))) {
            return Float.valueOf(getFloat(context, str, 0.0f));
        }
        return str2.equalsIgnoreCase(StringGuard.decrypt("1C441D590128101C551B", "o0o0oOOo0")) ? getString(context, str, null) : null;
    }

    /**
     * Returns null in three cases: the cache was never built, the GC cleared it, or the key maps
     * to null.
     */
    private static Object getCache(String str) {
        Map map;
        SoftReference<Map<String, Object>> softReference = cache;
        if (!(softReference == null || (map = softReference.get()) == null)) {
            return map.get(str);
        }
        return null;
    }

    /**
     * The map is recreated when the reference is absent or cleared, so a write just after a
     * collection leaves a cache holding only that key.
     */
    private static void putCache(String str, Object obj) {
        Map map;
        SoftReference softReference = cache;
        if (softReference != null) {
            map = (Map) softReference.get();
            if (map == null) {
                map = new HashMap();
                cache = new SoftReference<>(map);
            }
        } else {
            map = new HashMap();
            cache = new SoftReference<>(map);
        }
        map.put(str, obj);
    }

    /**
     * Only empties a map that exists; it never creates one.
     */
    private static void clearCache() {
        SoftReference<Map<String, Object>> softReference = cache;
        if (softReference != null) {
            Map<String, Object> map = softReference.get();
            if (map != null) {
                map.clear();
            }
        }
    }

    /**
     * Every typed getter follows this pattern: a null context gives no preferences, so the
     * caller's default is returned.
     */
    static String getString(Context context, String str, String str2) {
        SharedPreferences preferences = getPreferences(context);
        return preferences == null ? str2 : preferences.getString(str, str2);
    }

    static int getInt(Context context, String str, int i) {
        SharedPreferences preferences = getPreferences(context);
        return preferences == null ? i : preferences.getInt(str, i);
    }

    static long getLong(Context context, String str, long j) {
        SharedPreferences preferences = getPreferences(context);
        return preferences == null ? j : preferences.getLong(str, j);
    }

    static float getFloat(Context context, String str, float f) {
        SharedPreferences preferences = getPreferences(context);
        return preferences == null ? f : preferences.getFloat(str, f);
    }

    static boolean getBoolean(Context context, String str, boolean z) {
        SharedPreferences preferences = getPreferences(context);
        return preferences == null ? z : preferences.getBoolean(str, z);
    }

    // Skips the write when the value equals the one last cached for this key.
    static <T> void putValue(Context context, String str, T t) {
        // The class lock keeps the cache comparison, the write and the cache update together with
        // the other synchronized callers.
        synchronized (SharedPrefsHelper.class) {
            SharedPreferences preferences = getPreferences(context);
            if (preferences != null) {
                // A matching cache entry means the same value was read or written earlier, so the
                // commit is skipped. A cleared soft cache or a null entry left by remove makes the
                // write happen.
                if (!t.equals(getCache(str))) {
                    SharedPreferences.Editor edit = preferences.edit();
                    // Types other than these five add nothing to the editor, but the empty edit is
                    // still committed and t is still cached.
                    if (t instanceof Boolean) {
                        edit.putBoolean(str, ((Boolean) t).booleanValue());
                    }
                    if (t instanceof String) {
                        edit.putString(str, (String) t);
                    }
                    if (t instanceof Integer) {
                        edit.putInt(str, ((Integer) t).intValue());
                    }
                    if (t instanceof Long) {
                        edit.putLong(str, ((Long) t).longValue());
                    }
                    if (t instanceof Float) {
                        edit.putFloat(str, ((Float) t).floatValue());
                    }
                    // commit writes synchronously, so the value is stored before the cache is
                    // updated.
                    edit.commit();
                    putCache(str, t);
                }
            }
        }
    }

    /**
     * Removes every key in the file, then empties the memory cache to match.
     */
    static void clearAll(Context context) {
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.clear();
        edit.commit();
        clearCache();
    }

    static void remove(Context context, String str) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.remove(str);
            edit.commit();
            synchronized (SharedPrefsHelper.class) {
                // Caching null makes the next putValue for this key always write, since
                // equals(null) is false.
                putCache(str, null);
            }
        }
    }

    static boolean contains(Context context, String str) {
        SharedPreferences preferences = getPreferences(context);
        return preferences != null && preferences.contains(str);
    }

    static Map<String, ?> getAll(Context context) {
        return getPreferences(context).getAll();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. The file name comes from one fixed guarded string, so every
     * method here uses the same file.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(IoUtils.decodeString(StringGuard.decrypt("75650A250D0E2D477667537B3C153B04736757722D185272", "00OooOo00"), 11), 0);
    }
}
