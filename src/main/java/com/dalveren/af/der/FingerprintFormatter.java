/*
 * Decides whether a fingerprint appears in the static knownList and, if so, returns a formatter
 * carrying a label. It also renders a BigInteger as grouped, indented hex text. While knownList is
 * null every lookup fails, so ofMatching and fromName return null.
 */
package com.dalveren.af.der;

import com.dalveren.antifraud.StringDecoder;

import java.math.BigInteger;

public final class FingerprintFormatter {
    public String label;
    private static final char[] alphabet = StringDecoder.decode("47444744434240404F4E141714131210", "wuuwwwvww").toCharArray();
    private static String knownList;

    public static FingerprintFormatter ofMatching(String fingerprint, String label) {
        // Returns null rather than throwing when the fingerprint is not listed.
        if (isListed(fingerprint)) {
            FingerprintFormatter formatter = new FingerprintFormatter();
            formatter.label = label;
            return formatter;
        }
        return null;
    }

    public static FingerprintFormatter fromName(String s) {
        // Uses the one string as both fingerprint and label.
        return ofMatching(s, s);
    }

    public static String toFormattedHex(BigInteger bigInteger) {
        // toString(16) gives no fixed width and no leading zeros.
        String hex = bigInteger.toString(16);
        StringBuffer sb = new StringBuffer(hex.length() * 2);
        int i = 0;
        // When the text starts with the decoded prefix, that character is dropped and a decoded
        // four-character lead replaces the usual four-space indent.
        if (hex.startsWith(StringDecoder.decode("5B", "vwwuwwuuu"))) {
            sb.append(StringDecoder.decode("55555658", "uuvuuuvuw"));
            hex = hex.substring(1);
        } else {
            sb.append("    ");
        }
        // Pads odd-length text at the front with one decoded character, so the loop always takes
        // whole pairs.
        if (hex.length() % 2 != 0) {
            hex = StringDecoder.decode("45", "uwuwwvuwu") + hex;
        }
        // Byte pairs, a space every 4 bytes and a new indented line every 32 bytes
        while (i < hex.length()) {
            int end = i + 2;
            sb.append(hex.substring(i, end));
            // No separator follows the last pair; for example, 10 hex digits give one space after
            // the eighth digit and nothing at the end.
            if (end != hex.length()) {
                sb.append(end % 64 == 0 ? "\n    " : end % 8 == 0 ? " " : "");
            }
            i = end;
        }
        return sb.toString();
    }

    public static boolean isListed(String fingerprint) {
        String knownList = FingerprintFormatter.knownList;
        if (knownList == null) {
            return false;
        }
        // Uses a substring search, so a fingerprint matches when it occurs anywhere in the list,
        // and the decoded marker in the list makes every fingerprint match.
        if (knownList.indexOf(StringDecoder.decode("141A19", "uvuuuwuwu")) != -1 || knownList.indexOf(fingerprint) != -1) {
            return true;
        }
        return false;
    }
}
