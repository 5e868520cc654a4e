/*
 * Maps a subscription ID to its SIM slot index. On API 29 and later it calls the public
 * SubscriptionManager.getSlotIndex. Below that it finds a non-public static method by reflection
 * and caches it in a static field. It returns -1 for an input of -1, a null result or any
 * reflective failure.
 */
package com.dalveren.simtelephonymanager;

import android.os.Build;
import android.telephony.SubscriptionManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SimSlotResolver {

    private static class Api29Compat {
        static int getSlotIndex(int subId) {
            return android.telephony.SubscriptionManager.getSlotIndex(subId);
        }
    }

    private static Method slotMethod = null;

    public static int getSlotIndex(int subId) {
        // -1 is rejected up front, before any platform call is made.
        if (subId == -1) return -1;
        if (Build.VERSION.SDK_INT >= 29) return Api29Compat.getSlotIndex(subId);
        try {
            if (slotMethod == null) {
                // API 26 to 28 name the method getSlotIndex and older releases name it getSlotId;
                // both take the subscription ID as an int.
                if (Build.VERSION.SDK_INT >= 26) {
                    slotMethod = SubscriptionManager.class.getDeclaredMethod("getSlotIndex", int.class);
                } else {
                    slotMethod = SubscriptionManager.class.getDeclaredMethod("getSlotId", int.class);
                }
                // The lookup runs only while the cache is null, so later calls reuse the stored
                // Method.
                slotMethod.setAccessible(true);
            }
            // The method is static, so the receiver is null; a null result falls through to -1.
            Object result = slotMethod.invoke(null, subId);
            if (result != null) {
                return (int) result;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // ignore
        }
        return -1;
    }
}
