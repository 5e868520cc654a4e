/*
 * Serializes arbitrary values to JSON through reflection. convertValue chooses the conversion by
 * type. JSON values pass through unchanged. Collections and arrays become JSONArray and maps
 * become JSONObject. Boxed primitives and strings stay as they are. Other objects are either
 * serialized field by field or turned into their toString text. The converters call back into
 * convertValue for every element, so nested values convert depth-first. The two public entry
 * points differ only in the string they return when the result is null or conversion throws.
 */
package com.dalveren.spspdt.utils;

import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.annotation.SPSerializedName;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Returns null for a non-array. Each element, including a primitive one boxed by Array.get,
     * goes through convertValue.
     */
    private static JSONArray arrayToJsonArray(Object obj) {
        if (obj != null && obj.getClass().isArray()) {
            int length = Array.getLength(obj);
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < length; i++) {
                jSONArray.put(convertValue(Array.get(obj, i)));
            }
            return jSONArray;
        }
        return null;
    }

    private static JSONArray collectionToJsonArray(Collection collection) {
        if (collection == null) {
            return null;
        }
        JSONArray jSONArray = new JSONArray();
        for (Object item : collection) {
            jSONArray.put(convertValue(item));
        }
        return jSONArray;
    }

    private static Object convertValue(Object obj) {
        if (obj == null) {
            return null;
        }
        // Existing JSON values are returned as they are, without being copied.
        if (!(obj instanceof JSONArray) && !(obj instanceof JSONObject)) {
            try {
                if (obj instanceof Collection) {
                    return collectionToJsonArray((Collection) obj);
                }
                if (obj.getClass().isArray()) {
                    return arrayToJsonArray(obj);
                }
                if (obj instanceof Map) {
                    return mapToJson((Map) obj);
                }
                // Objects from packages starting with either decrypted prefix are written as
                // toString. Objects from any other package are expanded through objectToJson. Any
                // exception during conversion turns the value into null.
                if (!(obj instanceof Boolean) && !(obj instanceof Byte) && !(obj instanceof Character) && !(obj instanceof Double) && !(obj instanceof Float) && !(obj instanceof Integer) && !(obj instanceof Long) && !(obj instanceof Short) && !(obj instanceof String)) {
                    String name = obj.getClass().getPackage().getName();
                    if (!name.startsWith(StringGuard.decrypt("0551395141", "o0O0o0OoO")) && !name.startsWith(StringGuard.decrypt("2E01543D5F262B1E", "Oo0O0OO0O"))) {
                        return objectToJson(obj);
                    }
                    obj = obj.toString();
                }
                return obj;
            } catch (Throwable unused) {
                return null;
            }
        }
        return obj;
    }

    private static JSONObject mapToJson(Map map) {
        if (map == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // A non-String key throws ClassCastException, which the JSONException catch does not
            // handle. convertValue's catch then turns the whole map into null.
            String key = (String) entry.getKey();
            if (key != null) {
                try {
                    jSONObject.put(key, convertValue(entry.getValue()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jSONObject;
    }

    /**
     * Only fields declared on the class itself are read, including static ones other than those
     * typed as the class itself or an array of it; inherited fields are not. A class with no
     * declared fields yields null.
     */
    private static JSONObject objectToJson(Object obj) {
        Field[] declaredFields = obj.getClass().getDeclaredFields();
        if (declaredFields == null || declaredFields.length <= 0) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        for (Field field : declaredFields) {
            try {
                // A static field typed as the owner class or an array of it is skipped, so a
                // static field holding an instance of the class does not recurse into itself.
                // Non-static fields of the same type are still followed.
                if (Modifier.isStatic(field.getModifiers()) && isSelfType(field.getType(), obj.getClass())) {
                    continue;
                }
                field.setAccessible(true);
                SPSerializedName sPSerializedName = field.getAnnotation(SPSerializedName.class);
                // A non-empty SPSerializedName value becomes the JSON key. An empty or absent
                // value falls back to the field name.
                String value = sPSerializedName != null ? sPSerializedName.value() : null;
                if (TextUtils.isEmpty(value)) {
                    value = field.getName();
                }
                jSONObject.put(value, convertValue(field.get(obj)));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return jSONObject;
    }

    private static boolean isSelfType(Class<?> type, Class<?> owner) {
        // Array types are unwrapped to their base component, so Foo[][] is checked as Foo.
        // isAssignableFrom also matches subclasses of the owner.
        while (type.isArray()) {
            type = type.getComponentType();
        }
        return owner.isAssignableFrom(type);
    }

    public static String toJsonString(Object obj) {
        try {
            Object convertValue = convertValue(obj);
            if (convertValue != null) {
                return convertValue.toString();
            }
            // The fallback is a fixed decrypted string, used both for a null result and when
            // conversion throws.
            return StringGuard.decrypt("144D", "o0o0oOooo");
        } catch (Throwable th) {
            th.printStackTrace();
            return StringGuard.decrypt("144D", "o0o0oOooo");
        }
    }

    public static String toJsonStringOrEmpty(Object obj) {
        try {
            // Same conversion as toJsonString, but with an empty string as the fallback.
            Object convertValue = convertValue(obj);
            if (convertValue != null) {
                return convertValue.toString();
            }
            return "";
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }
}
