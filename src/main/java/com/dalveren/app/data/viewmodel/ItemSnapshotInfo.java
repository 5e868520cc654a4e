package com.dalveren.app.data.viewmodel;

import com.dalveren.app.util.PriceFormatter;

import java.util.List;

/**
 * A view model the screens show, filled by DataMapper.
 */
public class ItemSnapshotInfo {
    private String currency;
    private String itemName;
    private String modelName;
    private List<ModelDetail> models;
    private long price;
    private long priceBeforeDiscount;
    private String images;
    private long id;
    private int shopId;
    private String description;
    private int stock;
    private int status;
    private int sold;
    private int recommend;
    private int catId;
    private int likedCount;
    private String brand;
    private int condition;
    private int cmtCount;
    private long snapshotId;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getModelName() {
        return modelName;
    }

    public List<ModelDetail> getModels() {
        return models;
    }

    /** The variation with this model id, or null when the snapshot has none. */
    public ModelDetail getVariation(long modelId) {
        if (models != null) {
            for (ModelDetail model : models) {
                if (model.getModelId() == modelId) {
                    return model;
                }
            }
        }
        return null;
    }

    /** The snapshot's price with its currency. */
    public String getPriceString() {
        return PriceFormatter.format(price, currency);
    }

    public void setModels(List<ModelDetail> models) {
        this.models = models;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getDescription() {
        return description;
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

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getCatId() {
        return catId;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public String getBrand() {
        return brand;
    }

    public int getCondition() {
        return condition;
    }

    public int getCmtCount() {
        return cmtCount;
    }

    public long getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(long snapshotId) {
        this.snapshotId = snapshotId;
    }

    private int cTime;
    private int mTime;

    public int getcTime() {
        return cTime;
    }

    public void setcTime(int cTime) {
        this.cTime = cTime;
    }

    public int getmTime() {
        return mTime;
    }

    public void setmTime(int mTime) {
        this.mTime = mTime;
    }
}
