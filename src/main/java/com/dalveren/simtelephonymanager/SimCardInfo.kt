/*
 * Holds one SIM card's identifiers together with its carrier and network readings. Two instances
 * count as the same card when subId, imei, imsi and simSerialNumber match, even if slotIndex or
 * any operator or network field differs, which is how callers spot a card they have already read.
 */
package com.dalveren.simtelephonymanager

class SimCardInfo(
    val subId: Int,
    val slotIndex: Int,
    val imei: String?,
    val imsi: String?,
    val simState: Int?,
    val simSerialNumber: String?,
    val simOperator: String?,
    val simCarrierId: Int?,
    val simOperatorName: String?,
    val simCountryIso: String?,
    val networkOperator: String?,
    val networkOperatorName: String?,
    val networkCountryIso: String?,
    val networkType: Int?,
    val networkRoaming: Boolean?
) {
    /**
     * Only the four identifying fields are compared. A card read at slot 0 and again at slot 2
     * with the same subId, IMEI, IMSI and serial is therefore equal.
     */
    override fun equals(other: Any?): Boolean {
        val simSlotConfigInfo = other as? SimCardInfo
            ?: return false
        return subId == simSlotConfigInfo.subId &&
            imei == simSlotConfigInfo.imei &&
            imsi == simSlotConfigInfo.imsi &&
            simSerialNumber == simSlotConfigInfo.simSerialNumber
    }

    /**
     * Combines the same four fields as equals with the 31 multiplier, with null counting as 0, so
     * equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = subId
        result = 31 * result + (imei?.hashCode() ?: 0)
        result = 31 * result + (imsi?.hashCode() ?: 0)
        result = 31 * result + (simSerialNumber?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field as name=value separated by ", ". A null value prints as "null", and the
     * text ends with a trailing ", ".
     */
    override fun toString() = buildString {
        append("subId=").append(subId).append(", ")
        append("slotIndex=").append(slotIndex).append(", ")
        append("imei=").append(imei).append(", ")
        append("imsi=").append(imsi).append(", ")
        append("simState=").append(simState).append(", ")
        append("simSerialNumber=").append(simSerialNumber).append(", ")
        append("simOperator=").append(simOperator).append(", ")
        append("simCarrierId=").append(simCarrierId).append(", ")
        append("simOperatorName=").append(simOperatorName).append(", ")
        append("simCountryIso=").append(simCountryIso).append(", ")
        append("networkOperator=").append(networkOperator).append(", ")
        append("networkOperatorName=").append(networkOperatorName).append(", ")
        append("networkCountryIso=").append(networkCountryIso).append(", ")
        append("networkType=").append(networkType).append(", ")
        append("networkRoaming= ").append(networkRoaming).append(", ")
    }
}
