/*
 * Collects device identifiers from telephony services and keeps only strings of 11 to 19
 * characters that are not one character repeated. getDeviceIds reads the primary TelephonyManager
 * first. On API 22 and later it may add a second-slot ID and then returns. On older releases it
 * reads two more services, then tries four reflective helpers in a fixed order and merges the
 * first non-empty result while skipping duplicates. Each helper returns null on any Throwable, and
 * the caller treats null the same as an empty list.
 */
package com.dalveren.spspdt.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class DeviceIdUtils {
    /**
     * Reads the ID from one service. It then calls a method found on a reflectively loaded class,
     * passing a decrypted string and 1, to get a second service name. If that name is non-empty
     * and differs from another decrypted string, the ID from that service is added as well.
     */
    private static ArrayList getDeviceIdsFromTelephonyClass(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringGuard.decrypt("1F07202155", "ooOO0o0Oo"));
            // A null ID makes trim throw, and the outer catch then returns null for the whole
            // call.
            String trim = telephonyManager.getDeviceId().trim();
            ArrayList arrayList = new ArrayList();
            if (isValidDeviceId(trim)) {
                arrayList.add(trim);
            }
            Class<?> cls = Class.forName(StringGuard.decrypt("2C2022410E0154425F262B6106011B55425E2E23611B0A03554058202136413F075F5E55092E2C1B001D49", "OOOooo000"));
            String str = (String) cls.getMethod(StringGuard.decrypt("08553B1C553D19590C0A7E2E2255", "o0OO0Oo0o"), String.class, Integer.TYPE).invoke(cls, StringGuard.decrypt("40075F5E0A", "0o00oOOO0"), 1);
            if (!TextUtils.isEmpty(str) && !str.equals(StringGuard.decrypt("3F58000155", "O0oo00OO0"))) {
                // If this second lookup throws, for example on a null ID, the first ID already
                // added is discarded because the catch returns null.
                String trim2 = ((TelephonyManager) context.getSystemService(str)).getDeviceId().trim();
                if (isValidDeviceId(trim2)) {
                    arrayList.add(trim2);
                }
            }
            return arrayList;
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * str names a TelephonyManager method that takes one int slot index. The method is called for
     * two slot numbers read from static fields of a reflectively loaded class.
     */
    private static ArrayList getDeviceIdsByMethod(Context context, String str) {
        int firstSlot = 0;
        int i;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringGuard.decrypt("3F58005E0A", "O0o0oOO0o"));
            Class<?> cls = Class.forName(StringGuard.decrypt("0C205D612E21541D00062B1E26213B551D010E231E3B2A23551F07002149611F275F010A", "oO0OOO0oo"));
            // If the first field is read but the second fails, firstSlot keeps its read value and
            // i falls back to 1. If the first field fails, the slots are 0 and 1.
            try {
                Field field = cls.getField(StringGuard.decrypt("772A7D792126301C267D3001", "0o00oooOo"));
                field.setAccessible(true);
                firstSlot = ((Integer) field.get(null)).intValue();
                Field field2 = cls.getField(StringGuard.decrypt("087502067E26303C06026F7D", "O0OO0oooO"));
                field2.setAccessible(true);
                i = ((Integer) field2.get(null)).intValue();
            } catch (Throwable unused) {
                i = 1;
            }
            // A missing method throws here instead of returning null, so that case reaches the
            // outer catch and returns null.
            Method declaredMethod = TelephonyManager.class.getDeclaredMethod(str, Integer.TYPE);
            if (telephonyManager == null || declaredMethod == null) {
                return null;
            }
            // The same method is invoked for both slots, and a null result for either slot throws
            // and discards the whole list.
            String trim = ((String) declaredMethod.invoke(telephonyManager, firstSlot)).trim();
            ArrayList arrayList = new ArrayList();
            if (isValidDeviceId(trim)) {
                arrayList.add(trim);
            }
            String trim2 = ((String) declaredMethod.invoke(telephonyManager, i)).trim();
            if (isValidDeviceId(trim2)) {
                arrayList.add(trim2);
            }
            return arrayList;
        } catch (Throwable unused2) {
            return null;
        }
    }

    /**
     * Gets an untyped service by a decrypted name and calls a one-int method, loaded from a
     * reflective class, on it. The slots 0 and 1 are hard-coded here, unlike in
     * getDeviceIdsByMethod.
     */
    private static ArrayList getDeviceIdsFromService(Context context) {
        try {
            Class<?> cls = Class.forName(StringGuard.decrypt("5121544200060B1E4455235540070001491E7D1C595D3B0A03554058205E49220E015157553D", "0O00ooo00"));
            Object systemService = context.getSystemService(StringGuard.decrypt("3F2720012A105D432622", "OOOoOO00O"));
            Method method = cls.getMethod(StringGuard.decrypt("572A3B740A39260C2A792B", "0OO0oOOoO"), Integer.TYPE);
            String trim = ((String) method.invoke(systemService, 0)).trim();
            ArrayList arrayList = new ArrayList();
            if (isValidDeviceId(trim)) {
                arrayList.add(trim);
            }
            String trim2 = ((String) method.invoke(systemService, 1)).trim();
            if (isValidDeviceId(trim2)) {
                arrayList.add(trim2);
            }
            return arrayList;
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Returns true as soon as any character differs from the first one. For example "aaaa" gives
     * false and "aab" gives true; an empty string gives false.
     */
    private static boolean hasVaryingChars(String str) {
        int length = str.length();
        if (length <= 0) {
            return false;
        }
        char charAt = str.charAt(0);
        for (int i = 0; i < length; i++) {
            if (charAt != str.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    // Accepts IDs of 11 to 19 characters that are not a single repeated character.
    private static boolean isValidDeviceId(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        int length = str.length();
        // With these bounds, length 10 is rejected, 11 and 19 are accepted, and 20 is rejected.
        return length > 10 && length < 20 && hasVaryingChars(str);
    }

    public static ArrayList<String> getDeviceIds(Context context) {
        String str;
        // arrayList is the result. arrayList2 records every ID already accepted so that later
        // sources cannot add duplicates.
        ArrayList<String> arrayList = new ArrayList<>();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringGuard.decrypt("1F5800012A", "o0ooOO0oo"));
        try {
            str = telephonyManager.getDeviceId();
        } catch (Throwable unused) {
            // Any failure becomes an empty string, which isValidDeviceId rejects.
            str = "";
        }
        ArrayList arrayList2 = new ArrayList();
        if (isValidDeviceId(str)) {
            arrayList2.add(str);
            arrayList.add(str);
        }
        int i = Build.VERSION.SDK_INT;
        // From API 22 on, the method returns here, so the reflective fallbacks below run only on
        // older releases.
        if (i >= 22) {
            // The second slot is queried only on API 23 and later, and only when the reported
            // phone count is exactly 2.
            if (i >= 23 && telephonyManager.getPhoneCount() == 2) {
                try {
                    String deviceId = telephonyManager.getDeviceId(1);
                    if (!TextUtils.isEmpty(deviceId) && isValidDeviceId(deviceId) && !arrayList2.contains(deviceId)) {
                        arrayList.add(deviceId);
                    }
                } catch (Throwable unused2) {
                }
            }
            return arrayList;
        }
        try {
            // Each extra service lookup has its own try, so a failure in one does not skip the
            // other.
            String deviceId2 = ((TelephonyManager) context.getSystemService(StringGuard.decrypt("40272001557E", "0OOo0OOoO"))).getDeviceId();
            if (!TextUtils.isEmpty(deviceId2) && isValidDeviceId(deviceId2) && !arrayList2.contains(deviceId2)) {
                arrayList2.add(deviceId2);
                arrayList.add(deviceId2);
            }
        } catch (Throwable unused3) {
        }
        try {
            String deviceId3 = ((TelephonyManager) context.getSystemService(StringGuard.decrypt("402700012A5D", "0OooOoOOO"))).getDeviceId();
            if (!TextUtils.isEmpty(deviceId3) && isValidDeviceId(deviceId3) && !arrayList2.contains(deviceId3)) {
                arrayList2.add(deviceId3);
                arrayList.add(deviceId3);
            }
        } catch (Throwable unused4) {
        }
        // Try each reflective source in turn until one yields IDs.
        ArrayList fallbackIds = getDeviceIdsByMethod(context, StringGuard.decrypt("570A3B2B5546592C2A790B080A5D595E26", "0oOo000OO"));
        // A null list and an empty list both move on to the next source. Only the first source
        // that yields at least one ID is merged.
        if (fallbackIds == null || fallbackIds.size() == 0) {
            fallbackIds = getDeviceIdsByMethod(context, StringGuard.decrypt("080A1B742A092E45031B", "ooo0OoO0o"));
        }
        if (fallbackIds == null || fallbackIds.size() == 0) {
            fallbackIds = getDeviceIdsFromService(context);
        }
        if (fallbackIds == null || fallbackIds.size() == 0) {
            fallbackIds = getDeviceIdsFromTelephonyClass(context);
        }
        if (fallbackIds != null && fallbackIds.size() > 0) {
            // IDs are merged in source order. Any ID already seen from the direct lookups above is
            // skipped.
            for (int j = 0; j < fallbackIds.size(); j++) {
                String id = (String) fallbackIds.get(j);
                if (!arrayList2.contains(id)) {
                    arrayList2.add(id);
                    arrayList.add(id);
                }
            }
        }
        return arrayList;
    }
}
