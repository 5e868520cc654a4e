package com.dalveren.spspdt;

import java.io.UnsupportedEncodingException;

public final class StringGuardImpl implements IStringGuard {

    private static final String CHARSET_NAME_UTF_8 = "UTF-8";
    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Each byte becomes two uppercase hex digits, high nibble first, so the result is twice the
     * array length: byte -1 masks to 255, giving "FF".
     */
    public static String bytes2HexString(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Without the mask, sign extension would turn a negative byte into a value whose shift
            // indexes past hexArray.
            int v = bytes[i] & 0xFF;
            hexChars[i * 2] = hexArray[v >>> 4];
            hexChars[i * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Reads an even-length hex string two digits per byte: "A5" gives (10<<4)+5 = 165, stored as
     * byte -91.
     */
    public static byte[] hexString2Bytes(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * XORs in place, cycling the key: a 3-char key covers bytes 0..4 with chars 0,1,2,0,1, and
     * only each char's low 8 bits count.
     */
    private static byte[] xor(byte[] bytes, String key) {
        int bytesLen = bytes.length;
        int keyLen = key.length();
        for (int i = 0, j = 0; i < bytesLen; i++, j++) {
            if (j >= keyLen) {
                j = 0;
            }
            bytes[i] ^= key.charAt(j);
        }
        return bytes;
    }

    @Override
    public boolean overflow(String src, String key) {
        // True from 32768 characters up: 32767*2 = 65534 stays below 0xFFFF (65535), while 32768*2
        // = 65536 does not; null gives false.
        return src != null && src.length() * 2 >= 0xFFFF;
    }

    @Override
    public String decrypt(String hexString, String key) {
        try {
            byte[] bytes = hexString2Bytes(hexString);
            return new String(xor(bytes, key), CHARSET_NAME_UTF_8);
        } catch (UnsupportedEncodingException e) {
            // Rebuilt from hexString because xor has already changed the first array in place
            // before new String threw.
            return new String(xor(hexString2Bytes(hexString), key));
        }
    }

    @Override
    public String encrypt(String str, String key) {
        try {
            byte[] bytes = str.getBytes(CHARSET_NAME_UTF_8);
            return bytes2HexString(xor(bytes, key));
        } catch (UnsupportedEncodingException e) {
            return bytes2HexString(xor(str.getBytes(), key));
        }
    }
}
