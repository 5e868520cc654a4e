/*
 * Static helpers for checking paths, bounding strings, reading streams and hashing bytes into hex
 * text. The string constants are decoded once at class load and exposed to callers, and digestHex
 * reads HEX_DIGITS to render each digest byte.
 */
package com.dalveren.af.der;

import android.os.Environment;

import com.dalveren.antifraud.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class DigestUtils {
    public static final String truncationMarker = StringDecoder.decode("4547454547", "wvuuwvwwv");
    public static final String secondaryMarker = StringDecoder.decode("4746454746", "uwuwwwwww");
    public static final String mediumValue = StringDecoder.decode("2E58241406583716151306045825", "vuwuvuvuv");
    public static final String mediumValueSecond = StringDecoder.decode("2D582414075B3616151006045831", "uuwuwvwuv");
    public static final String mediumValueThird = StringDecoder.decode("2D5B241405583716151005045821", "uvwuuuvuv");
    public static final String longValue = StringDecoder.decode("07053A3840413230020111111C1E292A434205073B1F1D0341231F2527181A05041D2843381F20313D431A4A", "uwwuwvuwv");
    public static final String longestValue = StringDecoder.decode("475B4440094744450A445B4659450A11174E47464246464F164E454216144E4C174412404E104F4640411047464417134740174C464F124344401642170A4F46450A464540", "vuvwuvuvv");
    /**
     * Looked up by a 4-bit value from 0 to 15, so it must decode to at least 16 characters.
     */
    protected static final char[] HEX_DIGITS = StringDecoder.decode("46474546424043424E4F373536323033", "vvwuvuuuv").toCharArray();

    public static boolean externalFileExists(String path) {
        try {
            // Prefixes the external storage directory and a decoded separator to the path; any
            // exception is reported as false.
            return new File(Environment.getExternalStorageDirectory() + StringDecoder.decode("59", "vuuwvwuvw") + path).exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean fileExists(String path) {
        try {
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String truncateLong(String value) {
        // Null becomes the empty string, and anything over 1000 characters is replaced whole by
        // truncationMarker rather than cut; exactly 1000 characters passes unchanged.
        return value == null ? "" : (value.length() > 1000) ? truncationMarker : value;
    }

    /**
     * Reads in 4096-byte chunks until end of stream and leaves the stream open for the caller to
     * close.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] data = new byte[4096];
        while (true) {
            int read = inputStream.read(data);
            if (-1 == read) {
                return baos.toByteArray();
            }
            baos.write(data, 0, read);
        }
    }

    public static String digestHex(byte[] data) {
        byte[] digest;
        // Null or empty input returns the empty string, the same result as a failed digest, so
        // callers cannot tell the two apart.
        if (data == null || data.length == 0) {
            return "";
        }
        try {
            // The algorithm name is decoded at call time, and an unavailable algorithm lands in
            // the catch and yields the empty string.
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode("383240", "uvuuuuwvv"));
            messageDigest.update(data);
            digest = messageDigest.digest();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        char[] hexChars = new char[(digest.length * 2)];
        for (int i = 0; i < digest.length; i++) {
            // Masking with 255 turns the signed byte into 0 to 255. For example, 0xA7 gives 167,
            // which indexes digit 10 and then digit 7, high nibble first.
            int value = digest[i] & 255;
            int pos = i * 2;
            char[] digits = HEX_DIGITS;
            hexChars[pos] = digits[value >>> 4];
            hexChars[pos + 1] = digits[value & 15];
        }
        return new String(hexChars);
    }
}
