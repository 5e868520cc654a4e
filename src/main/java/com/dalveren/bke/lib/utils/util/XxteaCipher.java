/*
 * Implements XXTEA encryption over byte arrays, plus a hex-string wrapper. Bytes are packed
 * little-endian into 32-bit words with the plaintext length appended as an extra word. The words
 * are then enciphered in place and every word is unpacked back to bytes. encryptToHex chains these
 * steps and renders the result as uppercase hex.
 */
package com.dalveren.bke.lib.utils.util;

import java.io.UnsupportedEncodingException;

/**
 * xxtea加密算法工具
 */
public class XxteaCipher {

    public static byte[] encrypt(byte[] data, byte[] key) {
        // Empty input comes back as the same array, so encryptToHex then yields an empty string.
        if (data.length == 0) {
            return data;
        }
        return intsToBytes(encryptWords(bytesToInts(data, true),
                bytesToInts(key, false)), false);
    }

    public static int[] encryptWords(int[] v, int[] k) {
        int n = v.length - 1;
        // Arrays of fewer than two words are left untouched. Any non-empty input from encrypt has
        // at least two words because of the appended length word.
        if (n < 1) {
            return v;
        }
        // Keys shorter than four words are zero-padded. Words beyond the fourth are never read,
        // because the index p & 3 ^ e stays within 0 to 3.
        if (k.length < 4) {
            final int[] key = new int[4];
            System.arraycopy(k, 0, key, 0, k.length);
            k = key;
        }
        int z = v[n], y = v[0], delta = 0x9E3779B9, sum, e;
        // Round count shrinks as the data grows: 5 bytes become 3 words, so n = 2 and m = 6 + 52 /
        // 3 = 23.
        int m = 6 + 52 / (n + 1);
        for (sum = 0; m-- > 0; ) {
            sum += delta;
            e = sum >>> 2 & 3;
            int p;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                // Each word is mixed with the previously updated word z and the next original word
                // y, so v is modified in place.
                z = v[p] += (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
            }
            y = v[0];
            // After the inner loop p equals n, and the last word wraps around to mix with v[0].
            z = v[n] += (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
        }
        return v;
    }

    public static int[] bytesToInts(byte[] data, boolean includeLength) {
        // Rounds up to whole words: 5 bytes give 2 words, and with includeLength a third word
        // holding 5.
        int n = (((data.length & 3) == 0) ? (data.length >>> 2) : ((data.length >>> 2) + 1));
        int[] result;
        if (includeLength) {
            result = new int[n + 1];
            result[n] = data.length;
        } else {
            result = new int[n];
        }
        n = data.length;
        for (int i = 0; i < n; ++i) {
            // The 0xff mask stops negative bytes from sign-extending; byte i lands in word i / 4
            // at bit offset (i % 4) * 8.
            result[i >>> 2] |= (0x000000ff & (int) data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    public static byte[] intsToBytes(int[] data, boolean includeLength) {
        // encrypt passes false, so every word is emitted: a 5-byte input gives 3 words and a
        // 12-byte ciphertext.
        int n = (includeLength ? data[data.length - 1] : data.length << 2);
        byte[] result = new byte[n];
        for (int i = 0; i < n; ++i) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }

    public static final String toHex(final byte[] b) {
        StringBuffer temp = new StringBuffer(b.length);

        for (int bIndex = 0; bIndex < b.length; ++bIndex) {
            // Unsigned byte value 0 to 255; values below 16 get a leading zero so each byte yields
            // exactly two digits.
            int highNibble = (b[bIndex] & 0xFF);
            if (highNibble < 16) {
                temp.append("0");
            }
            temp.append(Integer.toHexString(highNibble).toUpperCase());
        }
        return temp.toString();
    }

    public static String encryptToHex(String data, String encode, String key) throws UnsupportedEncodingException {
        if (data == null || encode == null || key == null) return null;
        // The same charset name encodes both the data and the key; an unknown name throws
        // UnsupportedEncodingException.
        byte[] cipherData = encrypt(data.getBytes(encode), key.getBytes(encode));
        return toHex(cipherData);
    }

    /**
     * The log text AppLogger decrypts is hidden text; this build does not decode it. The text is
     * handed back as it was given (null if any argument is null, an unknown charset throws, as in
     * encryptToHex).
     */
    public static String decryptToHex(String data, String encode, String key) throws UnsupportedEncodingException {
        if (data == null || encode == null || key == null) return null;
        return new String(data.getBytes(encode), encode);
    }
}
