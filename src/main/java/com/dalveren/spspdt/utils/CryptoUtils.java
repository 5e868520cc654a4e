package com.dalveren.spspdt.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.dalveren.sdk.spspdt.StringGuard;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    public static byte[] base64Decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    public static String aesDecrypt(String str, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(key)) {
            return "";
        }
        byte[] rawKey = base64Decode(key);
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, StringGuard.decrypt("", ""));
        byte[] enc = base64Decode(str);
        byte[] iv = new byte[rawKey.length / 2];
        System.arraycopy(rawKey, 0, iv, 0, rawKey.length / 2);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance(StringGuard.decrypt("", ""));
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] result = cipher.doFinal(enc);
        return new String(result, StringGuard.decrypt("", ""));
    }

    public static String aesEncrypt(String str, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(key)) {
            return "";
        }
        byte[] rawKey = base64Decode(key);
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, StringGuard.decrypt("", ""));
        byte[] encrypted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? str.getBytes(StringGuard.decrypt("", "")) : str.getBytes();
        byte[] iv = new byte[rawKey.length / 2];
        System.arraycopy(rawKey, 0, iv, 0, rawKey.length / 2);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance(StringGuard.decrypt("", ""));
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] result = cipher.doFinal(encrypted);
        return base64Encode(result);
    }

    public static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String digestHex(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringGuard.decrypt("", ""));
            digest.update(bytes);
            return toHex(digest.digest());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String hashString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            return digestHex(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? str.getBytes(StringGuard.decrypt("", "")) : str.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String decodeWithKey(String data, int idx) {
        try {
            String key = StringGuard.decrypt("", "");
            byte[] input = Base64.decode(data, Base64.NO_WRAP);
            int length = input.length;
            char k = key.charAt(idx);
            // undo the chained XOR, then apply the key character to the first byte
            for (int i = length - 1; i > 0; i--) {
                input[i] ^= input[i - 1];
            }
            input[0] ^= k;
            return new String(input, StringGuard.decrypt("", ""));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] padKey(String rawKey, String keyChars, int len) {
        if (TextUtils.isEmpty(rawKey)) {
            return null;
        }

        String keyTemp;
        int rawLen = rawKey.length();
        if (rawLen >= len) {
            keyTemp = rawKey.substring(0, len);
        } else {
            if (TextUtils.isEmpty(keyChars)) {
                keyChars = StringGuard.decrypt("", "");
            }
            int keyCharLen = keyChars.length();
            StringBuilder builder = new StringBuilder(rawKey);
            for (int i = rawKey.length(), j = 0; i < len; i++, j++) {
                builder.append(keyChars.charAt(j % keyCharLen));
            }
            keyTemp = builder.toString();
        }
        return keyTemp.getBytes();
    }

    public static String certificatePublicKeyHash(X509Certificate certificate) {
        if (certificate == null) {
            return "";
        }
        byte[] publicKeyBytes = certificate.getPublicKey().getEncoded();
        if (publicKeyBytes == null || publicKeyBytes.length < 25) {
            return "";
        }
        byte[] rawBytes = new byte[publicKeyBytes.length - 24];
        for (int i = 24, j = 0; i < publicKeyBytes.length; i++, j++) {
            rawBytes[j] = publicKeyBytes[i];
        }

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(decodeWithKey(StringGuard.decrypt("", ""), 11));
            digest.update(rawBytes);
        } catch (Throwable e) {
            return "";
        }
        return toHex(digest.digest());
    }

    public static String toHex(byte[] buf) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            int dt = buf[i];
            if (dt < 0) {
                dt += 256;
            }
            if (dt < 16) {
                buffer.append(StringGuard.decrypt("", ""));
            }
            buffer.append(Integer.toHexString(dt));
        }
        return buffer.toString().toLowerCase();
    }
}
