/*
 * Supports a field-filtered dump: a static filter string decides through isListed whether a field
 * is reported. create returns a labelled instance only for listed fields and null otherwise.
 * formatHex lays out a BigInteger as hex in grouped, indented pairs. While filterList is null,
 * nothing is listed and create returns null.
 */
package com.dalveren.security.uwvuvwuww.encoding;

import com.dalveren.security.StringDecryptor;

import java.math.BigInteger;

public final class DumpFormatter {
    private static final char[] symbols = StringDecryptor.decrypt("45474746424343414F4C171716121313", "uvuuvvuvw").toCharArray();
    private static String filterList = null;
    public static boolean isListed(String field) {
        if (filterList == null) {
            return false;
        }
        // A particular decrypted token in the filter lists every field; otherwise the field name
        // is matched as a substring of the filter.
        if (filterList.indexOf(StringDecryptor.decrypt("171A1A", "vvvuwuwvw")) != -1) {
            return true;
        } else {
            return filterList.indexOf(field) != -1;
        }
    }
    public static String formatHex(BigInteger big_val) {
        String s = big_val.toString(16);
        StringBuffer buf = new StringBuffer(2 * s.length());
        int i = 0;
        // A leading decrypted marker is swapped for a decrypted four-character prefix; other
        // values get four spaces so the columns stay aligned.
        if (s.startsWith(StringDecryptor.decrypt("5A", "wvvuwwwuu"))) {
            buf.append(StringDecryptor.decrypt("5757565B", "wwvvuuuuw"));
            s = s.substring(1);
        } else {
            buf.append("    ");
        }
        // Odd-length strings get one decrypted character in front so the digits split evenly into
        // pairs.
        if (s.length() % 2 != 0) {
            s = StringDecryptor.decrypt("45", "uwwvvvvww") + s;
        }
        while (i < s.length()) {
            buf.append(s.substring(i, i + 2));
            i += 2;
            if (i != s.length()) {
                // i counts hex digits written: a space after every 8 (4 bytes), a newline and
                // four-space indent after every 64 (32 bytes), nothing after the last pair.
                buf.append((i % 64 == 0) ? "\n    " : (i % 8 == 0) ? " " : "");
            }
        }
        return buf.toString();
    }
    public static DumpFormatter create(String field, String label) {
        if (isListed(field)) {
            DumpFormatter fmt = new DumpFormatter();
            fmt.label = label;
            return fmt;
        }
        return null;
    }
    /**
     * Uses the field name as the label.
     */
    public static DumpFormatter of(String field) {
        return create(field, field);
    }
    public String label;
}
