/*
 * Captures one system and environment profile at construction. It covers the radio, language,
 * kernel, operator codes, the files path, a hash of the system fonts, voicemail, five emulator
 * indicators, the security patch date, and the packages returned by
 * PackageScanner.getXposedPackages. All readings come from one DeviceProbe plus EmulatorDetector,
 * SecurityPatchInfo and PackageScanner, all called in the init block. Construction therefore takes
 * as long as all of these probes together. The fields are read-only afterward and are exposed
 * through getters or flattened by toJson.
 */
package com.dalveren.libdeviceinfo.common.v2

import android.content.Context
import android.content.pm.PackageInfo
import com.dalveren.libdeviceinfo.device.PackageScanner
import com.dalveren.libdeviceinfo.device.SecurityPatchInfo
import com.dalveren.libdeviceinfo.emulator.EmulatorDetector
import com.dalveren.libdeviceinfo.kernel.KernelVersion
import com.dalveren.libdeviceinfo.utils.SecurityHelper
import org.json.JSONObject

class SystemInfo (context: Context) {

    private val basebandVersion: String
    private val bluestacksExisting: Boolean
    private val cellNetmask: String
    private val currentLanguage: String
    private val filePath: String
    private val fontListHash: String
    private val goldfishExisting: Boolean
    private val kernel: KernelVersion
    private val mcc: String
    private val mnc: String
    private val microvirtExisting: Boolean
    private val mumutExisting: Boolean
    private val packages: ArrayList<PackageInfo>
    private val sdkVersion: Int
    private val securityPatchDate: String
    private val vboxExisting: Boolean
    private val voicemail: String
    private val wifiNetmask: String

    init {
        val probe = DeviceProbe(context)
        // Build.getRadioVersion result, or an empty string when the platform gives null.
        basebandVersion = probe.getRadioVersion()
        currentLanguage = probe.getDisplayLanguage()
        kernel = probe.getKernelVersion()
        // mcc and mnc split the same networkOperator string, so "310260" yields "310" and "260".
        // Both are empty when there is no operator.
        mcc = probe.getMcc()
        mnc = probe.getMnc()
        // Receives the constant from getPendingStatus, not a reading from the device.
        cellNetmask = probe.getPendingStatus()
        // Receives the probe's getDeviceManufacturer result, which is DeviceBuildInfo's netmask.
        wifiNetmask = probe.getDeviceManufacturer()
        sdkVersion = probe.getSdkVersion()
        filePath = probe.getFilesDirPath()
        // Hashes the list's toString form, for example "[/system/fonts/a.ttf,
        // /system/fonts/b.ttf]". listFiles gives no guaranteed order, so the list is
        // sorted first and the same fonts produce the same hash.
        fontListHash = SecurityHelper.md5(probe.listSystemFonts().sorted().toString())
        // Holds the number, an empty string, "-2" when READ_PHONE_STATE is not granted, or "-1"
        // when the read throws.
        voicemail = probe.getVoiceMailNumber()
        // One detector instance answers all five emulator checks, which run in the order listed.
        val detector = EmulatorDetector()
        vboxExisting = detector.isVboxExisting()
        goldfishExisting = detector.isGoldfishExisting()
        bluestacksExisting = detector.isBluestacksExisting()
        microvirtExisting = detector.isMicrovirtExisting()
        mumutExisting = detector.isMumutExisting()
        securityPatchDate = SecurityPatchInfo().getSecurityPatchDate()
        // Stored as PackageScanner returns it; getPackages hands out this same list.
        packages = PackageScanner.getXposedPackages(context)
    }

    fun getBasebandVersion(): String = basebandVersion
    fun isBluestacksExisting(): Boolean = bluestacksExisting
    fun getCellNetmask(): String = cellNetmask
    fun getCurrentLanguage(): String = currentLanguage
    fun getFilePath(): String = filePath
    fun getFontListHash(): String = fontListHash
    fun isGoldfishExisting(): Boolean = goldfishExisting
    fun getKernel(): KernelVersion = kernel
    fun getMcc(): String = mcc
    fun getMnc(): String = mnc
    fun isMicrovirtExisting(): Boolean = microvirtExisting
    fun isMumutExisting(): Boolean = mumutExisting
    fun getSdkVersion(): Int = sdkVersion
    fun getSecurityPatchDate(): String = securityPatchDate
    fun isVboxExisting(): Boolean = vboxExisting
    fun getVoicemail(): String = voicemail
    fun getWifiNetmask(): String = wifiNetmask
    fun getPackages(): ArrayList<PackageInfo> = packages

    /**
     * Any exception while filling the object is printed and swallowed, so the result holds only
     * the keys added before the failure. kernel is nested through its own toJson.
     */
    fun toJson(): JSONObject {
        val action = JSONObject()

        try {
            action.apply {
                put("baseband_version", basebandVersion)
                put("current_language", currentLanguage)
                put("kernel", kernel.toJson())
                put("MCC", mcc)
                put("MNC", mnc)
                put("cell_netmask", cellNetmask)
                put("wifi_netmask", wifiNetmask)
                put("sdk_version", sdkVersion)
                put("file_absolute_path", filePath)
                put("font_list_hash", fontListHash)
                put("voicemail", voicemail)
                put("vbox_existing", vboxExisting)
                put("goldfish_existing", goldfishExisting)
                put("bluestacks_existing", bluestacksExisting)
                put("microvirt_existing", microvirtExisting )
                put("mumut_existing", mumutExisting )
                put("security_patch_date", securityPatchDate)
                // The package list is put without wrapping it in a JSONArray, unlike dns_address
                // in NetworkSnapshot.
                put("xposed_package", packages)
            }

        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        return action
    }
}
