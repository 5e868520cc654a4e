package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the local database (ORMLite), filled by DataMapper from the server's protos.
 */
@DatabaseTable(tableName = "sp_transaction")
public class DBTransaction {
    @DatabaseField(columnName = "customName")
    private String customName;

    @DatabaseField(columnName = "amount")
    private long amount;

    @DatabaseField(columnName = "extInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] extInfo;

    @DatabaseField(columnName = "releaseTime")
    private int releaseTime;

    @DatabaseField(columnName = "shopId")
    private int shopId;

    @DatabaseField(columnName = "orderId")
    private long orderId;

    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField(columnName = "userId")
    private int userId;

    @DatabaseField(columnName = "ctime")
    private int ctime;

    @DatabaseField(columnName = "mtime")
    private int mtime;

    @DatabaseField(columnName = "transId")
    private int transId;

    @DatabaseField(columnName = "transType")
    private int transType;

    /** The history (income tab) the row was fetched for; TransactionDao lists and clears by it. */
    @DatabaseField(columnName = "hisType")
    private int hisType;

    @DatabaseField(columnName = "currency")
    private String currency;

    @DatabaseField(columnName = "image")
    private String image;

    @DatabaseField(columnName = "autoid", id = true)
    private long id;

    @DatabaseField(columnName = "withdrawBankAcc")
    private String withdrawBankAcc;

    @DatabaseField(columnName = "withdrawName")
    private String withdrawName;

    @DatabaseField(columnName = "withdrawTransFee")
    private long withdrawTransFee;

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    /** The transaction's time: when the server created it (its ctime). */
    public int getTime() {
        return ctime;
    }

    public byte[] getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(byte[] extInfo) {
        this.extInfo = extInfo;
    }

    public int getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(int releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public int getTransType() {
        return transType;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }

    public int getHisType() {
        return hisType;
    }

    public void setHisType(int hisType) {
        this.hisType = hisType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWithdrawBankAcc() {
        return withdrawBankAcc;
    }

    public void setWithdrawBankAcc(String withdrawBankAcc) {
        this.withdrawBankAcc = withdrawBankAcc;
    }

    public String getWithdrawName() {
        return withdrawName;
    }

    public void setWithdrawName(String withdrawName) {
        this.withdrawName = withdrawName;
    }

    public long getWithdrawTransFee() {
        return withdrawTransFee;
    }

    public void setWithdrawTransFee(long withdrawTransFee) {
        this.withdrawTransFee = withdrawTransFee;
    }
}
