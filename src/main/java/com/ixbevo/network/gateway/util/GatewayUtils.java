/*
 * Stateless helpers: a JSON pretty-printer made of formatJson and the indent it calls, class tests
 * for simple and org.json types, an image-URL suffix test built on StringUtils2.isEmpty, and a
 * null check that throws with a caller-given message.
 */
package com.ixbevo.network.gateway.util;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GatewayUtils {
    /**
     * Compared as plain suffixes against the lowercased URL, so "photo.PNG" matches "png".
     */
    private static final List<String> IMAGE_EXTENSIONS =
            Arrays.asList("gif", "jpeg", "png", "jpg");

    /**
     * Appends an indented copy of s to json, tracking nesting depth in level. Example: {"a":1}
     * gives three lines, "{", "  \"a\":1" and "}". The '{' adds a newline and sets level to 1, and
     * the next character gets indent(1,""). The '}' adds a newline, drops level to 0 and appends
     * indent(0,'}').
     */
    public static void formatJson(StringBuilder json, String s) {
        int level = 0;
        for (int index = 0; index < s.length(); index++) //遍历JSON字符串
        {
            char c = s.charAt(index); //获取当前字符
            // Indentation is added just before the first character after a newline. The level > 0
            // test also stops charAt from running on an empty builder.
            if (level > 0 && '\n' == json.charAt(json.length() - 1)) {
                json.append(GatewayUtils.indent(level,""));
            }
            switch (c) {
                case '{':
                case '[':
                    json.append(c);

                    json.append("\n");
                    level++;
                    break;
                case ',':
                    json.append(c);
                    json.append("\n");
                    break;
                case '}':
                case ']':
                    json.append("\n");
                    level--;
                    json.append(GatewayUtils.indent(level,c));
                    break;
                default:
                    json.append(c);
                    break;
            }
        }
    }

    /**
     * Two spaces per level, then String.valueOf(v). For example, indent(2, 'x') gives "    x", and
     * a count of zero or less gives no spaces.
     */
    public static String indent(int number,Object v) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < number; i++) {
            result.append("  ");
        }
        result.append(v);
        return result.toString();
    }

    /**
     * Uses identity comparison, so only String, the eight primitive types and their wrappers give
     * true.
     */
    public static boolean isSimpleType(Class<?> objClass) {
        boolean result = false;
        if ((objClass == String.class)
            || (objClass == boolean.class)
            || (objClass == Boolean.class)
            || (objClass == byte.class)
            || (objClass == Byte.class)
            || (objClass == char.class)
            || (objClass == Character.class)
            || (objClass == double.class)
            || (objClass == Double.class)
            || (objClass == float.class)
            || (objClass == Float.class)
            || (objClass == int.class)
            || (objClass == Integer.class)
            || (objClass == long.class)
            || (objClass == Long.class)
            || (objClass == short.class)
            || (objClass == Short.class)) {
            result = true;
        }

        return result;
    }

    /**
     * Null or empty gives false. Only the very end is tested, so "a.PNG" is true but "a.png?w=10"
     * is false.
     */
    public static boolean isImageUrl(String url) {
        if (StringUtils2.isEmpty(url)) {
            return false;
        }

        url = url.toLowerCase();

        for (String suffix : IMAGE_EXTENSIONS) {
            if (url.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Subclasses of JSONObject or JSONArray also count, and a null objClass throws
     * NullPointerException.
     */
    public static boolean isJsonType(Class<?> objClass) {
        boolean result = false;
        if (JSONObject.class.isAssignableFrom(objClass) ||
            JSONArray.class.isAssignableFrom(objClass)) {
            result = true;
        }
        return result;
    }

    /**
     * Checks that the specified object reference is not {@code null}.
     * @param <T> the type of the reference
     * @param obj the object reference to check for nullity
     * @param message the message of the exception thrown when {@code obj} is {@code null}
     * @return {@code obj} if not {@code null}
     * @throws NullPointerException if {@code obj} is {@code null}
     */
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null)
            throw new NullPointerException(message);
        return obj;
    }
}
