/*
 * Builds one SimCardInfo for the TelephonyManager's own subscription through a chain of readers,
 * each extending the reader for the next lower API level. The factory picks the newest class the
 * SDK allows, and DefaultTelephonyReader.read gathers every field through overridable properties,
 * so a subclass changes one lookup and inherits the rest. Lookups wrap calls in runCatching so a
 * thrown exception becomes null.
 */
package com.dalveren.simtelephonymanager

import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.dalveren.simtelephonymanager.reflection.ReflectionUtil

class TelephonyReaders {

    /**
     * Checked newest first; a device on SDK 22 passes only the LOLLIPOP_MR1 test and gets
     * ReflectiveTelephonyReader.
     */
    companion object TelephonyReaderFactory {
        // Picks the reader that matches the running API level.
        fun create(tm: TelephonyManager): TelephonyInfoReader = when {
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) -> SubscriptionIdTelephonyReader(tm)
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) -> NoDeviceIdTelephonyReader(tm)
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) -> CarrierIdTelephonyReader(tm)
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) -> ValidatedSubIdTelephonyReader(tm)
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) -> DefaultSubIdTelephonyReader(tm)
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) -> DeviceIdTelephonyReader(tm)
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) -> ReflectiveTelephonyReader(tm)
            else -> TelephonyReaders.DefaultTelephonyReader(tm)
        }
    }

    abstract class TelephonyInfoReader(
        protected val telephonyManager: TelephonyManager
    ) {
        abstract fun read(): SimCardInfo?
    }

    open class DefaultTelephonyReader(tm: TelephonyManager) : TelephonyInfoReader(tm) {
        override fun read(): SimCardInfo? {
            // Read once so the id and the slot derived from it come from the same lookup; in the
            // base getter a subscriberId of "12345" gives 12345, while null, non-numeric text, a
            // value beyond Int range or an exception gives Int.MAX_VALUE.
            val subId = subId
            return SimCardInfo(
                subId,
                subId.toSimSlot(),
                deviceId,
                null,
                simState,
                simSerialNumber,
                simOperator,
                carrierId,
                simOperatorName,
                simCountryIso,
                networkOperator,
                networkOperatorName,
                networkCountryIso,
                networkType,
                isNetworkRoaming
            )
        }

        // Int.MAX_VALUE stands for "no subscription id".
        protected open val subId: Int
            get() = runCatching { telephonyManager.subscriberId }
            .mapCatching { it?.toIntOrNull() ?: Int.MAX_VALUE }
            .getOrDefault(Int.MAX_VALUE)

        protected open val deviceId: String? get() = runCatching { telephonyManager.deviceId }.getOrNull()
        protected open val simState: Int? get() = runCatching { telephonyManager.simState }.getOrNull()
        protected open val simSerialNumber: String? get() = runCatching { telephonyManager.simSerialNumber }.getOrNull()
        protected open val simOperator: String? get() = runCatching { telephonyManager.simOperator }.getOrNull()
        protected open val simOperatorName: String? get() = runCatching { telephonyManager.simOperatorName }.getOrNull()
        protected open val simCountryIso: String? get() = runCatching { telephonyManager.simCountryIso }.getOrNull()
        protected open val networkOperator: String? get() = runCatching { telephonyManager.networkOperator }.getOrNull()
        protected open val networkOperatorName: String? get() = runCatching { telephonyManager.networkOperatorName }.getOrNull()
        protected open val networkCountryIso: String? get() = runCatching { telephonyManager.networkCountryIso }.getOrNull()
        protected open val networkType: Int? get() = runCatching { telephonyManager.networkType }.getOrNull()
        protected open val carrierId: Int? get() = null
        protected open val isNetworkRoaming: Boolean?
            get() = runCatching { telephonyManager.isNetworkRoaming }.getOrNull()

        /**
         * The base reader puts every SIM on slot 0 whatever the id.
         */
        protected open fun Int.toSimSlot(): Int = 0
    }

    open class ReflectiveTelephonyReader(tm: TelephonyManager) : DefaultTelephonyReader(tm) {
        override val deviceId: String?
            get() = ReflectionUtil.callMethod(telephonyManager, "getImei") as? String

        /**
         * Uses a reflective no-argument getSubId and falls back to parsing subscriberId when that
         * gives no Int.
         */
        override val subId: Int
            get() = (ReflectionUtil.callMethod(telephonyManager, "getSubId") as? Int) ?: super.subId

        /**
         * This reader and every subclass resolve the slot through
         * SimSlotManager.INSTANCE.resolveSlotIndex.
         */
        override fun Int.toSimSlot(): Int = SimSlotManager.INSTANCE.resolveSlotIndex(this)
    }

    open class DeviceIdTelephonyReader(tm: TelephonyManager) : ReflectiveTelephonyReader(tm) {
        /**
         * Tries the public deviceId first; only an exception or null moves on to the reflective
         * getImei.
         */
        override val deviceId: String?
            get() = runCatching { telephonyManager.deviceId }.getOrNull() ?: super.deviceId
    }

    open class DefaultSubIdTelephonyReader(tm: TelephonyManager) : DeviceIdTelephonyReader(tm) {
        override val subId: Int
            get() {
                val id = super.subId
                // Replaces the Int.MAX_VALUE marker with the default subscription id; any other
                // value passes through unchanged.
                return if (id == Int.MAX_VALUE) SubscriptionManager.getDefaultSubscriptionId() else id
            }
    }

    open class ValidatedSubIdTelephonyReader(tm: TelephonyManager) : DefaultSubIdTelephonyReader(tm) {
        override val subId: Int
            get() {
                var id = super.subId
                // Runs after the marker replacement above, so an id that
                // SimSlotManager.INSTANCE.isValidSlot rejects is also swapped for the default
                // subscription id.
                if (!SimSlotManager.INSTANCE.isValidSlot(id)) {
                    id = SubscriptionManager.getDefaultSubscriptionId()
                }
                return id
            }
        /**
         * Order of attempts: imei, then deviceId, then reflective getImei.
         */
        override val deviceId: String?
            get() = runCatching { telephonyManager.imei }.getOrNull() ?: super.deviceId
    }

    open class CarrierIdTelephonyReader(tm: TelephonyManager) : ValidatedSubIdTelephonyReader(tm) {
        override val carrierId: Int?
            get() = runCatching { telephonyManager.simCarrierId }.getOrNull()
    }

    open class NoDeviceIdTelephonyReader(tm: TelephonyManager) : CarrierIdTelephonyReader(tm) {
        /**
         * A stored property fixed at null, so no inherited device id lookup runs here or in
         * SubscriptionIdTelephonyReader.
         */
        override val deviceId: String? = null
    }

    open class SubscriptionIdTelephonyReader(tm: TelephonyManager) : NoDeviceIdTelephonyReader(tm) {
        /**
         * Replaces the whole inherited chain, so neither default-id substitution nor slot
         * validation runs and a failed read yields Int.MAX_VALUE, which toSimSlot still passes to
         * SimSlotManager.
         */
        override val subId: Int
            get() = runCatching { telephonyManager.subscriptionId }.getOrNull() ?: Int.MAX_VALUE
    }
}
