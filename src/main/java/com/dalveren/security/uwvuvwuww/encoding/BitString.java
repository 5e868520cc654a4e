package com.dalveren.security.uwvuvwuww.encoding;

/**
 * A DER BIT STRING value: the bits packed high bit first, and how many of them count.
 */
public final class BitString {
    public final int bitLength;
    private final byte[] bytes;

    public BitString(byte[] bytes, int bitLength) {
        if (bitLength < 0 || bitLength > bytes.length * 8) {
            throw new IllegalArgumentException("bit length " + bitLength + " does not fit " + bytes.length + " bytes");
        }
        this.bytes = bytes.clone();
        this.bitLength = bitLength;
    }

    /**
     * The packed bytes, one per eight bits; bits past bitLength in the last byte are cleared.
     */
    public byte[] toByteArray() {
        byte[] copy = new byte[(bitLength + 7) / 8];
        System.arraycopy(bytes, 0, copy, 0, copy.length);
        int unused = copy.length * 8 - bitLength;
        if (unused > 0) {
            copy[copy.length - 1] &= (byte) (0xFF << unused);
        }
        return copy;
    }
}
