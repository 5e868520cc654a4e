package com.dalveren.app.data.viewmodel;

import java.util.List;

/**
 * A view model the screens show, filled by DataMapper.
 */
public class ModelDetail {
    private String name;
    private long price;
    private long modelId;
    private long priceBeforeDiscount;
    private int status;
    private int stock;
    private String currency;
    private long itemId;
    private long promotionid;
    private long rebatePrice;
    private int sold;
    private List<Integer> tierIndexes;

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

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getPromotionid() {
        return promotionid;
    }

    public void setPromotionid(long promotionid) {
        this.promotionid = promotionid;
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

    public List<Integer> getTierIndexes() {
        return tierIndexes;
    }

    public void setTierIndexes(List<Integer> tierIndexes) {
        this.tierIndexes = tierIndexes;
    }
}
