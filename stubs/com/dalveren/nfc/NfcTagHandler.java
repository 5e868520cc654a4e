/*
 * Stand-in for the NFC reader library's tag handler (com.dalveren.nfc, not in the tree): reader
 * mode's callback, which makes each tapped card the manager's current card and tells the host of
 * the tap, and sends the page's commands (hex APDUs) to that card.
 */
package com.dalveren.nfc;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.util.Log;

import com.dalveren.core.context.BaseContext;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class NfcTagHandler implements NfcAdapter.ReaderCallback {

    /** The plug-in's context (null when there is none): its id names the log lines. */
    private final BaseContext pluginContext;
    private final NfcManager nfcManager;
    private final Function0<Unit> onCardTapped;

    public NfcTagHandler(BaseContext pluginContext, NfcManager nfcManager, Function0<Unit> onCardTapped) {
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
            Log.w(pluginContext != null ? pluginContext.getId() : "NfcTagHandler", "tapped card not taken", e);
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
