/*
 * Gives static typed accessors that reach the preference provider through the ContentResolver
 * instead of holding the data themselves. Each method builds a URI from
 * ProviderUris.buildUriPrefix, a decrypted type segment and the key. It then calls getType for
 * reads, insert for writes, delete for removal and query for the whole map. init must run first,
 * or checkInitialized throws IllegalStateException from every accessor. Values travel as text:
 * reads parse the reply and fall back to the default when it is null or equals a decrypted
 * sentinel, and string sets travel as their toString form with items escaped by setSeparator.
 */
package com.dalveren.sdk.spspdt.utils.preferences;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dalveren.sdk.spspdt.StringGuard;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SpProviderStore {

    /**
     * Written into set items in place of a decrypted substring by putStringSet, then replaced
     * again by getStringSet and getAll when reading.
     */
    public static final String setSeparator = StringGuard.decrypt("106F2C00227D2E106F","O0oOo0oO0");
    /**
     * Set by init, which the provider's onCreate calls. It is null before that.
     */
    public static Context appContext;

    // Initialize the store with the application context
    public static void init(Context context) {
        // A null context is ignored and keeps any earlier value, so a store never given a context
        // still fails checkInitialized.
        if (context == null) {
            return;
        }

        // Use application context to prevent memory leaks
        appContext = context.getApplicationContext() != null ?
                context.getApplicationContext() : context;
    }

    // Ensure the store has been initialized
    public static void checkInitialized() {
        if (appContext == null) {
            // Runs before any URI is built, so a call made before init fails here instead of on a
            // null appContext.
            throw new IllegalStateException(StringGuard.decrypt("5300011B5517441058511C4F015F1B10525555014F065E064459515C0A0B","0ooo0o000"));
        }
    }

    // Get a boolean value from the store
    public static boolean getBoolean(String key, boolean defaultValue) {
        checkInitialized();
        String uriString = ProviderUris.buildUriPrefix(appContext) + StringGuard.decrypt("1F","00O00Oo0O") + StringGuard.decrypt("5200005C2A515E","0oo0O00OO") + StringGuard.decrypt("1F","0oo0O0OO0") + key;
        Uri uri = Uri.parse(uriString);
        ContentResolver contentResolver = appContext.getContentResolver();
        // The provider answers getType with the stored value as text. Boolean.parseBoolean is true
        // only for "true" ignoring case, so "TRUE" reads as true and "1" reads as false.
        String result = contentResolver.getType(uri);
        return result != null && !result.equals(StringGuard.decrypt("011A2303","ooOoo0Oo0")) ? Boolean.parseBoolean(result) : defaultValue;
    }

    public static boolean getBooleanOrFalse(String key) {
        // Same lookup as getBoolean, with a fixed default of false.
        checkInitialized();
        String uriString = ProviderUris.buildUriPrefix(appContext) + StringGuard.decrypt("40","oO0Oo00Oo") + StringGuard.decrypt("2C5F211B2E2621","O0OoOOOo0") + StringGuard.decrypt("1F","0ooOo0oOO") + key;
        Uri uri = Uri.parse(uriString);
        ContentResolver contentResolver = appContext.getContentResolver();
        String result = contentResolver.getType(uri);
        return result != null && !result.equals(StringGuard.decrypt("5E3A5C23","0O0O00OO0")) ? Boolean.parseBoolean(result) : false;
    }

    // Put a boolean value to the store
    public static synchronized void putBoolean(String key, Boolean value) {
        // synchronized locks the class object, so it orders puts only within this process. A null
        // Boolean is dropped by the provider's insert without touching the stored entry.
        checkInitialized();
        String uriString = ProviderUris.buildUriPrefix(appContext) + StringGuard.decrypt("40","o0Oo0O000") + StringGuard.decrypt("5220205C550E01","0OO00ooO0") + StringGuard.decrypt("60","Oo0o0OoOO") + key;
        Uri fullUri = Uri.parse(uriString);

        ContentResolver contentResolver = appContext.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringGuard.decrypt("460E033A0A","0ooOooo0o"), value);
        contentResolver.insert(fullUri, contentValues);
    }

    public static float getFloat(String key, float defaultValue) {
        checkInitialized();
        String uriString = ProviderUris.buildUriPrefix(appContext) + StringGuard.decrypt("40","oOOO00oOO") + StringGuard.decrypt("56235F2E44","0O0O0000O") + StringGuard.decrypt("40","ooOOOOooo") + key;
        Uri uri = Uri.parse(uriString);
        ContentResolver contentResolver = appContext.getContentResolver();
        String result = contentResolver.getType(uri);
        // Text that is not a number, for example an empty reply, makes Float.parseFloat throw
        // NumberFormatException to the caller.
        return result != null && !result.equals(StringGuard.decrypt("5E1A2303","0oOoO0o0O")) ? Float.parseFloat(result) : defaultValue;
    }

    // Put a float value to the store
    public static synchronized void putFloat(String key, Float value) {
        // Sends the Float under the decrypted value name; the provider stores it through
        // SharedPrefsHelper.putValue.
        checkInitialized();
        String uriString = ProviderUris.buildUriPrefix(appContext) + StringGuard.decrypt("1F","000oOo00o") + StringGuard.decrypt("0D5F5F5C0A515E","o000o000o") + StringGuard.decrypt("40","oOOo00ooo") + key;
        Uri fullUri = Uri.parse(uriString);

        ContentResolver contentResolver = appContext.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringGuard.decrypt("460E031A2A","0oooOOOoO"), value);
        contentResolver.insert(fullUri, contentValues);
    }

    // Get an integer value from the store
    public static int getInt(String key, int defaultValue) {
        checkInitialized();
        String uriString = ProviderUris.buildUriPrefix(appContext) + StringGuard.decrypt("1F","0000oOoo0") + StringGuard.decrypt("592144","0O00oOO0O") + StringGuard.decrypt("60","Oo0Oo0OOO") + key;
        Uri uri = Uri.parse(uriString);

        ContentResolver contentResolver = appContext.getContentResolver();
        String result = contentResolver.getType(uri);
        // Integer.parseInt accepts only an optional sign and digits, so "42" gives 42 while "4.2"
        // throws.
        return result != null && !result.equals(StringGuard.decrypt("213A035C","OOo0Ooo0O")) ? Integer.parseInt(result) : defaultValue;
    }

    // Put an integer value to the store
    public static synchronized void putInt(String key, Integer value) {
        // Same write path as putFloat, with an Integer value.
        checkInitialized();
        String uriString = ProviderUris.buildUriPrefix(appContext) + StringGuard.decrypt("1F","00oooO0oO") + StringGuard.decrypt("595E44","000OOo00o") + StringGuard.decrypt("40","o0o00O0Oo") + key;
        Uri fullUri = Uri.parse(uriString);

        ContentResolver contentResolver = appContext.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringGuard.decrypt("1951231A55","o0Oo0oo0O"), value);
        contentResolver.insert(fullUri, contentValues);
    }

    // Get a long value from the store
    public static long getLong(String key, long defaultValue) {
        checkInitialized();
        String uriString = ProviderUris.buildUriPrefix(appContext) + StringGuard.decrypt("60","OoooOOO0o") + StringGuard.decrypt("235F0157","O0o00Oooo") + StringGuard.decrypt("60","OOoOoooo0") + key;
        Uri uri = Uri.parse(uriString);

        ContentResolver contentResolver = appContext.getContentResolver();
        String result = contentResolver.getType(uri);
        // Long.parseLong keeps values beyond int range, so "3000000000" reads back exactly.
        return result != null && !result.equals(StringGuard.decrypt("01452303","o0Oo0o00o")) ? Long.parseLong(result) : defaultValue;
    }

    // Put a long value to the store
    public static synchronized void putLong(String key, Long value) {
        // Same write path as the other puts, with a Long value.
        checkInitialized();
        String uriString = ProviderUris.buildUriPrefix(appContext) + StringGuard.decrypt("60","OOoooOOoO") + StringGuard.decrypt("23005E08","Oo0o0OOOO") + StringGuard.decrypt("40","o0oO00o0o") + key;
        Uri fullUri = Uri.parse(uriString);

        ContentResolver contentResolver = appContext.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringGuard.decrypt("390E03452A","Ooo0O00O0"), value);
        contentResolver.insert(fullUri, contentValues);
    }

    // Get a String value from the store
    public static String getString(String key, String defaultValue) {
        checkInitialized();

        // Create a URI to query for the String value
        String uriString = ProviderUris.buildUriPrefix(appContext) + StringGuard.decrypt("1F","000ooOoo0") + StringGuard.decrypt("1C1B1D060128","oooooO0OO") + StringGuard.decrypt("40","o0OoOoOoO") + key;
        Uri uri = Uri.parse(uriString);

        ContentResolver contentResolver = appContext.getContentResolver();
        String result = contentResolver.getType(uri);

        // Fall back to the default value when nothing usable is returned
        return (result != null && !result.equals(StringGuard.decrypt("211A5C23","Oo0O0o00O"))) ? result : defaultValue;
    }

    // Put a String value to the store
    public static synchronized void putString(String key, String value) {
        checkInitialized();


        // The string goes through insert unchanged. A null string is ignored by the provider.
        String uriString = ProviderUris.buildUriPrefix(appContext) + StringGuard.decrypt("40","o00OOOo00") + StringGuard.decrypt("431B3D260108","0oOOoo0O0") + StringGuard.decrypt("40","oOo00oo00") + key;
        Uri fullUri = Uri.parse(uriString);

        ContentResolver contentResolver = appContext.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringGuard.decrypt("460E5C1A2A","0o0oO0ooo"), value);
        contentResolver.insert(fullUri, contentValues);
    }

    // Get a String set from the store
    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        checkInitialized();

        String uriString = ProviderUris.buildUriPrefix(appContext) + StringGuard.decrypt("40","o0OO0OOOO") + StringGuard.decrypt("1C3B1D595E57301C551B","oOo000oo0") + StringGuard.decrypt("40","oo000o0Oo") + key;
        Uri uri = Uri.parse(uriString);

        ContentResolver contentResolver = appContext.getContentResolver();
        // The reply must match a decrypted regular expression, otherwise the default is returned.
        String serializedSet  = contentResolver.getType(uri);

        // Fall back to the default value when nothing usable is returned
        if (serializedSet  == null || serializedSet .equals(StringGuard.decrypt("013A035C","oOo0oo00O"))) {
            return defaultValue;
        }

        if(serializedSet.matches(StringGuard.decrypt("6C34411A336D","0oo0o00o0"))){
            // Strips the first and last character, so "[a, b]" leaves "a, b", which is then split
            // on a decrypted delimiter. The empty check matters: "[]" would otherwise split into
            // one empty string and give a set holding "".
            String innerText = serializedSet.substring(1, serializedSet.length()-1);
            String[] deserializedStrings = innerText.isEmpty() ? new String[0] : innerText.split(StringGuard.decrypt("1C6F","0O0O0o000"));
            Set<String> deserializedSet = new HashSet<>();
            for (String string : deserializedStrings) {
                // The result is a fresh HashSet, so the iteration order is not the order the items
                // were stored in.
                deserializedSet.add(string.replace(setSeparator, StringGuard.decrypt("1C4F","0oOo0OooO")));
            }

            // Return the deserialized set
            return deserializedSet;
        }
        // Text that fails the pattern falls back to the default rather than being read as a set.
        return defaultValue;

    }

    // Put a String set to the store
    public static synchronized void putStringSet(String key, Set<String> stringSet) {
        checkInitialized();

        String uriString = ProviderUris.buildUriPrefix(appContext) + StringGuard.decrypt("1F","00oO0ooO0") + StringGuard.decrypt("431B3D595E576F1C2A44","0oO0000oO") + StringGuard.decrypt("40","o000oo0Oo") + key;
        Uri fullUri = Uri.parse(uriString);

        ContentResolver contentResolver = appContext.getContentResolver();
        ContentValues contentValues = new ContentValues();

        // Escape each item with the separator placeholder, then serialize the set as a string
        Set<String> updatedSet = new HashSet<>();
        // A null set throws NullPointerException here, before any URI call.
        for (String item : stringSet) {
            updatedSet.add(item.replace(StringGuard.decrypt("63","OooO00ooo"), setSeparator));
        }
        // Sent as the set's toString text, so {"a","b"} travels as "[a, b]" in HashSet order.
        contentValues.put(StringGuard.decrypt("19515C4555","o0000oOoo"), updatedSet.toString());
        contentResolver.insert(fullUri, contentValues);
    }

    // Remove a single value from the store
    public static void remove(String key) {
        checkInitialized();

        // Index 2 of this path is the key. The provider checks contains before removing, and the
        // delete count returned is always 0.
        String uriString = ProviderUris.buildUriPrefix(appContext) + StringGuard.decrypt("40","o00oooo0O") + StringGuard.decrypt("035F0128","o0oOOOOoo") + StringGuard.decrypt("60","OOooOOOOo") + key;
        Uri uri = Uri.parse(uriString);

        ContentResolver contentResolver = appContext.getContentResolver();
        contentResolver.delete(uri, null, null);
    }

    // Clear all values in the store
    public static void clear() {
        checkInitialized();

        // The URI carries no key segment, so it works only if the provider treats this segment as
        // the clear-all case before reading index 2.
        String uriString = ProviderUris.buildUriPrefix(appContext) + StringGuard.decrypt("1F","0000o0O00") + StringGuard.decrypt("53230A5121","0Oo0O0Ooo");
        Uri uri = Uri.parse(uriString);

        ContentResolver contentResolver = appContext.getContentResolver();
        contentResolver.delete(uri, null, null);
    }

    // Get all values from the store
    public static Map<String, ?> getAll() {
        checkInitialized();

        String uriString = ProviderUris.buildUriPrefix(appContext) + StringGuard.decrypt("1F","00oooOOoO") + StringGuard.decrypt("572A3B102E0303","0OOOOoo00");
        Uri uri = Uri.parse(uriString);

        ContentResolver contentResolver = appContext.getContentResolver();
        // The cursor holds one row per stored key, with key, type-label and value columns.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);

        Map<String, Object> map = new HashMap<>();
        try {
        // A null or empty cursor gives an empty map, not null.
        if (cursor != null && cursor.moveToFirst()) {
            int keyIndex = cursor.getColumnIndex(StringGuard.decrypt("2C1A42432042105E2E220A","Oo00O0O0O"));
            int typeIndex = cursor.getColumnIndex(StringGuard.decrypt("2C3A3D1C201D3044493F2A","OOOoOoo00"));
            int valueIndex = cursor.getColumnIndex(StringGuard.decrypt("2C453D1C5F3D10192E23452A","O0Oo0OOoO"));

            do {
                String key = cursor.getString(keyIndex);
                String type = cursor.getString(typeIndex);
                Object value = null;

                // Deserialize according to the type
                if (type.equalsIgnoreCase(StringGuard.decrypt("431B1D062128", "0oooOOooO"))) {
                    String stringValue = cursor.getString(valueIndex);
                    value = stringValue;
                    // A string that both contains setSeparator and matches a decrypted pattern is
                    // rebuilt into a HashSet. Any other string stays a plain String.
                    if (stringValue.contains(setSeparator) && stringValue.matches(StringGuard.decrypt("333441451332","ooooOo0OO"))) {
                        String[] deserializedStrings = stringValue.substring(1, stringValue.length() - 1).split(StringGuard.decrypt("1C4F","0o0O0o0O0"));
                        Set<String> deserializedSet = new HashSet<>();
                        for (String string : deserializedStrings) {
                            deserializedSet.add(string.replace(setSeparator, StringGuard.decrypt("634F","OoO0OO00o")));
                        }
                        value = deserializedSet;
                    }

                } else if (type.equalsIgnoreCase(StringGuard.decrypt("522020232A5101","0OOOO0ooo"))) {
                    value = cursor.getString(valueIndex);
                } else if (type.equalsIgnoreCase(StringGuard.decrypt("065E44","o000o00O0"))) {
                    value = cursor.getInt(valueIndex);
                } else if (type.equalsIgnoreCase(StringGuard.decrypt("03000157","ooo00O0oO"))) {
                    value = cursor.getLong(valueIndex);
                } else if (type.equalsIgnoreCase(StringGuard.decrypt("56035F2E1B","0o0Ooo00O"))) {
                    value = cursor.getFloat(valueIndex);
                } else if (type.equalsIgnoreCase(StringGuard.decrypt("1C4442265E2830432A1B","o00O0Oo0O"))) {
                    value = cursor.getString(valueIndex);
                }

                // A label matching none of the branches leaves value null, which HashMap stores as
                // a null mapping for that key.
                map.put(key, value);
            } while (cursor.moveToNext());
        }
        } finally {
            // The cursor is closed even when a row conversion throws, and that exception still
            // reaches the caller.
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }
}
