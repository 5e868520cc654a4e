/*
 * Finds SIM cards without the subscription API by calling hidden TelephonyManager methods through
 * reflection. loadSimSlots first scans indices 0..100, passed once as Int and once as Long, and
 * keeps each index that yields a new non-empty IMSI and a non-empty SIM country code. The kept Int
 * indices go into slotIndices and the kept Long indices go into subscriptionIds. It then builds a
 * SimCardInfo for slots 0..19, using those two lists to pick the arguments handed to
 * MultiTelephonyManager. Both lists are shared state and are rebuilt on every loadSimSlots call.
 */
package com.dalveren.simtelephonymanager

import android.content.Context
import com.dalveren.simtelephonymanager.reflection.MultiTelephonyManager
import com.dalveren.simtelephonymanager.reflection.ReflectionUtil

open class SimTelephonyManagerApi16Impl(context: Context) : SimTelephonyManager(context) {

    // 以 int 型参数能读到有效 IMSI 的索引
    private val slotIndices = mutableListOf<Int>()
    // 以 long 型参数能读到有效 IMSI 的索引
    private val subscriptionIds = mutableListOf<Long>()

    /**
     * 多卡 TelephonyManager，用以按卡获取手机卡信息
     */
    private val multiTelephonyManager by lazy {
        MultiTelephonyManager.create(this.context, telephonyManager)
    }

    /**
     * 先加载可用的索引，再逐个卡槽读取手机卡信息，读到重复的卡信息即停止
     */
    override fun loadSimSlots(): List<SimCardInfo> {
        // 加载可用的索引
        loadSubscriptionIds()
        // Cards are added in slot order.
        val validSimSlotInfoList = mutableListOf<SimCardInfo>()
        // 遍历可能的卡槽索引，逐一获取卡槽信息
        for (i in 0 until 20) {
            val simCardInfo = buildSimCardInfo(i)
            // A slot with no SIM country code is skipped, and the scan continues to later slots.
            if (simCardInfo == null) continue
            // 读到重复的卡信息，说明所有卡已遍历完
            if (validSimSlotInfoList.contains(simCardInfo)) {
                // Example: slots 0 and 1 give cards A and B, and slot 2 gives A again, so the
                // result is [A, B].
                break
            }
            validSimSlotInfoList.add(simCardInfo)
        }
        return validSimSlotInfoList
    }

    /**
     * 生成手机卡信息，此处填充手机卡所有关键信息；读不到 SIM 国家码时返回 null
     */
    private fun buildSimCardInfo(slotId: Int): SimCardInfo? {
        // Takes the slotId-th valid Int index. If the valid Int indices were [0, 2], slot 1 gets
        // subId 2. Past the end of the list, it falls back to the hidden getSubId(int).
        var subId: Int? = slotIndices.getOrNull(slotId)
        if (subId == null) {
            subId = ReflectionUtil.callMethod(telephonyManager, "getSubId", slotId) as? Int
        }
        // Same lookup for the Long list, falling back to getSubId(long).
        var validSubscriptionId: Long? = subscriptionIds.getOrNull(slotId)
        if (validSubscriptionId == null) {
            validSubscriptionId = (ReflectionUtil.callMethod(
                telephonyManager,
                "getSubId",
                slotId.toLong()
            ) as? Long?)
        }

        // Holds the candidate arguments in this order: Int subId, Long id, then slotId unless it
        // equals subId. Example: slotId 1, subId 2 and Long id 3 give [2, 3L, 1].
        val subscription: MutableList<Any> = mutableListOf()
        subId?.let { subscription.add(it) }
        validSubscriptionId?.let { subscription.add(it) }
        if (subId == null || slotId != subId) {
            subscription.add(slotId)
        }

        // Holds the per-slot arguments used for getDeviceId and getSimState: slotId first, then
        // subId if it differs, then the Long id. Example: slotId 1, subId 2 and Long id 3 give [1,
        // 2, 3L].
        val slotIndex: MutableList<Any> = mutableListOf()
        slotIndex.add(slotId)
        if (subId != null && subId != slotId) {
            slotIndex.add(subId)
        }
        validSubscriptionId?.let { slotIndex.add(it) }

        val simCountryIso = multiTelephonyManager
            .invokeTelephonyMethod("getSimCountryIso", subscription) as? String
        if (simCountryIso.isNullOrEmpty()) {
            return null
        }

        // The IMEI is looked up from three sources in turn, and each later source is tried only
        // while the value is still null.
        var imei = multiTelephonyManager.invokeTelephonyMethod("getDeviceId", slotIndex) as? String
        if (imei == null) {
            // Reads the static field GEMINI_SIM_n from the internal Phone class, where n is slotId
            // + 1.
            imei = ReflectionUtil.getFieldValue(
                "com.android.internal.telephony.Phone",
                "GEMINI_SIM_${slotId + 1}"
            ) as? String
        }
        if (imei == null) {
            // Looks up the system service named "phone" plus slotId + 1, for example "phone2" for
            // slot 1, and calls its getDeviceId reflectively.
            val telephonyService = context.getSystemService("phone${slotId + 1}")
            imei = (if (telephonyService != null) {
                ReflectionUtil.callMethod(
                    telephonyService,
                    "getDeviceId"
                )
            } else {
                null
            }) as? String
        }

        // subId falls back to the Long id truncated to Int. It becomes -1 when neither getSubId
        // call produced a value.
        return SimCardInfo(
            subId ?: validSubscriptionId?.toInt() ?: -1,
            slotId,
            imei,
            multiTelephonyManager.invokeTelephonyMethod("getSubscriberId", subscription) as? String,
            multiTelephonyManager.invokeTelephonyMethod("getSimState", slotIndex) as? Int,
            multiTelephonyManager.invokeTelephonyMethod(
                "getSimSerialNumber",
                subscription
            ) as? String,
            multiTelephonyManager.invokeTelephonyMethod("getSimOperator", subscription) as? String,
            multiTelephonyManager.invokeTelephonyMethod("getSimCarrierId", subscription) as? Int,
            multiTelephonyManager.invokeTelephonyMethod(
                "getSimOperatorName",
                subscription
            ) as? String,
            simCountryIso,
            multiTelephonyManager.invokeTelephonyMethod(
                "getNetworkOperator",
                subscription
            ) as? String,
            multiTelephonyManager.invokeTelephonyMethod(
                "getNetworkOperatorName",
                subscription
            ) as? String,
            multiTelephonyManager.invokeTelephonyMethod(
                "getNetworkCountryIso",
                subscription
            ) as? String,
            multiTelephonyManager.invokeTelephonyMethod("getNetworkType", subscription) as? Int,
            multiTelephonyManager.invokeTelephonyMethod("isNetworkRoaming", subscription) as? Boolean
        )
    }

