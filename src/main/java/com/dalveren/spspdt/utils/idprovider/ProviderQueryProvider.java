/*
 * Reads an identifier from a content provider instead of binding to a service. isSupported checks
 * that an authority resolves; fetchId queries a fixed URI and takes one named column from the
 * first row. Results go to IdCallback, and the cursor is closed on every path.
 */
package com.dalveren.spspdt.utils.idprovider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.io.output.CursorCloser;
import com.dalveren.spspdt.utils.LogUtils2;
import com.dalveren.spspdt.utils.oaid.provider.IdCallback;

public class ProviderQueryProvider extends BaseVendorProvider {

    /**
     * Returns null for a null or closed cursor or a missing column (index -1). The result of
     * moveToFirst is not checked, so on an empty cursor getString throws, and fetchId catches that
     * as a failure.
     */
    private String readStringColumn(Cursor cursor) {
        String result = null;
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(StringGuard.decrypt("46515C1A55","000o0oooo"));
            if (index >= 0) {
                result = cursor.getString(index);
            }
        }
        return result;
    }

    public ProviderQueryProvider(Context context) {
        super(context);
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
        final boolean supported = isSupported();

        if (!supported) {
            callback.onFailure(false,null);
            return;
        }

        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(StringGuard.decrypt("53005E44555E1B551F1F0C5F5D1E5D0A064A4541565C495D0A415F400A5E5954430B041F","0o0000oo0"));
            // No projection or selection is given, and one selection argument is passed alongside
            // them.
            cursor = context.getContentResolver().query(uri, null, null,  new String[]{StringGuard.decrypt("200E592B","Oo0O000O0")}, null);
            String id = readStringColumn(cursor);
            // A null or empty value is reported as a failure that carries a fixed cause string.
            if (TextUtils.isEmpty(id)) {
                callback.onFailure(supported, StringGuard.decrypt("5502403B36","0o0OOOOO0"));
            } else {
                callback.onSuccess(id);
            }
        } catch (Throwable throwable) {
            LogUtils2.logWarnStackTrace(throwable);
            callback.onFailure(supported, throwable.toString());
        } finally {
           // Also runs when the query returned null or threw before a cursor existed.
           CursorCloser.close(cursor);
        }
    }

    @Override
    public boolean isSupported() {
        try {
            // A null context throws here; the throw is caught and the result is false.
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // resolveContentProvider returns null when no provider has this authority.
                ProviderInfo pi = pm.resolveContentProvider(
                        StringGuard.decrypt("2C005D415D0A26154561095C165D0A6100402A01590B430B24","Oo0o0oOo0"),
                        0);
                return pi != null;
            }
        } catch (Throwable e) {
            LogUtils2.logWarnStackTrace(e);
            e.printStackTrace();
        }
        return false;
    }
}
