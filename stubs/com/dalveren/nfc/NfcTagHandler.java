/*
 * Stand-in for the NFC reader library's tag handler (com.dalveren.nfc, not in the tree): reader
 * mode's callback, which makes each tapped card the manager's current card and tells the host of
 * the tap, and sends the page's commands (hex APDUs) to that card.
 */
package com.dalveren.nfc;

import android.app.Activity;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.util.Log;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class NfcTagHandler implements NfcAdapter.ReaderCallback {

    private static final String TAG = "NfcTagHandler";

    /** The plug-in's context (null when there is none); the stand-in reads no resources from it. */
    private final Context pluginContext;
    private final NfcManager nfcManager;
    private final Function0<Unit> onCardTapped;

    public NfcTagHandler(Context pluginContext, NfcManager nfcManager, Function0<Unit> onCardTapped) {
        this.pluginContext = pluginContext;
        this.nfcManager = nfcManager;
        this.onCardTapped = onCardTapped;
    }

    public boolean startDetecting(Activity activity) {
        return nfcManager.startDetecting(activity, this);
    }

    public void stopDetecting(Activity activity) {
        nfcManager.stopDetecting(activity);
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        try {
            nfcManager.connect(tag);
        } catch (IOException e) {
            Log.w(TAG, "tapped card not taken", e);
            return;
        }
        if (onCardTapped != null) {
            onCardTapped.invoke();
        }
    }

    public String getTagId() {
        return nfcManager.getTagId();
    }

    /** Sends one command in hex to the current card and returns its answer in hex. */
    public String sendCommand(String commandHex) throws IOException {
        return NfcManager.toHex(nfcManager.transceive(NfcManager.fromHex(commandHex)));
    }
}
