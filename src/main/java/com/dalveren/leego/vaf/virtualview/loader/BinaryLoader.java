package com.dalveren.leego.vaf.virtualview.loader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a compiled template file: "ALIBABA", version (3 shorts), the offsets and lengths (ints) of the UI, string,
 * expression and extra areas, the page id and its dependencies (shorts). The string area is a count and (id, length,
 * UTF-8 bytes) entries; the UI area a count and (name, node code) entries, each as a short length and bytes.
 * Big-endian throughout.
 */
public class BinaryLoader {
    public static final String TAG = "ALIBABA";

    /** The components of the file by name (their node code) and the strings by id. */
    public static final class Result {
        public final Map<String, byte[]> components = new LinkedHashMap<>();
        public final Map<Integer, String> strings = new LinkedHashMap<>();
        public int majorVersion;
        public int pageId;
    }

    public Result load(byte[] buffer) {
        ByteBuffer in = ByteBuffer.wrap(buffer).order(ByteOrder.BIG_ENDIAN);
        byte[] tag = new byte[TAG.length()];
        in.get(tag);
        if (!TAG.equals(new String(tag, StandardCharsets.US_ASCII))) {
            throw new IllegalArgumentException("not a template file");
        }
        Result result = new Result();
        result.majorVersion = in.getShort();
        in.getShort();
        in.getShort();
        int uiStart = in.getInt();
        in.getInt();
        int stringStart = in.getInt();
        in.getInt();
        in.getInt();
        in.getInt();
        in.getInt();
        in.getInt();
        result.pageId = in.getShort();

        in.position(stringStart);
        int stringCount = in.getInt();
        for (int i = 0; i < stringCount; i++) {
            int id = in.getInt();
            result.strings.put(id, readString(in));
        }

        in.position(uiStart);
        int componentCount = in.getInt();
        for (int i = 0; i < componentCount; i++) {
            String name = readString(in);
            int length = in.getShort() & 0xffff;
            byte[] code = new byte[length];
            in.get(code);
            result.components.put(name, code);
        }
        return result;
    }

    private static String readString(ByteBuffer in) {
        int length = in.getShort() & 0xffff;
        byte[] bytes = new byte[length];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
