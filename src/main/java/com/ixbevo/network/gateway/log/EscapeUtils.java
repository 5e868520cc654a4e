/*
 * Turns bytes into a printable string with C-style escapes. Common control characters, backslash
 * and both quotes get named escapes, printable ASCII is kept as is, and every other byte becomes a
 * three-digit octal escape. Protobuf ByteStrings and Java strings, via their UTF-8 bytes, are both
 * adapted through a small byte-source interface, so one loop serves both.
 */
package com.ixbevo.network.gateway.log;

import com.google.protobuf.ByteString;

class EscapeUtils {
    /**
     * Wraps the ByteString in an anonymous ByteSource that reads straight through to it, so no
     * bytes are copied here.
     */
    static String escapeByteString(final ByteString byteString) {
        return escapeBytes(new ByteSource() {
            @Override
            public byte byteAt(int index) {
                return byteString.byteAt(index);
            }

            @Override
            public int size() {
                return byteString.size();
            }
        });
    }

    static String escapeBytes(ByteSource bst) {
        // The capacity is only the byte count; escapes make the output longer, and the builder
        // grows as needed.
        StringBuilder builder = new StringBuilder(bst.size());

        for (int i = 0; i < bst.size(); i++) {
            byte b = bst.byteAt(i);
            switch (b) {
                // Java does not recognize \a or \v, apparently.
                case 0x07:
                    builder.append("\\a");
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case 0x0b:
                    builder.append("\\v");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\\'");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                default:
                    if (b >= 0x20 && b <= 0x7e) {
                        builder.append((char) b);
                    } else {
                        builder.append('\\');
                        // The byte is sign-extended to int, but masking each shift still yields
                        // three octal digits: 0xFF (-1) gives 3, 7, 7 and so "\377", and 0x01
                        // gives "\001".
                        builder.append((char) ('0' + ((b >>> 6) & 3)));
                        builder.append((char) ('0' + ((b >>> 3) & 7)));
                        builder.append((char) ('0' + (b & 7)));
                    }
                    break;
            }
        }

        return builder.toString();
    }

    static String escapeQuotes(String s) {
        // Backslashes are doubled before quotes are escaped; the reverse order would double the
        // backslash just inserted before each quote. For example, a"b becomes a\"b.
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static String escapeUtf8(String s) {
        // Each non-ASCII character becomes several octal escapes, one per UTF-8 byte; é becomes
        // \303\251.
        return escapeByteString(ByteString.copyFromUtf8(s));
    }

    private interface ByteSource {
        byte byteAt(int offset);

        int size();
    }
}
