package com.dalveren.app.database.orm.bean;

import com.dalveren.app.network.WireProvider;
import com.dalveren.protocol.shop.CheckoutInfo;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.IOException;

/**
 * A row of the local database (ORMLite), filled by DataMapper from the server's protos.
 */
@DatabaseTable(tableName = "sp_checkout_item")
public class DBCheckoutItem {
    @DatabaseField(columnName = "checkoutId", id = true)
    private long checkoutId;

    @DatabaseField(columnName = "userId")
    private int userId;

    @DatabaseField(columnName = "checkoutInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] checkoutInfo;

    @DatabaseField(columnName = "country")
    private String country;

    @DatabaseField(columnName = "ctime")
    private int ctime;

    @DatabaseField(columnName = "currency")
    private String currency;

    @DatabaseField(columnName = "mtime")
    private int mtime;

    @DatabaseField(columnName = "paidAmount")
    private long paidAmount;

    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField(columnName = "paymentStatus")
    private int paymentStatus;

    @DatabaseField(columnName = "totalPrice")
    private long totalPrice;

    @DatabaseField(columnName = "checkoutSn")
    private String checkoutSn;

    @DatabaseField(columnName = "actualPrice")
    private long actualPrice;

    @DatabaseField(columnName = "paymentType")
    private int paymentType;

    @DatabaseField(columnName = "logisticsStatus")
    private int logisticsStatus;

    public long getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(long checkoutId) {
        this.checkoutId = checkoutId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /** The checkout info proto kept in the row, or null when none was stored. */
    public CheckoutInfo getCheckoutInfo() {
        if (checkoutInfo == null || checkoutInfo.length == 0) {
            return null;
        }
        try {
            return WireProvider.WIRE.parseFrom(checkoutInfo, CheckoutInfo.class);
        } catch (IOException e) {
            return null;
        }
    }

    public void setCheckoutInfo(byte[] checkoutInfo) {
        this.checkoutInfo = checkoutInfo;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getMtime() {
        return mtime;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    public long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCheckoutSn() {
        return checkoutSn;
    }

    public void setCheckoutSn(String checkoutSn) {
        this.checkoutSn = checkoutSn;
    }

    public long getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(long actualPrice) {
        this.actualPrice = actualPrice;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(int logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }
}
