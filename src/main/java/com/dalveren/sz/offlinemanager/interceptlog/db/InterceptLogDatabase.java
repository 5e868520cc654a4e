/*
 * Wraps a LiteOrm database file for the intercept log. The ORM handle is static, so every wrapper
 * from open shares one connection. The first open with a non-null context creates it, and close
 * tears it down for all wrappers. While it is absent, query returns an empty list and insert and
 * count return -1.
 */
package com.dalveren.sz.offlinemanager.interceptlog.db;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.ArrayList;
import java.util.Collection;

public class InterceptLogDatabase {

    private static LiteOrm liteOrm;

    private InterceptLogDatabase(Context context, SQLiteHelper.OnUpdateListener  transactor, boolean useWal) {
        if (context == null) {
            // A null context skips setup and leaves any existing shared handle in place.
            return;
        }

        if (liteOrm == null) {
            DataBaseConfig config = new DataBaseConfig(context.getApplicationContext(), "sz_web_offline_intercept_log.db");
            config.dbVersion = 1;
            config.onUpdateListener = transactor;
            // open always passes false, so the single-instance LiteOrm variant is used.
            liteOrm = useWal ? LiteOrm.newCascadeInstance(config) : LiteOrm.newSingleInstance(config);
            liteOrm.setDebugged(false);
        }
    }

    public static InterceptLogDatabase open(Context context) {
        return new InterceptLogDatabase(context, null, false);
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        if (liteOrm != null) {
            return liteOrm.query(builder);
        }
        return new ArrayList<>();
    }

    public <T> long insert(T value) {
        if (liteOrm != null) {
            return liteOrm.insert(value, ConflictAlgorithm.Abort);
        }
        return -1L;
    }

    public <T> int count(Class<T> tClass) {
        if (liteOrm != null) {
            // The long count is narrowed to int.
            return (int) liteOrm.queryCount(tClass);
        }
        return -1;
    }

    public synchronized void close() {
        if (liteOrm != null) {
            liteOrm.close();
            // Clearing the field lets a later open build a fresh handle.
            liteOrm = null;
        }
    }


    public <T> int delete(Collection<T> list) {
        return liteOrm.delete(list);
    }
}
