/*
 * Compares byte arrays as unsigned bytes from the front, so the first differing byte decides. When
 * one array begins with the other, the shorter sorts first: {01} before {01 00} before {02}.
 */
package com.dalveren.security.uwvuvwuww.encoding;

import java.util.Comparator;

public final class LexicographicComparator implements Comparator<byte[]> {
    @Override
    public final int compare(byte[] bytes1, byte[] bytes2) {
        int result = 0;
        for (int i = 0; i < bytes1.length && i < bytes2.length; i++) {
            result = ((bytes1[i] & 0xff) - (bytes2[i] & 0xff));
            if (result != 0) {
                return result;
            }
        }
        return bytes1.length - bytes2.length;
    }
}
