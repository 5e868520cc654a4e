/*
 * Maps the sp_model table through the fields inherited from IModelDetail. Its static methods each
 * return an ALTER TABLE statement that adds one column to that table.
 */
package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "sp_model")
public class DBModel extends IModelDetail {
    public static String getPromotionIdColumnSql() {
        return "alter table sp_model ADD promotionid INTEGER;";
    }

    public static String getRebatePriceColumnSql() {
        return "alter table sp_model ADD rebatePrice INTEGER;";
    }

    public static String getSoldColumnSql() {
        return "alter table sp_model ADD sold INTEGER;";
    }

    /**
     * extinfo is the only one of these columns added as BLOB; the others are INTEGER.
     */
    public static String getExtInfoColumnSql() {
        return "alter table sp_model ADD extinfo BLOB;";
    }

    public static String getPriceBeforeDiscountColumnSql() {
        return "alter table sp_model ADD priceBeforeDiscount INTEGER;";
    }
}
