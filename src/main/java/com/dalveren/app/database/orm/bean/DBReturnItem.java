package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the local database (ORMLite), filled by DataMapper from the server's protos.
 */
@DatabaseTable(tableName = "sp_return_item")
public class DBReturnItem {
    @DatabaseField(columnName = "returnId", id = true)
    private long returnId;

    @DatabaseField(columnName = "shopId")
    private int shopId;

    @DatabaseField(columnName = "userId")
    private int userId;

    @DatabaseField(columnName = "orderId")
    private long orderId;

    @DatabaseField(columnName = "reason")
    private int reason;

    @DatabaseField(columnName = "ctime")
    private int ctime;

    @DatabaseField(columnName = "mtime")
    private int mtime;

    @DatabaseField(columnName = "currency")
    private String currency;

    @DatabaseField(columnName = "refundAmount")
    private long refundAmount;

    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField(columnName = "returnInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] returnInfo;

    @DatabaseField(columnName = "returnSn")
    private String returnSn;

    @DatabaseField(columnName = "extData")
    private String extData;

    @DatabaseField(columnName = "refund", dataType = DataType.BYTE_ARRAY)
    private byte[] refund;

    @DatabaseField(columnName = "refundExtInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] refundExtInfo;

    public long getReturnId() {
        return returnId;
    }

    public void setReturnId(long returnId) {
        this.returnId = returnId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public int getMtime() {
        return mtime;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(long refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public byte[] getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(byte[] returnInfo) {
        this.returnInfo = returnInfo;
    }

    public String getReturnSn() {
        return returnSn;
    }

    public void setReturnSn(String returnSn) {
        this.returnSn = returnSn;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public byte[] getRefund() {
        return refund;
    }

    public void setRefund(byte[] refund) {
        this.refund = refund;
    }

    public byte[] getRefundExtInfo() {
        return refundExtInfo;
    }

    public void setRefundExtInfo(byte[] refundExtInfo) {
        this.refundExtInfo = refundExtInfo;
    }
}
