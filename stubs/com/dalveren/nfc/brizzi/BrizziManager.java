/*
 * Stand-in for the NFC reader library's Brizzi part (BRI's prepaid card; com.dalveren.nfc.brizzi,
 * not in the tree). The library runs the card's secured session with the bank's keys, which are not
 * here: the stand-in sends the page's commands to the card as they come.
 */
package com.dalveren.nfc.brizzi;

import android.content.Context;

import com.dalveren.nfc.NfcManager;

import java.io.IOException;

public class BrizziManager {

    private final NfcManager nfcManager;

    public BrizziManager(Context context, NfcManager nfcManager) {
        this.nfcManager = nfcManager;
    }

    public String getTagId() {
        return nfcManager.getTagId();
    }

    /** Sends one command in hex to the tapped Brizzi card and returns its answer in hex. */
    public String sendCommand(String commandHex) throws IOException {
        return NfcManager.toHex(nfcManager.transceive(NfcManager.fromHex(commandHex)));
    }
}
