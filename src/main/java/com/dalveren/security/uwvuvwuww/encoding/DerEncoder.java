/*
 * Builds DER encodings in its own ByteArrayOutputStream buffer: each write method appends a tag
 * byte, a length from writeLength, then the content. Nested structures are built in a separate
 * DerEncoder and wrapped with writeTaggedEncoding, which reads that encoder's buf and count
 * directly. writeSet encodes each element on its own, sorts the encodings and wraps them under tag
 * 49. Output follows call order, so callers must write fields in the order the structure requires.
 */
package com.dalveren.security.uwvuvwuww.encoding;

import com.dalveren.security.StringDecryptor;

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

public final class DerEncoder extends ByteArrayOutputStream implements Encodable {
    /**
     * Shared by every instance; the comparator holds no state.
     */
    private static LexicographicComparator lexicographicOrder = new LexicographicComparator();
    private static FirstByteComparator firstByteOrder = new FirstByteComparator();
    private void writeString(String value, byte tag, String charset) throws IOException {
        // An unsupported charset name makes getBytes throw UnsupportedEncodingException, which is
        // an IOException.
        byte[] bytes = value.getBytes(charset);
        write(tag);
        writeLength(bytes.length);
        write(bytes);
    }
    private void writeSorted(Encodable[] ds, Comparator<byte[]> order) throws IOException {
        // Each element gets its own encoder so the sort compares whole tag-length-value encodings,
        // not raw values.
        DerEncoder[] derEncoders = new DerEncoder[ds.length];
        for (int i = 0; i < ds.length; i++) {
            derEncoders[i] = new DerEncoder();
            ds[i].writeTo(derEncoders[i]);
        }
        byte[][] encodedValues = new byte[derEncoders.length][];
        for (int i = 0; i < derEncoders.length; i++) {
            encodedValues[i] = derEncoders[i].toByteArray();
        }
        // Sorted ascending by unsigned bytes, with a shorter encoding ahead of a longer one that
        // begins with it.
        Arrays.sort(encodedValues, order);
        DerEncoder set = new DerEncoder();
        for (int i = 0; i < encodedValues.length; i++) {
            set.write(encodedValues[i]);
        }
        // SET tag
        writeTaggedEncoding((byte) 49, set);
    }
    public final void writePrintableString(String value) throws IOException {
        // PrintableString tag
        writeString(value, (byte) 19, StringDecryptor.decrypt("3626363F3F", "wuuvvuvvu"));
    }
    public final void writeNull() {
        write(5);
        writeLength(0);
    }
    public final void writeBitString(BitString bitString) throws IOException {
        byte[] bytes = bitString.toByteArray();
        write(3);
        // The extra content byte holds the unused-bit count.
        writeLength(bytes.length + 1);
        // number of unused bits in the last byte
        write(bytes.length * 8 - bitString.bitLength);
        write(bytes);
    }
    public final void writeBoolean(boolean value) {
        write(1);
        writeLength(1);
        // DER writes true as 0xFF and false as 0x00.
        write(value ? 0xff : 0x00);
    }
    public final void writeTaggedEncoding(byte tag, DerEncoder value) {
        write(tag);
        // count, not buf.length, because buf has unused spare capacity past count.
        writeLength(value.count);
        write(value.buf, 0, value.count);
    }
    public final void writeTaggedBytes(byte tag, byte[] bytes) {
        write(tag);
        writeLength(bytes.length);
        write(bytes, 0, bytes.length);
    }
    public final void writeTaggedSkipFirst(byte tag, DerEncoder encoder) {
        write(tag);
        // Copies the encoder's bytes from its second byte on, so its first (tag) byte is replaced
        // by the given tag while its length and content are kept; the encoder must hold at least
        // one byte.
        write(encoder.buf, 1, encoder.count - 1);
    }
    public final void writeDate(Date date, byte tag) throws IOException {
        TimeZone utc = TimeZone.getTimeZone(StringDecryptor.decrypt("313B21", "vvuuuwvwu"));
        String pattern;
        // 23 is UTCTime, anything else is written as GeneralizedTime (24)
        if (tag == 23) {
            pattern = StringDecryptor.decrypt("0E0E383A11133D3D181A0406502F50", "wwuwuwuuu");
        } else {
            // Every tag except 23 is rewritten to 24, so the tag byte written matches the pattern
            // chosen.
            tag = 24;
            pattern = StringDecryptor.decrypt("0C0F0F0E3A3812133E3D1B1B0404522C50", "uvvwwuvwv");
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
        // Formatting in UTC keeps the output independent of the device time zone.
        formatter.setTimeZone(utc);
        byte[] bytes = formatter.format(date).getBytes(StringDecryptor.decrypt("3C253A584D4F424C5A44", "uvuuuwwuw"));
        write(tag);
        writeLength(bytes.length);
        write(bytes);
    }
    public final void writeSet(Encodable[] entityValues) throws IOException {
        writeSorted(entityValues, lexicographicOrder);
    }
    public final void writeIa5String(String value) throws IOException {
        // IA5String tag
        writeString(value, (byte) 22, StringDecryptor.decrypt("3425353F3E", "uvvvwvvwv"));
    }
    @Override
    public final void writeTo(OutputStream ostream) throws IOException {
        // toByteArray copies only the count bytes written so far.
        ostream.write(toByteArray());
    }
    public final void writeBigInteger(BigInteger value) {
        write(2);
        // toByteArray gives minimal two's complement, e.g. 128 becomes 00 80 with length 2.
        byte[] bytes = value.toByteArray();
        writeLength(bytes.length);
        write(bytes, 0, bytes.length );
    }
    public final void writeInteger(int value) {
        write(2);
        byte[] array = new byte[4];
        array[3] = (byte) (value & 0xff);
        array[2] = (byte) ((value & 0xff00) >>> 8);
        array[1] = (byte) ((value & 0xff0000) >>> 16);
        array[0] = (byte) ((value & 0xff000000) >>> 24);
        // count leading bytes that can be dropped without changing the sign
        int pad = 0;
        if (array[0] == (byte) (0xff))
        {
            int count = 0;
            while (pad < 3 && array[pad] == (byte) (0xff))
            {
                pad++;
                // A leading 0xFF may go only while the next byte keeps its top bit set: -129 (FF
                // FF FF 7F) is written as FF 7F, and -1 as a single FF.
                if ((array[pad] & 0x80) != 0x80) break;
                count++;
            }
            // pad is advanced before the top-bit test, so after a break it is one too far; count
            // holds the bytes that can really be dropped.
            pad = count;
        } else if (array[0] == 0) {
            int count = 0;
            while (pad < 3 && array[pad] == 0) {
                pad++;
                // A leading zero may go only while the next byte's top bit is clear: 127 is
                // written as 7F, 128 as 00 80, 0 as a single 00.
                if ((array[pad] & 0x80) != 0) break;
                count++;
            }
            pad = count;
        }
        writeLength(4 - pad);
        for (int i = pad; i < 4; i++) {
            write(array[i]);
        }
    }
    /**
     * Shorter lengths write a single byte; longer ones fall through the nested branches, each
     * writing its higher bytes before the shared lower ones: 0x80 gives 81 80 and 0x1234 gives 82
     * 12 34.
     */
    public final void writeLength(int length) {
        // long form: 0x80 | number of length bytes, followed by the big-endian length
        if (length >= 0x80)
        {
            if (length < 0x100)
            {
                write(0x81);
            }
            else
            {
                if (length < 0x10000)
                {
                    write(0x82);
                }
                else
                {
                    if (length < 0x1000000)
                    {
                        write(0x83);
                    }
                    else
                    {
                        write(0x84);
                        write((byte) (length >> 24));
                    }
                    write((byte) (length >> 16));
                }
                write((byte) (length >> 8));
            }
        }
        // Either the whole short-form length or the lowest byte of the long form.
        write((byte) length);
    }
}
