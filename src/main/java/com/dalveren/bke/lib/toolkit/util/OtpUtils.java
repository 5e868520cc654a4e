package com.dalveren.bke.lib.toolkit.util;

import java.math.BigInteger;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Time-based one-time passwords (RFC 6238) for the soft token: the 30-second window of a time as
 * 16 hex digits, and the HMAC-SHA1 code of a hex seed for such a window.
 */
public final class OtpUtils {
    private static final long STEP_MILLIS = 30_000L;
    private static final int[] DIGITS_POWER = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};

    private OtpUtils() {
    }

    public static String timeWindowHex(long timeMillis) {
        String hex = Long.toHexString(timeMillis / STEP_MILLIS).toUpperCase();
        StringBuilder sb = new StringBuilder(hex);
        while (sb.length() < 16) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /** @param digits how many digits the code has, as text ("6") */
    public static String generateTotp(String seedHex, String timeHex, String digits) throws GeneralSecurityException {
        int codeDigits = Integer.parseInt(digits);
        byte[] key = hexToBytes(seedHex);
        byte[] msg = hexToBytes(timeHex);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "RAW"));
        byte[] hash = mac.doFinal(msg);
        int offset = hash[hash.length - 1] & 0xf;
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        StringBuilder result = new StringBuilder(Integer.toString(binary % DIGITS_POWER[codeDigits]));
        while (result.length() < codeDigits) {
            result.insert(0, '0');
        }
        return result.toString();
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new BigInteger("10" + hex, 16).toByteArray();
        byte[] out = new byte[bytes.length - 1];
        System.arraycopy(bytes, 1, out, 0, out.length);
        return out;
    }
}
