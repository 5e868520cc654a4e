/*
 * Builds DER (ASN.1) encodings by appending tag, length and content bytes to its own in-memory
 * buffer. Each write method emits one complete element and calls writeLength for its length bytes.
 * Nested elements are encoded into separate DerOutputStream instances and copied in by
 * writeRawTagged, writeTaggedEncoder or writeSortedSet, which read the child's buf and count
 * directly. Because the class is also Encodable, a finished stream can be written into another
 * one.
 */
package com.dalveren.af.der;

import com.dalveren.antifraud.StringDecoder;
import com.dalveren.security.uwvuvwuww.encoding.BitString;
import com.dalveren.security.uwvuvwuww.encoding.Encodable;
import com.dalveren.security.uwvuvwuww.encoding.FirstByteComparator;
import com.dalveren.security.uwvuvwuww.encoding.LexicographicComparator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DerOutputStream extends ByteArrayOutputStream implements Encodable {
    /**
     * Orders member encodings for writeSet.
     */
    private static LexicographicComparator derSetComparator = new LexicographicComparator();
    private static FirstByteComparator byteOrder = new FirstByteComparator();

    public final void writeBigInteger(BigInteger bigInteger) {
        write(2);
        // toByteArray already yields the shortest two's-complement form with a sign byte, so 255
        // gives 00 FF and no trimming is needed here.
        byte[] byteArray = bigInteger.toByteArray();
        writeLength(byteArray.length);
        write(byteArray, 0, byteArray.length);
    }

    public final void writeBoolean(boolean value) {
        write(1);
        writeLength(1);
        // DER requires 0xFF for true and 0x00 for false.
        write(value ? 255 : 0);
    }

    public final void writeSet(Encodable[] items) throws IOException {
        writeSortedSet(items, derSetComparator);
    }

    public final void writeBitString(BitString derBitString) throws IOException {
        byte[] bits = derBitString.toByteArray();
        write(3);
        // The extra length byte holds the count of unused bits in the last octet; a 10-bit string
        // stored in 2 bytes writes 16 - 10 = 6.
        writeLength(bits.length + 1);
        write((bits.length * 8) - derBitString.bitLength);
        write(bits);
    }

    public final void writeNull() {
        write(5);
        writeLength(0);
    }

    public final void writeIA5String(String text) throws IOException {
        // Tag 22 is IA5String; the charset name is decoded at call time.
        writeString(text, (byte) 22, StringDecoder.decode("3725353C3F", "vvvuvvvvv"));
    }

    @Override
    public final void writeTo(OutputStream outputStream) throws IOException {
        // Copies the whole buffer, so the target receives every element written so far.
        outputStream.write(toByteArray());
    }

    /**
     * Swaps the child's first byte, its tag, for b and keeps its length and content. The child
     * must therefore hold exactly one element with a one-byte tag.
     */
    public final void writeRawTagged(byte b, DerOutputStream derOutputStream) {
        write(b);
        write(derOutputStream.buf, 1, derOutputStream.count - 1);
    }

    /**
     * Wraps the child's entire bytes as the content of a new element tagged b, so the child's own
     * tag and length stay inside.
     */
    public final void writeTaggedEncoder(byte b, DerOutputStream derOutputStream) {
        write(b);
        writeLength(derOutputStream.count);
        write(derOutputStream.buf, 0, derOutputStream.count);
    }

    public final void writeTagged(byte b, byte[] data) {
        write(b);
        writeLength(data.length);
        write(data, 0, data.length);
    }

    public final void writePrintableString(String text) throws IOException {
        writeString(text, (byte) 19, StringDecoder.decode("3425353C3F", "uvvuvuuwv"));
    }

    /**
     * A tag of 23 selects the first pattern and UTCTime (23). Any other value selects the second
     * pattern and GeneralizedTime (24), whatever b was. The zone is set before formatting, and
     * Locale.US keeps the digits and symbols the same on any device locale.
     */
    public final void writeTime(Date date, byte b) throws IOException {
        SimpleDateFormat simpleDateFormat;
        TimeZone timeZone = TimeZone.getTimeZone(StringDecoder.decode("323822", "uuvuwuvvw"));
        byte b2 = 23;
        if (b == 23) {
            simpleDateFormat = new SimpleDateFormat(StringDecoder.decode("0E0E383812113F3F1A1A0406522C52", "wwuuvuwww"), Locale.US);
        } else {
            simpleDateFormat = new SimpleDateFormat(StringDecoder.decode("0E0E0F0C3B3A12133E3F1A1B0605502C50", "wwvuvwvwv"), Locale.US);
            b2 = 24;
        }
        simpleDateFormat.setTimeZone(timeZone);
        byte[] bytes = simpleDateFormat.format(date).getBytes(StringDecoder.decode("3C26385A4D4E434E5B44", "uuwwuvvwv"));
        write(b2);
        writeLength(bytes.length);
        write(bytes);
    }

    private void writeString(String text, byte b, String charsetName) throws IOException {
        // An unknown charset name throws UnsupportedEncodingException, and the length written is
        // the byte count, not the character count.
        byte[] bytes = text.getBytes(charsetName);
        write(b);
        writeLength(bytes.length);
        write(bytes);
    }

    /**
     * DER orders SET members by their full encodings, so each item is encoded alone first. The
     * sorted encodings are then joined and wrapped under tag 0x31 (49), the constructed SET tag.
     * An empty array writes 31 00.
     */
    private void writeSortedSet(Encodable[] items, Comparator<byte[]> comparator) throws IOException {
        int length = items.length;
        DerOutputStream[] encoders = new DerOutputStream[length];
        for (int i = 0; i < items.length; i++) {
            encoders[i] = new DerOutputStream();
            items[i].writeTo(encoders[i]);
        }
        byte[][] encoded = new byte[length][];
        for (int i = 0; i < length; i++) {
            encoded[i] = encoders[i].toByteArray();
        }
        Arrays.sort(encoded, comparator);
        DerOutputStream derOutputStream = new DerOutputStream();
        for (int i = 0; i < length; i++) {
            derOutputStream.write(encoded[i]);
        }
        writeTaggedEncoder((byte) 49, derOutputStream);
    }

    // Writes the value in the fewest two's-complement bytes, dropping redundant leading 0x00/0xFF bytes
    public final void writeInteger(int value) {
        int leading;
        write(2);
        // Splits the int big-endian, with bytes[0] as the most significant byte.
        byte[] bytes = new byte[4];
        bytes[3] = (byte) (value & 255);
        bytes[2] = (byte) ((65280 & value) >>> 8);
        bytes[1] = (byte) ((16711680 & value) >>> 16);
        bytes[0] = (byte) ((-16777216 & value) >>> 24);
        // A byte is dropped only if it is all sign bits and the next byte's top bit carries the
        // same sign. 128 is 00 00 00 80: two zero bytes go, and the third stays because 0x80 alone
        // would read as negative, giving 02 02 00 80. -1 strips down to the single byte FF.
        if (bytes[0] == -1) {
            int skip = 0;
            while (true) {
                if (skip >= 3 || bytes[skip] != -1 || (bytes[skip + 1] & 128) != 128) {
                    break;
                }
                skip++;
            }
            leading = skip;
        } else {
            leading = 0;
            if (bytes[0] == 0) {
                while (true) {
                    if (leading >= 3 || bytes[leading] != 0 || (bytes[leading + 1] & 128) != 0) {
                        break;
                    }
                    leading++;
                }
            }
        }
        // No more than three bytes are skipped, so at least one content byte is always written; 0
        // encodes as 02 01 00.
        writeLength(4 - leading);
        for (int index = leading; index < 4; index++) {
            write(bytes[index]);
        }
    }

    // Short form below 128, otherwise 0x80 | byte count followed by the big-endian length
    public final void writeLength(int i) {
        byte b;
        // Each branch writes a marker byte from 0x81 to 0x84 and then falls through to write the
        // lower-order bytes. For example, 300 takes the 65536 branch and writes 0x82, then 0x01,
        // then 0x2C.
        if (i >= 128) {
            if (i < 256) {
                b = -127;
            } else {
                if (i < 65536) {
                    b = -126;
                } else {
                    if (i < 16777216) {
                        b = -125;
                    } else {
                        write(-124);
                        b = (byte) (i >> 24);
                    }
                    write(b);
                    b = (byte) (i >> 16);
                }
                write(b);
                b = (byte) (i >> 8);
            }
            write(b);
        }
        write((byte) i);
    }
}
