package com.dalveren.bke.lib.utils.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The bank SDK's request crypto: a fresh 16-character AES key per request (its bytes are the key
 * and the CBC IV), AES text in Base64, the AES key sent RSA-encrypted (PKCS#1) with the server's
 * public key, and hashes for file names and keys.
 */
public final class CryptoUtils {
    private static final String KEY_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String DEFAULT_AES = "AES/CBC/PKCS5Padding";
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtils() {
    }

    /** A random 16-character AES key. */
    public static String generateKey() {
        StringBuilder key = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return key.toString();
    }

    public static String generateSecretKey() {
        return generateKey();
    }

    public static String getRandomKey() {
        return generateKey();
    }

    /** A one-time value for a signed request: the request time followed by 8 random characters. */
    public static String generateRandom(long timeStamp) {
        return timeStamp + generateKey().substring(0, 8);
    }

    public static String encryptAes(String data, String key) throws GeneralSecurityException {
        return encryptAes(data, key, DEFAULT_AES);
    }

    public static String encryptAes(String data, String key, String transformation) throws GeneralSecurityException {
        Cipher cipher = aes(Cipher.ENCRYPT_MODE, key, transformation);
        byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String encrypt(String data, String key, String transformation) throws GeneralSecurityException {
        return encryptAes(data, key, transformation);
    }

    public static String decrypt(String data, String key) throws GeneralSecurityException {
        return decrypt(data, key, DEFAULT_AES);
    }

    public static String decrypt(String data, String key, String transformation) throws GeneralSecurityException {
        Cipher cipher = aes(Cipher.DECRYPT_MODE, key, transformation);
        byte[] out = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    /** RSA/ECB/PKCS1 with a Base64 X.509 public key; the result in Base64. */
    public static String encryptRsa(String data, String publicKey) throws GeneralSecurityException {
        byte[] encoded = Base64.decode(publicKey, Base64.NO_WRAP);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String encryptWithPublicKey(String data, String publicKey) throws GeneralSecurityException {
        return encryptRsa(data, publicKey);
    }

    /** SHA-256 of the bytes, in lower-case hex. */
    public static String hash(byte[] data) {
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MD5 of the text in hex: a file name that stands for a URL. */
    public static String hashFileName(String url) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }

    private static Cipher aes(int mode, String key, String transformation) throws GeneralSecurityException {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(transformation);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // PKCS7 padding is PKCS5 padding for AES's 16-byte blocks; not every provider knows the name.
            cipher = Cipher.getInstance(transformation.replace("PKCS7Padding", "PKCS5Padding"));
        }
        if (transformation.contains("/ECB/")) {
            cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        } else {
            cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes, 0, 16));
        }
        return cipher;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
