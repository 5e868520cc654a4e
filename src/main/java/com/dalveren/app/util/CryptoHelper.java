package com.dalveren.app.util;

import com.dalveren.app.security.SecurityProvider;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's hashing and encryption: passwords go to the server as the SHA-256 (hex) of the MD5
 * (hex) of the text; local secrets are AES-CBC encrypted with a 16-byte IV.
 */
public final class CryptoHelper {
    /** The IV of the app's local encryption (16 zero bytes). */
    public static final byte[] defaultIv = new byte[16];
    public static final byte[] ivBytes = defaultIv;

    private CryptoHelper() {
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MD5 of the text, as lowercase hex (the first stage of the password hash). */
    public static String hashText(String text) {
        return hex(digest("MD5", text.getBytes(StandardCharsets.UTF_8)));
    }

    /** SHA-256 of the bytes, as lowercase hex (the second stage of the password hash). */
    public static String hashBytes(byte[] bytes) {
        return hex(digest("SHA-256", bytes));
    }

    public static String encodeString(String text) {
        return hashText(text);
    }

    public static String encode(String text) {
        return hashText(text);
    }

    public static String encodeBytes(byte[] bytes) {
        return hashBytes(bytes);
    }

    /** An AES-128 key from a passphrase: the first 16 bytes of its SHA-256. */
    public static SecretKeySpec deriveKey(String passphrase) {
        return toSecretKeySpec(Arrays.copyOf(digest("SHA-256", passphrase.getBytes(StandardCharsets.UTF_8)), 16));
    }

    public static SecretKeySpec toSecretKeySpec(byte[] key) {
        return new SecretKeySpec(key, "AES");
    }

    public static SecretKeySpec toSecretKeySpec(String key) {
        return deriveKey(key);
    }

    public static byte[] encrypt(SecretKeySpec key, byte[] iv, byte[] data) {
        try {
            return cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] decrypt(SecretKeySpec key, byte[] iv, byte[] data) throws GeneralSecurityException {
        return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data);
    }

    /** The text encrypted with the app's key, Base64 (as SecurityProvider.encrypt). */
    public static String encrypt(String text) {
        return SecurityProvider.encrypt(text);
    }

    private static Cipher cipher(int mode, SecretKeySpec key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, new IvParameterSpec(iv));
        return cipher;
    }
}
