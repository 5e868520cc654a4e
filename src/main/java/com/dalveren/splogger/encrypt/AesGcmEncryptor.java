/*
 * Encrypts a string with AES-GCM under a key derived from a passphrase and returns Base64 text.
 * deriveKey hashes the UTF-8 passphrase with SHA-256, encryptAesGcm runs the cipher, and
 * encryptToBase64 chains the two with a fixed 12-byte IV. Decrypting therefore needs the same
 * passphrase and the same IV.
 */
package com.dalveren.splogger.encrypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesGcmEncryptor {

    private static final byte[] zeroIv = {
            0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0
    };

    public static String encryptToBase64(String aesKey, String plainText) throws GeneralSecurityException {
        try {
            SecretKeySpec key = deriveKey(aesKey);
            byte[] iv = zeroIv;
            byte[] input = plainText.getBytes("UTF-8");

            byte[] result = encryptAesGcm(key, iv, input);
            // The encoded bytes are the ciphertext followed by the GCM authentication tag, and the
            // IV is not included; NO_WRAP keeps the result on one line.
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this only converts the checked exception to the
            // declared type.
            throw new GeneralSecurityException(e);
        }
    }

    public static byte[] encryptAesGcm(SecretKeySpec key, byte[] iv, byte[] input) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // An IvParameterSpec, rather than a GCMParameterSpec, leaves the tag length to the
        // provider's default.
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        return cipher.doFinal(input);
    }

    public static SecretKeySpec deriveKey(String aesKey) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] aesKeyBytes = aesKey.getBytes("UTF-8");
        digest.update(aesKeyBytes, 0, aesKeyBytes.length);
        // A SHA-256 digest is always 32 bytes, so even a one-character passphrase yields a 256-bit
        // AES key.
        byte[] derivedKey = digest.digest();

        return new SecretKeySpec(derivedKey, "AES");
    }
}
