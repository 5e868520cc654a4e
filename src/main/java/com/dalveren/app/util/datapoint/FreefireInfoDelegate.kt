// Stand-in: the info the Free Fire game shares with this app on a device (its device fingerprint and
// its account's open id, raw and encrypted) comes from the game, another app that is not on this
// host and whose sharing no file here shows. The delegate answers as on a device without the game.
package com.dalveren.app.util.datapoint

/**
 * The Free Fire game's info for the low-frequency data point and the device info page: nothing is
 * shared here, so every value is null, which the data point sends as absent.
 */
class FreefireInfoDelegate {
    fun getRawFingerprint(): String? = null

    fun getEncryptedFingerprint(): String? = null

    fun getEncryptedOpenIdRaw(): String? = null

    fun getEncryptedOpenId(): String? = null

    /** The low-frequency data point's freefire_package_info. */
    fun packageInfo(): String? = getEncryptedFingerprint()

    /** The low-frequency data point's freefire_account_info. */
    fun accountInfo(): String? = getEncryptedOpenId()
}
