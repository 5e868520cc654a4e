package com.dalveren.android.nfc.bni

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import com.dalveren.nfc.NfcManager
import java.io.IOException

/**
 * The BNI card (TapCash) the user tapped: reader mode hands it the tag, and the page's commands
 * (hex) are sent to it. The card's own protocol runs in the page's commands.
 */
class BniNfcService : NfcAdapter.ReaderCallback {

    private var card: IsoDep? = null

    /** Told once, on the next card tapped. */
    @get:Synchronized @set:Synchronized
    var onCardTapped: (() -> Unit)? = null

    var tagId: String? = null
        private set

    @get:Synchronized
    val hasCard: Boolean
        get() = card?.isConnected == true

    override fun onTagDiscovered(tag: Tag) {
        val isoDep = IsoDep.get(tag) ?: return
        try {
            isoDep.connect()
        } catch (e: IOException) {
            return
        }
        val callback = synchronized(this) {
            card = isoDep
            tagId = NfcManager.toHex(tag.id)
            onCardTapped.also { onCardTapped = null }
        }
        callback?.invoke()
    }

    @Synchronized
    @Throws(IOException::class)
    fun sendCommand(commandHex: String): String {
        val current = card ?: throw IOException("no BNI card was tapped")
        return NfcManager.toHex(current.transceive(NfcManager.fromHex(commandHex)))
    }
}