    /**
     * 返回该参数对应的 IMSI；IMSI 或 SIM 国家码为空时返回 null
     */
    private fun getValidSubscriberId(subscriptionId: Any?): String? {
        // subscriptionId is passed as is, so an Int and a Long with the same value reach the call
        // as different argument types.
        val subscriberId = ReflectionUtil.callMethod(
            telephonyManager,
            "getSubscriberId",
            subscriptionId
        ) as? String
        if (subscriberId.isNullOrEmpty()) {
            return null
        }
        val simCountryIso = ReflectionUtil.callMethod(
            telephonyManager,
            "getSimCountryIso",
            subscriptionId
        ) as? String
        if (simCountryIso.isNullOrEmpty()) {
            return null
        }
        return subscriberId
    }

    /**
     * 通过 IMSI 去重，找出可用的 int 型与 long 型索引
     */
    private fun loadSubscriptionIds() {
        // Clearing first stops indices from an earlier call from shifting the slot lookups in
        // buildSimCardInfo.
        slotIndices.clear()
        subscriptionIds.clear()

        // Deduplicates by IMSI, and the lowest index wins. If indices 0 and 5 return the same
        // IMSI, only 0 is kept.
        val subscriberIds: MutableSet<String?> = HashSet()
        for (slotIndex in 0..100) {
            val subscriberId = getValidSubscriberId(slotIndex)
            if (subscriberId.isNullOrEmpty() || subscriberIds.contains(subscriberId)) {
                continue
            }
            subscriberIds.add(subscriberId)
            slotIndices.add(slotIndex)
        }

        // Emptied so that IMSIs found in the Int pass do not block Long indices that return the
        // same IMSI.
        subscriberIds.clear()

        // 存在 TelephonyManagerSprd 时，只使用 getSubInfoForSubscriber 有返回的索引
        val isSprd = ReflectionUtil.forName("android.telephony.TelephonyManagerSprd") != null

        for (subscriptionId in (0L..100L)) {
            if (isSprd &&
                ReflectionUtil.callNamedMethod(
                    "android.telephony.TelephonyManagerSprd",
                    telephonyManager,
                    "getSubInfoForSubscriber",
                    subscriptionId
                ) == null
            ) {
                continue
            }
            val subscriberId = getValidSubscriberId(subscriptionId)
            if (subscriberId.isNullOrEmpty() || subscriberIds.contains(subscriberId)) {
                continue
            }
            subscriberIds.add(subscriberId)
            subscriptionIds.add(subscriptionId)
        }
        // Results from the filtered pass are kept when there are any. Otherwise the scan is
        // repeated below without the TelephonyManagerSprd check.
        if (subscriptionIds.isNotEmpty()) {
            return
        }

        subscriberIds.clear()
        for (subscriptionId in (0L..100L)) {
            val subscriberId = getValidSubscriberId(subscriptionId)
            if (subscriberId.isNullOrEmpty() || subscriberIds.contains(subscriberId)) {
                continue
            }
            subscriberIds.add(subscriberId)
            subscriptionIds.add(subscriptionId)
        }
    }
}
