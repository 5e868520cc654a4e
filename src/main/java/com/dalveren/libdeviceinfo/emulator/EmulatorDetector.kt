package com.dalveren.libdeviceinfo.emulator

import java.io.File

/**
 * Looks for the files that common emulators leave on the system image.
 */
class EmulatorDetector {
    private fun anyExists(vararg paths: String) = paths.any { File(it).exists() }

    fun isVboxExisting(): Boolean = anyExists("/dev/vboxguest", "/dev/vboxuser", "/system/lib/vboxguest.ko")

    fun isGoldfishExisting(): Boolean = anyExists("/dev/goldfish_pipe", "/dev/qemu_pipe", "/sys/qemu_trace")

    fun isBluestacksExisting(): Boolean = anyExists("/data/.bluestacks.prop", "/system/bin/bstfolder")

    fun isMicrovirtExisting(): Boolean = anyExists("/system/bin/microvirt-prop", "/system/bin/microvirtd")

    fun isMumutExisting(): Boolean = anyExists("/system/bin/nemuVM-prop", "/system/lib/libnemuVMprop.so")

    companion object {
        /** Any emulator's device files, or a build made for an emulator (generic fingerprint, sdk product). */
        @JvmStatic
        fun isEmulator(context: android.content.Context): Boolean {
            val detector = EmulatorDetector()
            return detector.isVboxExisting() || detector.isGoldfishExisting() || detector.isBluestacksExisting() ||
                detector.isMicrovirtExisting() || detector.isMumutExisting() ||
                android.os.Build.FINGERPRINT.startsWith("generic") || android.os.Build.PRODUCT.contains("sdk") ||
                (context.getSystemService(android.content.Context.TELEPHONY_SERVICE) as? android.telephony.TelephonyManager)
                    ?.networkOperatorName == "Android"
        }
    }
}
