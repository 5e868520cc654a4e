/*
 * Reads the cells the device can see from the telephony service and turns each one into a
 * CellTower record, returned as a list or as a JSON string. getCellTowers checks fine location
 * permission first, then picks one of three private collectors by API level. Each collector maps
 * every CellInfo entry through a type switch, and any type it does not handle becomes an empty
 * record. Fields a collector cannot fill are set to Int.MAX_VALUE or to the string of -9002.
 * getCellTowersJson serializes whatever getCellTowers returns.
 */
package com.dalveren.libdeviceinfo.celltower

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellIdentityNr
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import com.google.gson.Gson

class CellTowerCollector(context: Context) {
    /**
     * Only the application context is kept, so an Activity passed to the constructor is not
     * retained by this object.
     */
    private val context = context.applicationContext
    /**
     * Resolved once at construction and shared by all three collectors.
     */
    private val telephonyManager: TelephonyManager = this.context
        .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /**
     * The permission lint is suppressed because getCellTowers checks ACCESS_FINE_LOCATION before
     * it calls any collector.
     */
    @SuppressLint("MissingPermission")
    private fun collectGsmLteTowers(): List<CellTower> {
        // A null cell list becomes an empty result through orEmpty. GSM entries keep their lac but
        // get -9002 for mcc, mnc and timing advance. LTE entries fill the area code slot with
        // Int.MAX_VALUE and read timing advance from the signal strength.
        return telephonyManager
            .allCellInfo.orEmpty()
            .map {
                // CDMA goes through the shared toCdmaTower, while WCDMA, NR, TD-SCDMA and every
                // other type fall to the empty record.
                when (it) {
                    is CellInfoCdma -> it.toCdmaTower()
                    is CellInfoGsm -> CellTower(
                        it.cellIdentity.cid.toLong(),
                        it.cellIdentity.lac,
                        (-9002).toString(),
                        (-9002).toString(),
                        it.cellSignalStrength.dbm,
                        -9002,
                        "gsm"
                    )
                    is CellInfoLte -> CellTower(
                        it.cellIdentity.ci.toLong(),
                        Int.MAX_VALUE,
                        (-9002).toString(),
                        (-9002).toString(),
                        it.cellSignalStrength.dbm,
                        it.cellSignalStrength.timingAdvance,
                        "lte"
                    )
                    else -> CellTower.createEmpty()
                }
            }
    }

    /**
     * Called for API 18 through 28.
     */
    @SuppressLint("MissingPermission")
    private fun collectGsmLteWcdmaTowers(): List<CellTower> {
        // Behaves like collectGsmLteTowers, except that WCDMA cells are also mapped.
        return telephonyManager
            .allCellInfo.orEmpty()
            .map {
                // WCDMA gets its cid and lac, with Int.MAX_VALUE as timing advance, while NR and
                // TD-SCDMA still become empty records.
                when (it) {
                    is CellInfoCdma -> it.toCdmaTower()
                    is CellInfoGsm -> CellTower(
                        it.cellIdentity.cid.toLong(),
                        it.cellIdentity.lac,
                        (-9002).toString(),
                        (-9002).toString(),
                        it.cellSignalStrength.dbm,
                        -9002,
                        "gsm"
                    )
                    is CellInfoLte -> CellTower(
                        it.cellIdentity.ci.toLong(),
                        Int.MAX_VALUE,
                        (-9002).toString(),
                        (-9002).toString(),
                        it.cellSignalStrength.dbm,
                        it.cellSignalStrength.timingAdvance,
                        "lte"
                    )
                    is CellInfoWcdma -> CellTower(
                        it.cellIdentity.cid.toLong(),
                        it.cellIdentity.lac,
                        (-9002).toString(),
                        (-9002).toString(),
                        it.cellSignalStrength.dbm,
                        Int.MAX_VALUE,
                        "wcdma"
                    )
                    else -> CellTower.createEmpty()
                }
            }
    }

