/*
 * Renders a log object as indented text, or returns false so a caller can try another formatter.
 * format tries binary and file values first, then maps and collections, then simple or JSON-typed
 * values. Containers recurse through the same two helpers, one indentation level deeper per
 * nesting. Binary payloads and files are summarised by size, and for files by path, rather than
 * dumped.
 */
package com.ixbevo.network.gateway.log;

import com.ixbevo.network.gateway.util.GatewayUtils;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import okio.ByteString;

public class DefaultFormatter implements LogFormatter {

    /**
     * Writes a braced block at the given level. The block holds the File's absolute path and
     * length, or the element count of a byte[], Byte[] or okio ByteString. The closing brace
     * returns to the caller's level. Any other type, including null, returns false and writes
     * nothing.
     */
    private boolean appendBinaryOrFile(StringBuilder sb, Object object, int level) {
        if (object instanceof File) {
            sb.append(GatewayUtils.indent(level, "{\n"));
            level += 1;

            sb.append(GatewayUtils.indent(level, "file name: "));
            File file = (File) object;
            sb.append(file.getAbsolutePath());
            sb.append("\n");

            sb.append(GatewayUtils.indent(level, "file size: "));
            sb.append(file.length());
            sb.append("\n");

            sb.append(GatewayUtils.indent(level - 1, "}\n"));

            return true;
        } else if (object instanceof byte[]) {
            sb.append(GatewayUtils.indent(level, "{\n"));
            level += 1;

            sb.append(GatewayUtils.indent(level, "byte[] size: "));
            sb.append(((byte[]) object).length);
            sb.append("\n");

            sb.append(GatewayUtils.indent(level - 1, "}\n"));

            return true;
        } else if (object instanceof Byte[]) {
            sb.append(GatewayUtils.indent(level, "{\n"));
            level += 1;

            sb.append(GatewayUtils.indent(level, "Byte[] size: "));
            sb.append(((Byte[]) object).length);
            sb.append("\n");

            sb.append(GatewayUtils.indent(level - 1, "}\n"));

            return true;
        } else if (object instanceof ByteString) {
            sb.append(GatewayUtils.indent(level, "{\n"));
            level += 1;

            sb.append(GatewayUtils.indent(level, "ByteString size: "));
            sb.append(((ByteString) object).size());
            sb.append("\n");

            sb.append(GatewayUtils.indent(level - 1, "}\n"));

            return true;
        }

        return false;
    }


    /**
     * A Map prints as "Name {" with one "key: value" line per key, and a Collection as "Name ["
     * with one line per element; Name is the runtime class's simple name. Each entry is tried as
     * binary or file, then as a nested container, and otherwise appended with toString, so a null
     * entry prints "null". For example, a HashMap of a→1 at level 0 gives "HashMap {", an indented
     * "a: 1", then "}".
     */
    private boolean appendContainer(StringBuilder sb, Object object, int level) {
        if (object instanceof Map) {
            final Map map = (Map) object;
            Set keys = map.keySet();

            // level++ gives the header the current level and then raises it for the entries, which
            // is why the closer uses level - 1.
            sb.append(GatewayUtils.indent(level++, object.getClass().getSimpleName()));
            sb.append(" {\n");
            for (Object key : keys) {
                sb.append(GatewayUtils.indent(level, key));
                sb.append(": ");
                Object value = map.get(key);

                if (!appendBinaryOrFile(sb, value, level)
                        && !appendContainer(sb, value, level)) {
                    sb.append(value);
                    sb.append("\n");
                }
            }

            sb.append(GatewayUtils.indent(level - 1, "}\n"));

            return true;
        } else if (object instanceof Collection) {
            sb.append(GatewayUtils.indent(level++, object.getClass().getSimpleName()));
            sb.append(" [\n");

            for (Object value : (Collection) object) {
                if (!appendBinaryOrFile(sb, value, level)
                        && !appendContainer(sb, value, level)) {
                    sb.append(GatewayUtils.indent(level, value));
                    sb.append("\n");
                }
            }

            sb.append(GatewayUtils.indent(level - 1, "]\n"));
            return true;
        }

        return false;
    }

    @Override
    public boolean format(final StringBuilder sb, Object object) {
        if (object == null) {
            return false;
        }

        if (appendBinaryOrFile(sb, object, 0)) {
            return true;
        }

        if (appendContainer(sb, object, 0)) {
            return true;
        }

        Class<? extends Object> clazz = object.getClass();
        if (GatewayUtils.isSimpleType(clazz) || GatewayUtils.isJsonType(clazz)) {
            sb.append(object);
            sb.append('\n');

            return true;
        }

        return false;
    }
}
