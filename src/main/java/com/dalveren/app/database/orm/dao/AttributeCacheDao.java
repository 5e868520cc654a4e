/*
 * Looks up DBAttributeCache entries by signature or by request key and upserts single entries.
 * Errors are printed with printStackTrace rather than Logger2, and lookups then return null.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBAttributeCache;
import com.dalveren.app.util.ListUtils;

import java.sql.SQLException;
import java.util.List;

public class AttributeCacheDao extends BaseDao<DBAttributeCache, Integer> {
    public AttributeCacheDao(com.ixtefen.android.appkit.database.DatabaseHelper orm) {
        super(orm, DBAttributeCache.class);
    }

    public DBAttributeCache findBySignature(byte[] signature) {
        try {
            // The raw bytes are converted with DBAttributeCache.toSignature so they can match the
            // stored signature column; when several rows match, the first one returned wins.
            List<DBAttributeCache> list = getDao().queryForEq("signature", DBAttributeCache.toSignature(signature));
            if (!ListUtils.isNullOrEmpty(list)) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DBAttributeCache findByRequestKey(String requestKey) {
        try {
            // Applies the same first-match-or-null rule as findBySignature, here to the
            // request_key column.
            List<DBAttributeCache> list = getDao().queryForEq("request_key", requestKey);
            if (!ListUtils.isNullOrEmpty(list)) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void save(DBAttributeCache cache) {
        try {
            getDao().createOrUpdate(cache);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
