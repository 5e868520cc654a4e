/*
 * Orders byte arrays by first byte OR 0x20, so first bytes differing only in bit 0x20 compare
 * equal.
 */
package com.dalveren.security.uwvuvwuww.encoding;

import java.util.Comparator;

public final class FirstByteComparator implements Comparator<byte[]> {
    @Override
    public final int compare(byte[] bytes1, byte[] bytes2) {
        return (bytes1[0] | 0x20) - (bytes2[0] | 0x20);
    }
}