    /**
     * Called for API 29 and later.
     */
    @SuppressLint("MissingPermission")
    private fun collectAllCellTowers(): List<CellTower> {
        // Here mcc and mnc come from the identity strings, and when either is null the text form
        // of Int.MAX_VALUE is stored instead.
        return telephonyManager
            .allCellInfo
            .map {
                // Six cell types are mapped, and GSM now reports its own timing advance where the
                // other collectors store -9002.
                when (it) {
                    is CellInfoCdma -> it.toCdmaTower()
                    is CellInfoGsm -> CellTower(
                        it.cellIdentity.cid.toLong(),
                        it.cellIdentity.lac,
                        it.cellIdentity.mccString ?: Int.MAX_VALUE.toString(),
                        it.cellIdentity.mncString ?: Int.MAX_VALUE.toString(),
                        it.cellSignalStrength.dbm,
                        it.cellSignalStrength.timingAdvance,
                        "gsm"
                    )
                    is CellInfoLte -> CellTower(
                        it.cellIdentity.ci.toLong(),
                        Int.MAX_VALUE,
                        it.cellIdentity.mccString ?: Int.MAX_VALUE.toString(),
                        it.cellIdentity.mncString ?: Int.MAX_VALUE.toString(),
                        it.cellSignalStrength.dbm,
                        it.cellSignalStrength.timingAdvance,
                        "lte"
                    )
                    is CellInfoWcdma -> CellTower(
                        it.cellIdentity.cid.toLong(),
                        it.cellIdentity.lac,
                        it.cellIdentity.mccString ?: Int.MAX_VALUE.toString(),
                        it.cellIdentity.mncString ?: Int.MAX_VALUE.toString(),
                        it.cellSignalStrength.dbm,
                        Int.MAX_VALUE,
                        "wcdma"
                    )
                    is CellInfoNr -> it.cellIdentity.let { id ->
                        id as CellIdentityNr
                        // CellInfoNr exposes its identity as the base CellIdentity type, hence the
                        // cast just above. nci is already a Long, so it needs no toLong, and the
                        // area code and timing advance slots get Int.MAX_VALUE.
                        CellTower(
                            id.nci,
                            Int.MAX_VALUE,
                            id.mccString ?: Int.MAX_VALUE.toString(),
                            id.mncString ?: Int.MAX_VALUE.toString(),
                            it.cellSignalStrength.dbm,
                            Int.MAX_VALUE,
                            "nr"
                        )
                    }
                    is CellInfoTdscdma -> CellTower(
                        it.cellIdentity.cid.toLong(),
                        it.cellIdentity.lac,
                        it.cellIdentity.mccString ?: Int.MAX_VALUE.toString(),
                        it.cellIdentity.mncString ?: Int.MAX_VALUE.toString(),
                        it.cellSignalStrength.dbm,
                        Int.MAX_VALUE,
                        "tdscdma"
                    )
                    else -> CellTower.createEmpty()
                }
            }
    }

    // Without fine location permission a single marker entry is returned;
    // otherwise the collector is picked by API level.
    fun getCellTowers(): List<CellTower> {
        // Permission is checked before the API level, so a device without the grant gets the
        // denied marker on any version. For example, API 30 with no grant gives a one-entry list
        // holding only the denied record.
        return if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            mutableListOf(CellTower.createDenied())
        } else if (Build.VERSION.SDK_INT < 17) {
            // Below API 17 the result is a single unavailable marker and no cell is read.
            mutableListOf(CellTower.createUnavailable())
        } else if (Build.VERSION.SDK_INT < 18) {
            // Reached only on API 17 exactly.
            collectGsmLteTowers()
        } else if (Build.VERSION.SDK_INT < 29) {
            collectGsmLteWcdmaTowers()
        } else {
            collectAllCellTowers()
        }
    }

    /**
     * Shared by all three collectors. The base station id and network id fill the first two slots,
     * and the system id is stored as text in the mnc slot. Both mcc and timing advance are
     * Int.MAX_VALUE, and signal comes from cdmaDbm.
     */
    private fun CellInfoCdma.toCdmaTower(): CellTower {
        return CellTower(
            cellIdentity.basestationId.toLong(),
            cellIdentity.networkId,
            Int.MAX_VALUE.toString(),
            cellIdentity.systemId.toString(),
            cellSignalStrength.cdmaDbm,
            Int.MAX_VALUE,
            "cdma"
        )
    }

    /**
     * A new Gson instance is built on each call, and the array has one element per entry from
     * getCellTowers, marker entries included.
     */
    fun getCellTowersJson(): String {
        return Gson().toJson(getCellTowers())
    }
}
