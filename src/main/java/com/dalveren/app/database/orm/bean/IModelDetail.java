package com.dalveren.app.database.orm.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns a stored item model (one variation of an item: price, stock, name) has, shared by the live
 * models ({@link DBModel}) and the models as they were in an item snapshot ({@link DBModelSnapshot}).
 */
public abstract class IModelDetail {
    @DatabaseField(columnName = "itemid")
    private long itemId;

    @DatabaseField(columnName = "modelid", id = true)
    private long modelId;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "price")
    private long price;

    @DatabaseField(columnName = "currency")
    private String currency;

    @DatabaseField(columnName = "stock")
    private int stock;

    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField(columnName = "priceBeforeDiscount")
    private long priceBeforeDiscount;

    @DatabaseField(columnName = "promotionid")
    private long promotionId;

    @DatabaseField(columnName = "rebatePrice")
    private long rebatePrice;

    @DatabaseField(columnName = "sold")
    private int sold;

    @DatabaseField(columnName = "extinfo", dataType = DataType.BYTE_ARRAY)
    private byte[] extInfo;

    @DatabaseField(columnName = "tier_indexes")
    private String tierIndexes;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    public long getRebatePrice() {
        return rebatePrice;
    }

    public void setRebatePrice(long rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public byte[] getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(byte[] extInfo) {
        this.extInfo = extInfo;
    }

    /** The model's index in each tier variation of its item; empty when unknown. */
    public List<Integer> getTierIndexes() {
        List<Integer> result = new ArrayList<>();
        if (tierIndexes != null && !tierIndexes.isEmpty()) {
            for (String part : tierIndexes.split(",")) {
                result.add(Integer.valueOf(part.trim()));
            }
        }
        return result;
    }

    public void setTierIndexes(List<Integer> indexes) {
        tierIndexes = TextUtils.join(",", indexes);
    }
}
