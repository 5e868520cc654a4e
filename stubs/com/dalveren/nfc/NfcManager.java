/*
 * Stand-in for the NFC reader library's manager (com.dalveren.nfc, not in the tree): the device's
 * NFC adapter, reader mode on an activity, and the one card (ISO-DEP) that was last tapped, to which
 * commands (APDUs) are sent.
 */
package com.dalveren.nfc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.provider.Settings;

import java.io.IOException;

public class NfcManager {

    private static final int READER_FLAGS = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
            | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK;

    private final Context context;
    private IsoDep card;
    private String tagId;

    public NfcManager(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    private NfcAdapter adapter() {
        return NfcAdapter.getDefaultAdapter(context);
    }

    public boolean isSupported() {
        return adapter() != null;
    }

    public boolean isEnabled() {
        NfcAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Opens the system's NFC settings, where the user turns NFC on. */
    public void openNfcSettings() {
        Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Reader mode on the activity; false when the device has no NFC or it is off. */
    public boolean startDetecting(Activity activity, NfcAdapter.ReaderCallback callback) {
        NfcAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        adapter.enableReaderMode(activity, callback, READER_FLAGS, null);
        return true;
    }

    public void stopDetecting(Activity activity) {
        NfcAdapter adapter = adapter();
        if (adapter != null) {
            adapter.disableReaderMode(activity);
        }
    }

    /** Takes the tapped tag as the current card; a tag that speaks no ISO-DEP is refused. */
    public synchronized void connect(Tag tag) throws IOException {
        IsoDep isoDep = IsoDep.get(tag);
        if (isoDep == null) {
            throw new IOException("the card does not support ISO-DEP");
        }
        if (card != null && card != isoDep) {
            try {
                card.close();
            } catch (IOException ignored) {
                // the old card is gone already
            }
        }
        isoDep.connect();
        card = isoDep;
        tagId = toHex(tag.getId());
    }

    /** The current card's id in hex, or null when no card was tapped. */
    public synchronized String getTagId() {
        return tagId;
    }

    public synchronized byte[] transceive(byte[] command) throws IOException {
        if (card == null) {
            throw new IOException("no card was tapped");
        }
        if (!card.isConnected()) {
            card.connect();
        }
        return card.transceive(command);
    }

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xff));
        }
        return builder.toString();
    }

    public static byte[] fromHex(String hex) {
        String digits = hex.replace(" ", "");
        if (digits.length() % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits: " + hex);
        }
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
