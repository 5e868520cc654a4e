/*
 * Reads identifier records from a content provider. isSupported first gets a Context from a static
 * method invoked by reflection, queries the provider with ARG_NAME and sets available when the
 * value column matches a decoded string; initialize only signals the callback. Each id getter
 * returns null until available is true, and otherwise calls queryColumn, which queries the same
 * URI with the key as the only selection argument and lets parseCursor turn the first row into an
 * IdRecord of value, flag and time.
 */
package cn.zenbedex.android.device.id.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;

import cn.zenbedex.android.device.id.provider.IdConfig;
import cn.zenbedex.android.device.id.IdProviderBase;

public class ContentIdProvider extends IdProviderBase {

    private static final String KEY_ID = decode("", 45);

    private static final String KEY_VAID = decode("", 72);

    private static final String KEY_OAID = decode("", 56);

    private static final String URI_STRING = decode("", 18);

    private static final String COLUMN_VALUE = decode("", 104);

    private static final String COLUMN_FLAG = decode("", 56);

    private static final String COLUMN_TIME = decode("", 125);

    private static final String ARG_NAME = decode("", 6);

    /**
     * Written only by isSupported, so the getters return null unless isSupported has been called
     * and succeeded.
     */
    private boolean available;

    private boolean checkAvailability(Context context) {
        boolean result = false;

        Uri uri = Uri.parse(URI_STRING);
        Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{ARG_NAME}, null);
        // A null cursor, or one with no first row, leaves result false.
        if (cursor != null && cursor.moveToFirst()) {
            try {
                String value = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE));
                if (decode("", 24).equals(value)) {
                    result = true;
                }
            } finally {
                cursor.close();
            }
        }

        return result;
    }

    private String queryColumn(String column) {
        Uri uri = Uri.parse(URI_STRING);
        // Uses the inherited context field, not the one isSupported resolves by reflection; the
        // key is passed as a selection argument with a null selection.
        IdRecord record = parseCursor(context.getContentResolver().query(uri, null, null, new String[]{column}, null));

        if (record == null) {
            return null;
        } else {
            return record.value;
        }
    }


    public ContentIdProvider(Context context, IdConfig config) {
        super(context, config);
    }

    /**
     * Decodes an obfuscated hex string; returns an empty string on failure.
     */
    public static String decode(String str, int seed) {
        String ret = "";
        byte[] byteArray;
        try {
            int tempLen = str.length() / 2;
            char[] tempChars = str.toCharArray();

            byteArray = new byte[tempLen];

            for (int i = 0; i < tempLen; i++) {
                byteArray[i] = (byte) ((ret.indexOf(tempChars[2 * i]) << 4) | ret.indexOf(tempChars[2 * i + 1]));
            }

            // For seed 45 the mask is 45 ^ 11 = 38; the first byte is XORed with 52 alone, and
            // each later one with the previous encoded byte and the mask.
            int j = seed ^ 11;
            int k = 0;
            byteArray[k] ^= 52;
            byte temp = byteArray[k];

            for (k = 1; k < tempLen; k++) {
                byte tmp2 = byteArray[k];
                byteArray[k] ^= temp;
                byteArray[k] ^= j;
                temp = tmp2;
            }
            ret = new String(byteArray, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public boolean isSupported() {
        Context tempContext = null;
        // Resolves a Context through a static method looked up by reflection.
        try {
            // Any reflection failure is swallowed below, which leaves tempContext null, so
            // isSupported returns false.
            Method 方法 = Class.forName(decode("", 116)).getMethod(decode("", 100));
            方法.setAccessible(true);
            tempContext = (Context) 方法.invoke(null);
        } catch (Exception e) {

        }
        if (tempContext == null) {
            return false;
        }

        available = checkAvailability(tempContext);
        return available;
    }

    @Override
    public void initialize() {
        callback.onReady(this);
    }

    @Override
    public String getOaid() {
        if (!available) {
            return null;
        }
        return queryColumn(KEY_OAID);
    }

    @Override
    public String getId() {
        if (!available) {
            return null;
        }
        return queryColumn(KEY_ID);
    }

    @Override
    public String getVaid() {
        if (!available) {
            return null;
        }
        return queryColumn(KEY_VAID);
    }

    private IdRecord parseCursor(Cursor cursor) {
        // The record is allocated before the null and closed checks, and those checks return null
        // without touching the cursor.
        IdRecord record = new IdRecord(this);
        if (cursor == null) {
            return null;
        }

        if (cursor.isClosed()) {
            return null;
        }

        try {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(COLUMN_VALUE);
            // A missing column is only logged; the read that follows still runs, and any exception
            // it raises is handled by the catch below.
            if (index < 0) {
                log(COLUMN_VALUE + decode("", 85));
            }

            record.value = cursor.getString(index);

            index = cursor.getColumnIndex(COLUMN_FLAG);
            if (index < 0) {
                log(COLUMN_FLAG + decode("", 79));
            }

            record.flag = cursor.getInt(index);

            index = cursor.getColumnIndex(COLUMN_TIME);
            if (index < 0) {
                log(COLUMN_TIME + decode("", 15));
            }

            record.time = cursor.getLong(index);

        } catch (Exception e) {
            log(decode("", 7) + e.toString());

        } finally {
            // Every non-null, open cursor is closed here, whether or not parsing succeeded.
            cursor.close();
        }

        return record;
    }
}
