package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.util.PriceFormatter;

import okio.ByteString;

import java.util.List;

/**
 * A product as the product and chat screens show it, with its variations (models).
 */
public class ItemDetail {
    private int shopId;
    private List<ModelDetail> modelDetails;
    private long id;
    private String currency;
    private String itemName;
    private long price;
    private long priceBeforeDiscount;
    private String images;
    private String description;
    private int stock;
    private int status;
    private int sold;
    private int recommend;
    private int catId;
    private int likedCount;
    private String brand;
    /** The item's pending offer, when the list that loaded the item looked one up (the chat's buy sheet). */
    private VMOffer offer;
    private int condition;
    private int cmtCount;
    private long viewCount;
    private byte[] extendedInfo;
    private boolean canUseWholesale;
    private List<?> wholesaleTiers;
    private boolean preOder;
    private int attributeStatus;
    private boolean invalidCategory;
    private ByteString tierVariation;
    private String sizeChart;
    private String bannedReason;
    private long flag;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public List<ModelDetail> getModelDetails() {
        return modelDetails;
    }

    public void setModelDetails(List<ModelDetail> modelDetails) {
        this.modelDetails = modelDetails;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    /** The first of the item's images (its id or address), the product message's thumbnail; "" with none. */
    public String getThumbUrl() {
        return images == null ? "" : images.split(",")[0];
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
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

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public int getCmtCount() {
        return cmtCount;
    }

    public void setCmtCount(int cmtCount) {
        this.cmtCount = cmtCount;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public byte[] getExtendedInfo() {
        return extendedInfo;
    }

    public void setExtendedInfo(byte[] extendedInfo) {
        this.extendedInfo = extendedInfo;
    }

    public boolean getCanUseWholesale() {
        return canUseWholesale;
    }

    public void setCanUseWholesale(boolean canUseWholesale) {
        this.canUseWholesale = canUseWholesale;
    }

    public List<?> getWholesaleTiers() {
        return wholesaleTiers;
    }

    public void setWholesaleTiers(List<?> wholesaleTiers) {
        this.wholesaleTiers = wholesaleTiers;
    }

    public boolean getPreOder() {
        return preOder;
    }

    public void setPreOder(boolean preOder) {
        this.preOder = preOder;
    }

    public int getAttributeStatus() {
        return attributeStatus;
    }

    public void setAttributeStatus(int attributeStatus) {
        this.attributeStatus = attributeStatus;
    }

    public boolean isInvalidCategory() {
        return invalidCategory;
    }

    public void setInvalidCategory(boolean invalidCategory) {
        this.invalidCategory = invalidCategory;
    }

    public ByteString getTierVariation() {
        return tierVariation;
    }

    public void setTierVariation(ByteString tierVariation) {
        this.tierVariation = tierVariation;
    }

    public String getSizeChart() {
        return sizeChart;
    }

    public void setSizeChart(String sizeChart) {
        this.sizeChart = sizeChart;
    }

    public String getBannedReason() {
        return bannedReason;
    }

    public void setBannedReason(String bannedReason) {
        this.bannedReason = bannedReason;
    }

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    /** Item statuses: 1 listed; any other status is delisted (deleted, banned, hidden). */
    private static final int STATUS_LISTED = 1;

    private boolean priceMask;
    private int cTime;
    private int mTime;

    public void setcTime(int cTime) {
        this.cTime = cTime;
    }

    public void setmTime(int mTime) {
        this.mTime = mTime;
    }

    public boolean isDeList() {
        return status != STATUS_LISTED;
    }

    public boolean isOutStock() {
        return stock <= 0;
    }

    /** The price is hidden (shown as a mask) until the buyer asks. */
    public boolean isPriceMask() {
        return priceMask;
    }

    public void setPriceMask(boolean priceMask) {
        this.priceMask = priceMask;
    }

    /** A placeholder product that stands for no listed item (id 0). */
    public boolean isFakeItem() {
        return id == 0;
    }

    public boolean hasPromotion() {
        return priceBeforeDiscount > price;
    }

    /** The name of the variation, or "" when the item has no such variation. */
    public String getModelName(long modelId) {
        if (modelDetails != null) {
            for (ModelDetail model : modelDetails) {
                if (model.getModelId() == modelId) {
                    return model.getName();
                }
            }
        }
        return "";
    }

    /** The price, or the range of the variations still in stock ("$10 - $15"). */
    public String getVariationNoOOSPriceString(boolean useCurrency) {
        return priceRange(false, useCurrency);
    }

    public String getVariationNoOOSBeforeDiscountPriceString(boolean useCurrency) {
        return priceRange(true, useCurrency);
    }

    /** The price (or range) with the currency, as a product card or message shows it. */
    public String getVariationNoOOSPriceString() {
        return priceRange(false, true);
    }

    /** The price before discount (or its range) with the currency. */
    public String getVariationNoOOSBeforeDiscountPriceString() {
        return priceRange(true, true);
    }

    /** The variation with this model id, or null when the item has none. */
    public ModelDetail getVariation(long modelId) {
        if (modelDetails != null) {
            for (ModelDetail model : modelDetails) {
                if (model.getModelId() == modelId) {
                    return model;
                }
            }
        }
        return null;
    }

    private String priceRange(boolean beforeDiscount, boolean useCurrency) {
        long min = Long.MAX_VALUE;
        long max = Long.MIN_VALUE;
        if (modelDetails != null) {
            for (ModelDetail model : modelDetails) {
                if (model.getStock() > 0) {
                    long p = beforeDiscount ? model.getPriceBeforeDiscount() : model.getPrice();
                    min = Math.min(min, p);
                    max = Math.max(max, p);
                }
            }
        }
        if (min == Long.MAX_VALUE) {
            min = max = beforeDiscount ? priceBeforeDiscount : price;
        }
        String cur = useCurrency ? currency : null;
        return min == max ? PriceFormatter.format(min, cur)
                : PriceFormatter.format(min, cur) + " - " + PriceFormatter.format(max, cur);
    }

    public VMOffer getOffer() {
        return offer;
    }

    public void setOffer(VMOffer offer) {
        this.offer = offer;
    }
}
