/*
 * Builds one SimCardInfo from a SubscriptionInfo through a chain of readers, each subclassing the
 * reader for the next lower API level and overriding only the lookups that level changes. The
 * factory picks the deepest class the running SDK allows, so a newer reader still runs every
 * inherited override it does not replace. DefaultSubscriptionInfoReader.read fixes the field order
 * and calls protected getters, which reach TelephonyManager directly inside runCatching or by name
 * through ReflectionUtil.callMethod, with a failed or null direct call falling back to the
 * parent's lookup. Each result is cast with as?, so a value of the wrong type becomes null.
 */
package com.dalveren.simtelephonymanager

import android.os.Build
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.dalveren.simtelephonymanager.reflection.ReflectionUtil

class SubscriptionInfoReaders {

    /**
     * Branches are checked from the newest SDK down and the first match wins, so a device on SDK
     * 29 fails the R test and gets CarrierSubscriptionInfoReader; putting a lower check above a
     * higher one would give newer devices an older reader.
     */
    companion object SubscriptionInfoReaderFactory {
        // Picks the reader that matches the running API level.
        fun create(tm: TelephonyManager, sm: SubscriptionManager): SubscriptionInfoReader = when {
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) -> MinimalSubscriptionInfoReader(tm, sm)
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) -> CarrierSubscriptionInfoReader(tm, sm)
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) -> ImeiSubscriptionInfoReader(tm, sm)
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) -> OperatorSubscriptionInfoReader(tm, sm)
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) -> DeviceIdSubscriptionInfoReader(tm, sm)
            else -> DefaultSubscriptionInfoReader(tm, sm)
        }
    }

    abstract class SubscriptionInfoReader(
        protected val telephonyManager: TelephonyManager,
        sm: SubscriptionManager
    ) {
        abstract fun read(subInfo: SubscriptionInfo): SimCardInfo
    }

    open class DefaultSubscriptionInfoReader(
        tm: TelephonyManager,
        sm:SubscriptionManager
    ) : SubscriptionInfoReader(tm, sm) {
        /**
         * The second argument is the subId extension below, not subscriptionId, and the fourth is
         * always null; every other field comes from an overridable getter, so subclasses change
         * values without touching this order.
         */
        override fun read(subInfo: SubscriptionInfo): SimCardInfo {
            return SimCardInfo(
                subInfo.subscriptionId,
                subInfo.subId,
                getDeviceId(subInfo),
                null,
                getSimState(subInfo),
                getSimSerialNumber(subInfo),
                getSimOperator(subInfo),
                getCarrierId(subInfo),
                getSimOperatorName(subInfo),
                subInfo.countryIso,
                getNetworkOperator(subInfo),
                getNetworkOperatorName(subInfo),
                getNetworkCountryIso(subInfo),
                getNetworkType(subInfo),
                isNetworkRoaming(subInfo)
            )
        }

        /**
         * Passes the subId value rather than subscriptionId to a reflective getImei call;
         * subclasses try direct APIs first and end up here when those give nothing.
         */
        protected open fun getDeviceId(subInfo: SubscriptionInfo): String? = ReflectionUtil.callMethod(
            telephonyManager,
            "getImei",
            subInfo.subId
        ) as? String

        protected open fun getSimState(subInfo: SubscriptionInfo): Int? = ReflectionUtil.callMethod(
            telephonyManager,
            "getSimState",
            subInfo.subId
        ) as? Int

        /**
         * Computed on every access from subscriptionId through SimSlotResolver.getSlotIndex;
         * getDeviceId, getSimState and the direct calls in subclasses use it, while the other
         * reflective lookups pass subscriptionId itself.
         */
        protected val SubscriptionInfo.subId: Int get() = SimSlotResolver.getSlotIndex(subscriptionId)
        protected open fun getSimSerialNumber(subInfo: SubscriptionInfo): String? = ReflectionUtil.callMethod(
            telephonyManager,
            "getSimSerialNumber",
            subInfo.subscriptionId
        ) as? String
        protected open fun getSimOperator(subInfo: SubscriptionInfo): String? = ReflectionUtil.callMethod(
            telephonyManager,
            "getSimOperator",
            subInfo.subscriptionId
        ) as? String
        /**
         * When the reflective call does not give a String, the subscription's carrierName is used
         * as text instead.
         */
        protected open fun getSimOperatorName(subInfo: SubscriptionInfo): String? = (
            ReflectionUtil.callMethod(
                telephonyManager,
                "getSimOperatorNameForSubscription",
                subInfo.subscriptionId
            ) as? String
        ) ?: subInfo.carrierName.toString()

        protected open fun getNetworkOperator(subInfo: SubscriptionInfo): String? = ReflectionUtil.callMethod(
            telephonyManager,
            "getNetworkOperatorForSubscription",
            subInfo.subscriptionId
        ) as? String
        protected open fun getNetworkOperatorName(subInfo: SubscriptionInfo): String? = ReflectionUtil.callMethod(
            telephonyManager,
            "getNetworkOperatorName",
            subInfo.subscriptionId
        ) as? String
        protected open fun getNetworkCountryIso(subInfo: SubscriptionInfo): String? = ReflectionUtil.callMethod(
            telephonyManager,
            "getNetworkCountryIsoForSubscription",
            subInfo.subscriptionId
        ) as? String
        protected open fun getNetworkType(subInfo: SubscriptionInfo): Int? = ReflectionUtil.callMethod(
            telephonyManager,
            "getNetworkType",
            subInfo.subscriptionId
        ) as? Int
        /**
         * Stays null until CarrierSubscriptionInfoReader, which takes it from the
         * SubscriptionInfo.
         */
        protected open fun getCarrierId(subInfo: SubscriptionInfo): Int? = null
        protected open fun isNetworkRoaming(subInfo: SubscriptionInfo): Boolean? = ReflectionUtil.callMethod(
            telephonyManager,
            "isNetworkRoaming",
            subInfo.subscriptionId
        ) as? Boolean
    }

    open class DeviceIdSubscriptionInfoReader(
        tm: TelephonyManager,
        sm: SubscriptionManager
    ) : DefaultSubscriptionInfoReader(tm, sm) {
        /**
         * A thrown exception or null result drops through to the parent's reflective getImei.
         */
        override fun getDeviceId(subInfo: SubscriptionInfo): String? = runCatching {
            telephonyManager.getDeviceId(subInfo.subId)
        }.getOrNull() ?: super.getDeviceId(subInfo)
    }

    /**
     * Swaps three reflective method names for getSimOperatorName, getNetworkOperator and
     * getNetworkCountryIso, keeping the parent's cast and fallback handling.
     */
    open class OperatorSubscriptionInfoReader(
        tm: TelephonyManager,
        sm: SubscriptionManager
    ) : DeviceIdSubscriptionInfoReader(tm, sm) {
        override fun getSimOperatorName(subInfo: SubscriptionInfo): String? = (
                ReflectionUtil.callMethod(
                    telephonyManager,
                    "getSimOperatorName",
                    subInfo.subscriptionId
                ) as? String
                ) ?: subInfo.carrierName.toString()

        override fun getNetworkOperator(subInfo: SubscriptionInfo): String? = ReflectionUtil.callMethod(
            telephonyManager,
            "getNetworkOperator",
            subInfo.subscriptionId
        ) as? String
        override fun getNetworkCountryIso(subInfo: SubscriptionInfo): String? = ReflectionUtil.callMethod(
            telephonyManager,
            "getNetworkCountryIso",
            subInfo.subscriptionId
        ) as? String
    }

    open class ImeiSubscriptionInfoReader(
        tm: TelephonyManager,
        sm: SubscriptionManager
    ) : OperatorSubscriptionInfoReader(tm, sm) {
        /**
         * Calls getSimState directly with the subId value; an exception or null falls back to the
         * reflective call of the same name.
         */
        override fun getSimState(subInfo: SubscriptionInfo): Int? = runCatching {
            telephonyManager.getSimState(subInfo.subId)
        }.getOrNull() ?: super.getSimState(subInfo)

        /**
         * Order of attempts: direct getImei, then direct getDeviceId, then reflective getImei.
         */
        override fun getDeviceId(subInfo: SubscriptionInfo): String? = runCatching {
            telephonyManager.getImei(subInfo.subId)
        }.getOrNull() ?: super.getDeviceId(subInfo)
    }

    open class CarrierSubscriptionInfoReader(
        tm: TelephonyManager,
        sm: SubscriptionManager
    ) : ImeiSubscriptionInfoReader(tm, sm) {
        /**
         * Returns null outright, so no inherited device id lookup runs at this level or in
         * MinimalSubscriptionInfoReader.
         */
        override fun getDeviceId(subInfo: SubscriptionInfo): String? = null
        override fun getCarrierId(subInfo: SubscriptionInfo): Int? = subInfo.carrierId
    }

    /**
     * Nulls serial number, network operator and name, network type and roaming, while SIM state,
     * operator, operator name and carrier id still come from inherited getters.
     */
    open class MinimalSubscriptionInfoReader(
        tm: TelephonyManager,
        sm: SubscriptionManager
    ) : CarrierSubscriptionInfoReader(tm, sm) {
        override fun getSimSerialNumber(subInfo: SubscriptionInfo): String? = null
        override fun getNetworkOperator(subInfo: SubscriptionInfo): String? = null
        override fun getNetworkOperatorName(subInfo: SubscriptionInfo): String? = null
        override fun getNetworkType(subInfo: SubscriptionInfo): Int? = null
        override fun isNetworkRoaming(subInfo: SubscriptionInfo): Boolean? = null

        /**
         * Calls the overload that takes the subId value directly, with no reflective fallback, so
         * a failure leaves the country null.
         */
        override fun getNetworkCountryIso(subInfo: SubscriptionInfo): String? = runCatching {
            telephonyManager.getNetworkCountryIso(subInfo.subId)
        }.getOrNull()
    }

}
