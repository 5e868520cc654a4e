package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A refund of an order, kept locally so the order list can show it (RefundDao finds them by order). */
@DatabaseTable(tableName = "sp_refund")
public class DBRefund {
    @DatabaseField(columnName = "refundId", id = true)
    private long refundId;

    @DatabaseField(columnName = "orderId", index = true)
    private long orderId;

    public long getRefundId() {
        return refundId;
    }

    public long getOrderId() {
        return orderId;
    }
}
