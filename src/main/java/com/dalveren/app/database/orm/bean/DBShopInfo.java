package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the local database (ORMLite), filled by DataMapper from the server's protos.
 */
@DatabaseTable(tableName = "sp_shop_info")
public class DBShopInfo {
    @DatabaseField(columnName = "paymentInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] paymentInfo;

    @DatabaseField(columnName = "extInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] extInfo;

    @DatabaseField(columnName = "shopId", id = true)
    private int shopId;

    @DatabaseField(columnName = "userId")
    private int userId;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "itemCount")
    private int itemCount;

    @DatabaseField(columnName = "maxImageCount")
    private int maxImageCount;

    @DatabaseField(columnName = "payment", dataType = DataType.BYTE_ARRAY)
    private byte[] payment;

    @DatabaseField(columnName = "cover")
    private String cover;

    @DatabaseField(columnName = "followerCount")
    private int followerCount;

    @DatabaseField(columnName = "ratingGood")
    private int ratingGood;

    @DatabaseField(columnName = "ratingNormal")
    private int ratingNormal;

    @DatabaseField(columnName = "ratingBad")
    private int ratingBad;

    @DatabaseField(columnName = "score")
    private float score;

    @DatabaseField(columnName = "followed")
    private boolean followed;

    @DatabaseField(columnName = "description")
    private String description;

    @DatabaseField(columnName = "latitude")
    private double latitude;

    @DatabaseField(columnName = "longitude")
    private double longitude;

    @DatabaseField(columnName = "place")
    private String place;

    @DatabaseField(columnName = "ctime")
    private int ctime;

    @DatabaseField(columnName = "images")
    private String images;

    @DatabaseField(columnName = "contacts", dataType = DataType.BYTE_ARRAY)
    private byte[] contacts;

    @DatabaseField(columnName = "mtime")
    private int mtime;

    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField(columnName = "collectAddress")
    private String collectAddress;

    @DatabaseField(columnName = "shipment", dataType = DataType.BYTE_ARRAY)
    private byte[] shipment;

    @DatabaseField(columnName = "escrowOption")
    private int escrowOption;

    @DatabaseField(columnName = "escrowPayment", dataType = DataType.BYTE_ARRAY)
    private byte[] escrowPayment;

    @DatabaseField(columnName = "pop")
    private int pop;

    @DatabaseField(columnName = "soldTotal")
    private int soldTotal;

    @DatabaseField(columnName = "productCount")
    private int productCount;

    public byte[] getPaymentInfo() {
        return paymentInfo;
    }

    public byte[] getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(byte[] extInfo) {
        this.extInfo = extInfo;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getMaxImageCount() {
        return maxImageCount;
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    public byte[] getPayment() {
        return payment;
    }

    public void setPayment(byte[] payment) {
        this.payment = payment;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getRatingGood() {
        return ratingGood;
    }

    public void setRatingGood(int ratingGood) {
        this.ratingGood = ratingGood;
    }

    public int getRatingNormal() {
        return ratingNormal;
    }

    public void setRatingNormal(int ratingNormal) {
        this.ratingNormal = ratingNormal;
    }

    public int getRatingBad() {
        return ratingBad;
    }

    public void setRatingBad(int ratingBad) {
        this.ratingBad = ratingBad;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public byte[] getContacts() {
        return contacts;
    }

    public void setContacts(byte[] contacts) {
        this.contacts = contacts;
    }

    public int getMtime() {
        return mtime;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCollectAddress() {
        return collectAddress;
    }

    public void setCollectAddress(String collectAddress) {
        this.collectAddress = collectAddress;
    }

    public byte[] getShipment() {
        return shipment;
    }

    public void setShipment(byte[] shipment) {
        this.shipment = shipment;
    }

    public int getEscrowOption() {
        return escrowOption;
    }

    public void setEscrowOption(int escrowOption) {
        this.escrowOption = escrowOption;
    }

    public byte[] getEscrowPayment() {
        return escrowPayment;
    }

    public void setEscrowPayment(byte[] escrowPayment) {
        this.escrowPayment = escrowPayment;
    }

    public int getPop() {
        return pop;
    }

    public void setPop(int pop) {
        this.pop = pop;
    }

    public int getSoldTotal() {
        return soldTotal;
    }

    public void setSoldTotal(int soldTotal) {
        this.soldTotal = soldTotal;
    }

    public int getProductCount() {
        return productCount;
    }
}
