/*
 * Holds a product card sent in a chat. It keeps the name, model, thumbnail, the price and
 * pre-discount price as strings, a price-mask flag, a count and a snapshot id, on top of the
 * fields inherited from ChatMessage. Setters fill it and getters read it back. equals first defers
 * to ChatMessage's comparison and then checks every product field, so two messages match only when
 * both the shared part and the product part agree.
 */
package com.dalveren.app.data.viewmodel.chat;

import com.facebook.common.internal.Objects;

public class ChatProductMessage extends ChatMessage {
    private String modelName;
    private String name;
    private String price;
    private String priceBeforeDiscount;
    private boolean isPriceMask;
    private int productCount;
    private long snapshotId;
    private String thumbUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, and it lets a subclass instance pass this check.
        if (!(o instanceof ChatProductMessage)) {
            return false;
        }
        // The inherited fields must match before any product field is looked at.
        if (!super.equals(o)) {
            return false;
        }
        ChatProductMessage that = (ChatProductMessage) o;
        // Primitives are compared with != directly. Strings go through Objects.equal, which treats
        // two nulls as equal, so a price left unset on both sides still matches.
        if (this.snapshotId != that.snapshotId || this.productCount != that.productCount
                || !Objects.equal(this.name, that.name)
                || !Objects.equal(this.thumbUrl, that.thumbUrl)
                || !Objects.equal(this.price, that.price)
                || !Objects.equal(priceBeforeDiscount, that.priceBeforeDiscount)
                || !Objects.equal(this.modelName, that.modelName)
                || this.isPriceMask != that.isPriceMask) {
            return false;
        }
        return true;
    }

    public String getModelName() {
        return modelName;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public boolean isPriceMask() {
        return isPriceMask;
    }

    public int getProductCount() {
        return productCount;
    }

    public long getSnapshotId() {
        return snapshotId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceBeforeDiscount(String priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    /**
     * The setter drops the "is" prefix but writes the same flag that isPriceMask() returns.
     */
    public void setPriceMask(boolean priceMask) {
        isPriceMask = priceMask;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setSnapshotId(long snapshotId) {
        this.snapshotId = snapshotId;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
