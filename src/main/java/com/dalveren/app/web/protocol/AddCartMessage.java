package com.dalveren.app.web.protocol;

import com.dalveren.app.data.viewmodel.ItemDetail;

import java.util.List;

/**
 * An item to add to the cart, as a page sends it or the app builds it from an item: the item and
 * its shop, its price and wholesale steps, the model chosen for it, whether the shop hides its
 * stock, and where the add comes from.
 */
public class AddCartMessage {
    public long itemID;
    public int shopID;
    public long price;
    private boolean canUseWholesale;
    private List<WholesaleTier> wholesaleTiers;
    private long selectedModelId;
    private boolean hideStock;
    private String source;
    /** Set by a page whose add only puts the item in the cart, without opening the cart. */
    private boolean addOnly;

    /** The item's own values; the source is the number the screens use for it. */
    @SuppressWarnings("unchecked")
    public static AddCartMessage from(ItemDetail item, int source) {
        AddCartMessage message = new AddCartMessage();
        message.itemID = item.getId();
        message.shopID = item.getShopId();
        message.price = item.getPrice();
        message.canUseWholesale = item.getCanUseWholesale();
        message.wholesaleTiers = (List<WholesaleTier>) item.getWholesaleTiers();
        message.source = String.valueOf(source);
        return message;
    }

    /** Whether the message names an item of a shop (both ids set): one a buy sheet can add to the cart. */
    public boolean test() {
        return itemID > 0 && shopID > 0;
    }

    public boolean isCanUseWholesale() {
        return canUseWholesale;
    }

    public List<WholesaleTier> getWholesaleTiers() {
        return wholesaleTiers;
    }

    public void setSelectedModelId(long selectedModelId) {
        this.selectedModelId = selectedModelId;
    }

    /** The model chosen for the item (the offer sheet offers for it), 0 while none is. */
    public long getSelectedModelId() {
        return selectedModelId;
    }

    public void setHideStock(boolean hideStock) {
        this.hideStock = hideStock;
    }

    public String getSource() {
        return source;
    }

    public boolean isAddOnly() {
        return addOnly;
    }
}
