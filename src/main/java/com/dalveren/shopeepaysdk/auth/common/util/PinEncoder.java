package com.dalveren.shopeepaysdk.auth.common.util;

import android.util.Base64;

import com.ixbevo.network.gateway.manager.EncryptManager;
import com.ixbevo.windtalker.exception.WindTalkerException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a PIN into what the wallet server takes: preEncode hashes the digits (SHA-256, lower-case
 * hex), encode encrypts a value with the gateway's exchange key (Base64). The plain PIN never
 * leaves the device.
 */
public final class PinEncoder {

    private PinEncoder() {
    }

    public static String preEncode(String pin) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null when the exchange key can't encrypt (no key exchanged yet); the request then
     * carries no PIN and the server refuses it.
     */
    public static String encode(String value) {
        try {
            byte[] encrypted = EncryptManager.getInstance().encryptWithExchangeKey(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (WindTalkerException e) {
            return null;
        }
    }
}
