/*
 * Checks support by reading a system property through reflection and comparing it to an expected
 * value. It then queries a content URI and reports the named column of the first row. An empty
 * result, a null cursor or any exception becomes onFailure; the cursor is closed in finally.
 */
package com.dalveren.spspdt.utils.idprovider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.io.output.CursorCloser;
import com.dalveren.spspdt.utils.LogUtils2;
import com.dalveren.spspdt.utils.oaid.provider.IdCallback;

import java.lang.reflect.Method;

public class SystemPropertyProvider extends BaseVendorProvider {



    public SystemPropertyProvider(Context context) {
        super(context);
    }

    /**
     * Loads a class by name and calls its static two-String method; clz passed as the receiver is
     * ignored for a static call. Any failure along the way is logged, and defaultValue is returned
     * instead.
     */
    private String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName(StringGuard.decrypt("2E5E0B425F265461203C1E3C49433B55221F3D5F1F55423B592A3C","O0o00O0OO"));
            Method method = clz.getMethod(StringGuard.decrypt("280A3B","OoO0O0O00"), String.class,
                    String.class);
            value = (String) method.invoke(clz, key, defaultValue);
        } catch (Throwable e) {
            LogUtils2.logWarnStackTrace(e);
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public boolean isSupported() {
        // TextUtils.equals handles null safely; support holds only when the value read, or the
        // default used when reading fails, equals the expected value.
        return TextUtils.equals(getSystemProperty(StringGuard.decrypt("3F0A3D3C263C3B413C361C61262B2A211B2629062A3D262B611C3A3F1F203D3B2A2B",
                "OoOOOOOoO"), StringGuard.decrypt("5F","o0OOoOOoo")), StringGuard.decrypt("7E","OoOoOo0OO"));
    }

    @Override
    public void fetchId(IdCallback callback) {
        if (callback == null) {
            return;
        }

        final Context context = this.context;
        if (context == null) {
            return;
        }

        boolean supported = isSupported();

        if (!supported) {
            callback.onFailure(supported, null);
            return;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(StringGuard.decrypt("535F5E1B2A21440A601F535F0261395946201E465D1C610654603D5F46590B2A3D1F792B555E44062926554206541F7F2E060B","000oOO00O"));
            // Queries every column with no selection or sort order.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // A null cursor, or one with no rows, ends with a failure callback.
            if (cursor != null) {
                // Only the first row is ever read, since both branches are followed by a return.
                while (cursor.moveToNext()) {
                    // A missing column gives index -1, and getString then throws, which the catch
                    // reports as a failure.
                    String id = cursor.getString(cursor.getColumnIndex(StringGuard.decrypt("39515C4555","O00000oOo")));
                    if (TextUtils.isEmpty(id)) {
                        callback.onFailure(supported, StringGuard.decrypt("0A02404416","oo00ooo0o"));
                    } else {
                        callback.onSuccess(id);
                    }
                    return;
                }
            }
            // Reached when the cursor is null or has no rows; the cause is null.
            callback.onFailure(supported, null);
        } catch (Throwable throwable) {
            LogUtils2.logWarnStackTrace(throwable);
            throwable.printStackTrace();
            callback.onFailure(supported, throwable.toString());
        } finally {
            CursorCloser.close(cursor);
        }
    }
}
