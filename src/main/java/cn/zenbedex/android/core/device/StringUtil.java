package cn.zenbedex.android.core.device;

import java.util.ArrayList;
import java.util.List;

public final class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** The pieces of the text between the dividers (the divider is plain text, not a pattern). */
    public static List<String> split(String text, String divider) {
        List<String> parts = new ArrayList<>();
        if (text == null) {
            return parts;
        }
        if (isEmpty(divider)) {
            parts.add(text);
            return parts;
        }
        int start = 0;
        int index;
        while ((index = text.indexOf(divider, start)) >= 0) {
            parts.add(text.substring(start, index));
            start = index + divider.length();
        }
        parts.add(text.substring(start));
        return parts;
    }

    private StringUtil() {
    }
}
