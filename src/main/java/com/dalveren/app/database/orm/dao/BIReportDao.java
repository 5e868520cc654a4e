/*
 * Gives DBBIReport rows, keyed by String, only the operations inherited from BaseDao; it adds no
 * queries of its own.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBBIReport;

public class BIReportDao extends BaseDao<DBBIReport, String> {
    public BIReportDao(com.ixtefen.android.appkit.database.DatabaseHelper orm) {
        super(orm, DBBIReport.class);
    }
}
