/*
 * Invokes a telephony method by name on whichever SIM-related manager answers, and returns the
 * first non-null result. It loops over each available telephony class, then each vendor name
 * suffix, then each slot argument, then each candidate manager. The candidates are built lazily:
 * the platform TelephonyManager, a MediaTek default manager, the "phone_msim" service, and null
 * for static calls. When a MultiSimTelephonyManager service is detected, each slot argument
 * instead picks its own manager through getDefault.
 */
package com.dalveren.simtelephonymanager.reflection

import android.content.Context
import android.telephony.TelephonyManager

class MultiTelephonyManager private constructor(
    private val context: Context,
    private val telephonyManager: TelephonyManager
) {

    private val managers: List<Any?> by lazy { buildManagerList() }
    /**
     * True only when the class loads and the TELEPHONY_SERVICE object's toString contains that
     * class name; it changes how targets are chosen and how arguments are passed.
     */
    private val multiSimService: Boolean by lazy {
        (ReflectionUtil.forName("android.telephony.MultiSimTelephonyManager") != null) &&
            (context.getSystemService(Context.TELEPHONY_SERVICE).toString()
                .contains("android.telephony.MultiSimTelephonyManager"))
    }

    /**
     * A null or void result counts as a miss, so a method whose real answer is null returns null
     * only after every combination has been tried.
     */
    fun invokeTelephonyMethod(methodName: String, slotParams: List<Any>): Any? {
        if (slotParams.isEmpty()) return null
        var fallbackValue: Any?
        // Try every known telephony class with every vendor method suffix for each slot parameter
        for (className in telephonyClassNames) {
            for (suffix in methodSuffixes) {
                for (param in slotParams) {
                    // In this mode the block always ends in continue, so the shared managers list
                    // is not used. A null getDefault(param) skips that param for this class and
                    // suffix.
                    if (multiSimService) {
                        val triedTargets = HashSet<Any>()
                        val defaultManager =
                            ReflectionUtil.callNamedMethod("android.telephony.MultiSimTelephonyManager", null, "getDefault", param) ?: continue
                        if (!triedTargets.contains(defaultManager)) {
                            triedTargets.add(defaultManager)
                            fallbackValue = invokeWithSuffix(className, defaultManager, methodName, suffix, param)
                            if (fallbackValue != null) return fallbackValue
                            continue
                        }
                    }
                    for (manager in managers) {
                        fallbackValue = invokeWithSuffix(className, manager, methodName, suffix, param)
                        if (fallbackValue != null) return fallbackValue
                    }
                }
            }
        }
        return null
    }

    private fun buildManagerList(): MutableList<Any?> {
        val managerList = mutableListOf<Any?>()
        // List order sets priority, so the platform manager is tried first. The contains checks
        // stop an object that comes back twice from being tried twice.
        managerList.add(telephonyManager)
        val ex = ReflectionUtil.callNamedMethod("com.mediatek.telephony.TelephonyManagerEx", null, "getDefault")
        if (ex != null && !managerList.contains(ex)) managerList.add(ex)
        val phoneMsim = context.getSystemService("phone_msim")
        if (phoneMsim != null && !managerList.contains(phoneMsim)) managerList.add(phoneMsim)
        // A null target allows static methods to be called
        managerList.add(null)
        return managerList
    }

    /**
     * Returns null when the method is not declared directly on className, when the target is not
     * an instance of it, or when the call throws.
     */
    private fun invokeWithSuffix(
        className: String,
        target: Any?,
        methodName: String,
        suffix: String,
        param: Any?
    ): Any? {
        // Under multiSimService the slot has already selected the manager, so no argument is
        // passed here.
        // For example "getDeviceId" with "Gemini" calls "getDeviceIdGemini".
        return if (multiSimService) ReflectionUtil.callNamedMethod(className, target, "$methodName$suffix")
        else ReflectionUtil.callNamedMethod(className, target, "$methodName$suffix", param)
    }

    /**
     * Both lists are computed once, when the companion initializes. TelephonyManager is always
     * first and the other names stay only if forName loads them, so with all six classes there are
     * 36 class and suffix pairs per slot.
     */
    companion object Factory {
        fun create(context: Context, telephonyManager: TelephonyManager): MultiTelephonyManager {
            return MultiTelephonyManager(context, telephonyManager)
        }

        // Telephony classes that are available on this device
        private val telephonyClassNames: List<String> = listOfNotNull(
            "android.telephony.TelephonyManager",
            if (ReflectionUtil.forName("android.telephony.MSimTelephonyManager") == null) null
            else "android.telephony.MSimTelephonyManager",
            if (ReflectionUtil.forName("android.telephony.MultiSimTelephonyManager") == null) null
            else "android.telephony.MultiSimTelephonyManager",
            if (ReflectionUtil.forName("com.mediatek.telephony.TelephonyManagerEx") == null) null
            else "com.mediatek.telephony.TelephonyManagerEx",
            if (ReflectionUtil.forName("com.android.internal.telephony.Phone") == null) null
            else "com.android.internal.telephony.Phone",
            if (ReflectionUtil.forName("com.android.internal.telephony.PhoneFactory") != null) "com.android.internal.telephony.PhoneFactory"
            else null
        )

        // Vendor-specific method name suffixes
        private val methodSuffixes: List<String> = listOf(
            "",
            "Gemini",
            "Ext",
            "Ds",
            "ForSubscription",
            "ForPhone"
        )
    }
}
