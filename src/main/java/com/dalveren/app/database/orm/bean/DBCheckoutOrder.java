package com.dalveren.app.database.orm.bean;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * A row of the local database (ORMLite), filled by DataMapper from the server's protos.
 */
@DatabaseTable(tableName = "sp_checkout_order")
public class DBCheckoutOrder {
    private static final com.google.gson.Gson JSON = new com.google.gson.Gson();

    @DatabaseField(columnName = "shopId")
    private int shopId;

    @DatabaseField(columnName = "orderId", id = true)
    private long orderId;

    @DatabaseField(columnName = "itemCount")
    private int itemCount;

    @DatabaseField(columnName = "images")
    private String images;

    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField(columnName = "price")
    private long price;

    @DatabaseField(columnName = "currency")
    private String currency;

    @DatabaseField(columnName = "daysToPay")
    private int daysToPay;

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

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public List<String> getImages() {
        List<String> value = images == null ? null : JSON.<List<String>>fromJson(images, new TypeToken<List<String>>() { }.getType());
        return value == null ? new java.util.ArrayList<>() : value;
    }

    public void setImages(List<String> images) {
        this.images = JSON.toJson(images);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getDaysToPay() {
        return daysToPay;
    }

    public void setDaysToPay(int daysToPay) {
        this.daysToPay = daysToPay;
    }
}
