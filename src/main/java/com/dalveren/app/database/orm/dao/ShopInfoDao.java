/*
 * Reads and upserts single DBShopInfo rows keyed by Integer shop id, logging SQLException through
 * Logger2 instead of throwing it.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBShopInfo;

import java.sql.SQLException;

public class ShopInfoDao extends BaseDao<DBShopInfo, Integer> {
    public ShopInfoDao(com.ixtefen.android.appkit.database.DatabaseHelper orm) {
        super(orm, DBShopInfo.class);
    }

    public DBShopInfo findById(int shopId) {

        try {
            // null means either that no shop has this id or that the query failed.
            return getDao().queryForId(shopId);
        } catch (SQLException e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
        return null;
    }

    public void save(final DBShopInfo shopInfo) {
        try {
            // createOrUpdate inserts a new shop row or replaces the stored one with the same id.
            getDao().createOrUpdate(shopInfo);
        } catch (SQLException e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }
}
