package com.dalveren.app.data.viewmodel;

import com.dalveren.app.database.orm.bean.DBRefund;
import com.dalveren.app.database.orm.bean.DBReturnItem;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * An order as the order screens and the order-state actions (domain.data.order) show it,
 * mapped from the database by DataMapper.
 */
public class OrderDetail {
    private long orderId;
    private int shopId;
    private long firstItemSnapshotId;
    private long checkoutId;
    private CheckoutItem checkoutItem;
    private boolean selling;
    private int showRating;
    private boolean unread;
    private String serialNumber;
    private long sellerEstimatedEscrow;
    private long buyerPayAmount;
    private long priceBeforeDiscount;
    private String currency;
    private int listType;
    private List<String> images;
    private int orderStatus;
    private String username;
    private String portrait;
    private List<OrderItemInfo> items;
    private int userId;
    private String shippingPhone;
    private String shippingAddress;
    private String firstItemName;
    private List<String> firstItemImage;
    private long firstItemPrice;
    private long firstOrderPrice;
    private int firstBuyCount;
    private int distinctItemCount;
    private int totalCount;
    private String shippingName;
    private long shippingFee;
    private long totalPrice;
    private String shippingCarrier;
    private String actualCarrier;
    private String shippingTraceNo;
    private String remark;
    private int createTime;
    private boolean rated;
    private int sellerId;
    private int orderType;
    private int statusExt;
    private int paymentMethod;
    private int logisticsStatus;
    private int shippingConfirmTime;
    private int pickupTime;
    private int shippingMethod;
    private int deliveryTime;
    private int completeTime;
    private int payTime;
    private int cancelTime;
    private int daysToShip;
    private int daysToDelivery;
    private int daysToConfirm;
    private int daysExtended;
    private int daysToPay;
    private int releaseTime;
    private boolean firstItemReturn;
    private int cancelUserId;
    private String paymentChannelName;
    private int cancelReason;
    private int payByDay;
    private int discountPercentage;
    private long firstItemPriceBeforeDiscount;
    private int arrangePickupByDate;
    private int shipByDate;
    private long discountShippingFee;
    private long originShippingFee;
    private long carrierShippingFee;
    private int cODProcessByDate;
    private int daysToShipExtended;
    private int sellerDueDate;
    private long paymentFlag;
    private String firstItemVariantName;
    private long firstItemVariantId;
    private long firstItemVariantOrderPrice;
    private int sellerRated;
    private long sellerRateCmdId;
    private int buyerRated;
    private long buyerRateCmdID;
    private int rateByDate;
    private boolean officialShop;
    private int cancelDueDate;
    private int freeReturnRefundPeriod;
    private boolean bundleItem;
    private boolean groupBuyItem;
    private int autoCancellationLayer1Date;
    private int autoCancellationLayer2Date;
    private long logisticsID;
    private int pickupCutoffTime;
    private String pickupFailReason;
    private String deliverFailReason;
    private String logisticsStatusDesc;
    private int logisticsModTime;
    private long logisticFlag;
    private int pickupAttempts;
    private String pickupDateDesc;
    private String deliveryStatusDes;
    private int deliveryStatusModetime;
    private int expectedReceiveTime;
    private String promDescription;
    private String promUrl;
    private long creditCardPromotionValue;
    private String creditCarPromotionDesc;
    private int creditCardPercentage;
    private long coinEarn;
    private List<DBRefund> refunds;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public long getFirstItemSnapshotId() {
        return firstItemSnapshotId;
    }

    public void setFirstItemSnapshotId(long firstItemSnapshotId) {
        this.firstItemSnapshotId = firstItemSnapshotId;
    }

    public long getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(long checkoutId) {
        this.checkoutId = checkoutId;
    }

    public CheckoutItem getCheckoutItem() {
        return checkoutItem;
    }

    public void setCheckoutItem(CheckoutItem checkoutItem) {
        this.checkoutItem = checkoutItem;
    }

    public boolean isSelling() {
        return selling;
    }

    public void setSelling(boolean selling) {
        this.selling = selling;
    }

    public int getShowRating() {
        return showRating;
    }

    public void setShowRating(int showRating) {
        this.showRating = showRating;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public long getSellerEstimatedEscrow() {
        return sellerEstimatedEscrow;
    }

    public void setSellerEstimatedEscrow(long sellerEstimatedEscrow) {
        this.sellerEstimatedEscrow = sellerEstimatedEscrow;
    }

    public long getBuyerPayAmount() {
        return buyerPayAmount;
    }

    public void setBuyerPayAmount(long buyerPayAmount) {
        this.buyerPayAmount = buyerPayAmount;
    }

    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public List<OrderItemInfo> getItems() {
        return items;
    }

    public void setItems(List<OrderItemInfo> items) {
        this.items = items;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getShippingPhone() {
        return shippingPhone;
    }

    public void setShippingPhone(String shippingPhone) {
        this.shippingPhone = shippingPhone;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getFirstItemName() {
        return firstItemName;
    }

    public void setFirstItemName(String firstItemName) {
        this.firstItemName = firstItemName;
    }

    public List<String> getFirstItemImage() {
        return firstItemImage;
    }

    public void setFirstItemImage(List<String> firstItemImage) {
        this.firstItemImage = firstItemImage;
    }

    public long getFirstItemPrice() {
        return firstItemPrice;
    }

    public void setFirstItemPrice(long firstItemPrice) {
        this.firstItemPrice = firstItemPrice;
    }

    public long getFirstOrderPrice() {
        return firstOrderPrice;
    }

    public void setFirstOrderPrice(long firstOrderPrice) {
        this.firstOrderPrice = firstOrderPrice;
    }

    public int getFirstBuyCount() {
        return firstBuyCount;
    }

    public void setFirstBuyCount(int firstBuyCount) {
        this.firstBuyCount = firstBuyCount;
    }

    public int getDistinctItemCount() {
        return distinctItemCount;
    }

    public void setDistinctItemCount(int distinctItemCount) {
        this.distinctItemCount = distinctItemCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getShippingName() {
        return shippingName;
    }

    public void setShippingName(String shippingName) {
        this.shippingName = shippingName;
    }

    public long getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(long shippingFee) {
        this.shippingFee = shippingFee;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getShippingCarrier() {
        return shippingCarrier;
    }

    public void setShippingCarrier(String shippingCarrier) {
        this.shippingCarrier = shippingCarrier;
    }

    public String getActualCarrier() {
        return actualCarrier;
    }

    public void setActualCarrier(String actualCarrier) {
        this.actualCarrier = actualCarrier;
    }

    public String getShippingTraceNo() {
        return shippingTraceNo;
    }

    public void setShippingTraceNo(String shippingTraceNo) {
        this.shippingTraceNo = shippingTraceNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public boolean getRated() {
        return rated;
    }

    public void setRated(boolean rated) {
        this.rated = rated;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getStatusExt() {
        return statusExt;
    }

    public void setStatusExt(int statusExt) {
        this.statusExt = statusExt;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(int logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public int getShippingConfirmTime() {
        return shippingConfirmTime;
    }

    public void setShippingConfirmTime(int shippingConfirmTime) {
        this.shippingConfirmTime = shippingConfirmTime;
    }

    public int getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(int pickupTime) {
        this.pickupTime = pickupTime;
    }

    public int getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(int shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public int getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(int deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public int getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(int completeTime) {
        this.completeTime = completeTime;
    }

    public int getPayTime() {
        return payTime;
    }

    public void setPayTime(int payTime) {
        this.payTime = payTime;
    }

    public int getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(int cancelTime) {
        this.cancelTime = cancelTime;
    }

    public int getDaysToShip() {
        return daysToShip;
    }

    public void setDaysToShip(int daysToShip) {
        this.daysToShip = daysToShip;
    }

    public int getDaysToDelivery() {
        return daysToDelivery;
    }

    public void setDaysToDelivery(int daysToDelivery) {
        this.daysToDelivery = daysToDelivery;
    }

    public int getDaysToConfirm() {
        return daysToConfirm;
    }

    public void setDaysToConfirm(int daysToConfirm) {
        this.daysToConfirm = daysToConfirm;
    }

    public int getDaysExtended() {
        return daysExtended;
    }

    public void setDaysExtended(int daysExtended) {
        this.daysExtended = daysExtended;
    }

    public int getDaysToPay() {
        return daysToPay;
    }

    public void setDaysToPay(int daysToPay) {
        this.daysToPay = daysToPay;
    }

    public int getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(int releaseTime) {
        this.releaseTime = releaseTime;
    }

    public boolean getFirstItemReturn() {
        return firstItemReturn;
    }

    public void setFirstItemReturn(boolean firstItemReturn) {
        this.firstItemReturn = firstItemReturn;
    }

    public int getCancelUserId() {
        return cancelUserId;
    }

    public void setCancelUserId(int cancelUserId) {
        this.cancelUserId = cancelUserId;
    }

    public String getPaymentChannelName() {
        return paymentChannelName;
    }

    public void setPaymentChannelName(String paymentChannelName) {
        this.paymentChannelName = paymentChannelName;
    }

    public int getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(int cancelReason) {
        this.cancelReason = cancelReason;
    }

    public int getPayByDay() {
        return payByDay;
    }

    public void setPayByDay(int payByDay) {
        this.payByDay = payByDay;
    }

    public int getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(int discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    /** Whether the first item was bought through an offer made in a chat. */
    public boolean isAnOffer() {
        return items != null && !items.isEmpty() && items.get(0).isAnOffer();
    }

    /** Whether the first item was sold below its price before discount. */
    public boolean firstItemHasPromotion() {
        return firstItemPriceBeforeDiscount > firstItemPrice;
    }

    public long getFirstItemPriceBeforeDiscount() {
        return firstItemPriceBeforeDiscount;
    }

    public void setFirstItemPriceBeforeDiscount(long firstItemPriceBeforeDiscount) {
        this.firstItemPriceBeforeDiscount = firstItemPriceBeforeDiscount;
    }

    public int getArrangePickupByDate() {
        return arrangePickupByDate;
    }

    public void setArrangePickupByDate(int arrangePickupByDate) {
        this.arrangePickupByDate = arrangePickupByDate;
    }

    public int getShipByDate() {
        return shipByDate;
    }

    public void setShipByDate(int shipByDate) {
        this.shipByDate = shipByDate;
    }

    public long getDiscountShippingFee() {
        return discountShippingFee;
    }

    public void setDiscountShippingFee(long discountShippingFee) {
        this.discountShippingFee = discountShippingFee;
    }

    public long getOriginShippingFee() {
        return originShippingFee;
    }

    public void setOriginShippingFee(long originShippingFee) {
        this.originShippingFee = originShippingFee;
    }

    public long getCarrierShippingFee() {
        return carrierShippingFee;
    }

    public void setCarrierShippingFee(long carrierShippingFee) {
        this.carrierShippingFee = carrierShippingFee;
    }

    public int getCODProcessByDate() {
        return cODProcessByDate;
    }

    public void setCODProcessByDate(int cODProcessByDate) {
        this.cODProcessByDate = cODProcessByDate;
    }

    public int getDaysToShipExtended() {
        return daysToShipExtended;
    }

    public void setDaysToShipExtended(int daysToShipExtended) {
        this.daysToShipExtended = daysToShipExtended;
    }

    public int getSellerDueDate() {
        return sellerDueDate;
    }

    public void setSellerDueDate(int sellerDueDate) {
        this.sellerDueDate = sellerDueDate;
    }

    public long getPaymentFlag() {
        return paymentFlag;
    }

    public void setPaymentFlag(long paymentFlag) {
        this.paymentFlag = paymentFlag;
    }

    public String getFirstItemVariantName() {
        return firstItemVariantName;
    }

    public void setFirstItemVariantName(String firstItemVariantName) {
        this.firstItemVariantName = firstItemVariantName;
    }

    public long getFirstItemVariantId() {
        return firstItemVariantId;
    }

    public void setFirstItemVariantId(long firstItemVariantId) {
        this.firstItemVariantId = firstItemVariantId;
    }

    public long getFirstItemVariantOrderPrice() {
        return firstItemVariantOrderPrice;
    }

    public void setFirstItemVariantOrderPrice(long firstItemVariantOrderPrice) {
        this.firstItemVariantOrderPrice = firstItemVariantOrderPrice;
    }

    public int getSellerRated() {
        return sellerRated;
    }

    public void setSellerRated(int sellerRated) {
        this.sellerRated = sellerRated;
    }

    public long getSellerRateCmdId() {
        return sellerRateCmdId;
    }

    public void setSellerRateCmdId(long sellerRateCmdId) {
        this.sellerRateCmdId = sellerRateCmdId;
    }

    public int getBuyerRated() {
        return buyerRated;
    }

    public void setBuyerRated(int buyerRated) {
        this.buyerRated = buyerRated;
    }

    public long getBuyerRateCmdID() {
        return buyerRateCmdID;
    }

    public void setBuyerRateCmdID(long buyerRateCmdID) {
        this.buyerRateCmdID = buyerRateCmdID;
    }

    public int getRateByDate() {
        return rateByDate;
    }

    public void setRateByDate(int rateByDate) {
        this.rateByDate = rateByDate;
    }

    public boolean isOfficialShop() {
        return officialShop;
    }

    public void setOfficialShop(boolean officialShop) {
        this.officialShop = officialShop;
    }

    public int getCancelDueDate() {
        return cancelDueDate;
    }

    public void setCancelDueDate(int cancelDueDate) {
        this.cancelDueDate = cancelDueDate;
    }

    public int getFreeReturnRefundPeriod() {
        return freeReturnRefundPeriod;
    }

    public void setFreeReturnRefundPeriod(int freeReturnRefundPeriod) {
        this.freeReturnRefundPeriod = freeReturnRefundPeriod;
    }

    public boolean getBundleItem() {
        return bundleItem;
    }

    public void setBundleItem(boolean bundleItem) {
        this.bundleItem = bundleItem;
    }

    public boolean getGroupBuyItem() {
        return groupBuyItem;
    }

    public void setGroupBuyItem(boolean groupBuyItem) {
        this.groupBuyItem = groupBuyItem;
    }

    public int getAutoCancellationLayer1Date() {
        return autoCancellationLayer1Date;
    }

    public void setAutoCancellationLayer1Date(int autoCancellationLayer1Date) {
        this.autoCancellationLayer1Date = autoCancellationLayer1Date;
    }

    public int getAutoCancellationLayer2Date() {
        return autoCancellationLayer2Date;
    }

    public void setAutoCancellationLayer2Date(int autoCancellationLayer2Date) {
        this.autoCancellationLayer2Date = autoCancellationLayer2Date;
    }

    public long getLogisticsID() {
        return logisticsID;
    }

    public void setLogisticsID(long logisticsID) {
        this.logisticsID = logisticsID;
    }

    public int getPickupCutoffTime() {
        return pickupCutoffTime;
    }

    public void setPickupCutoffTime(int pickupCutoffTime) {
        this.pickupCutoffTime = pickupCutoffTime;
    }

    public String getPickupFailReason() {
        return pickupFailReason;
    }

    public void setPickupFailReason(String pickupFailReason) {
        this.pickupFailReason = pickupFailReason;
    }

    public String getDeliverFailReason() {
        return deliverFailReason;
    }

    public void setDeliverFailReason(String deliverFailReason) {
        this.deliverFailReason = deliverFailReason;
    }

    public String getLogisticsStatusDesc() {
        return logisticsStatusDesc;
    }

    public void setLogisticsStatusDesc(String logisticsStatusDesc) {
        this.logisticsStatusDesc = logisticsStatusDesc;
    }

    public int getLogisticsModTime() {
        return logisticsModTime;
    }

    public void setLogisticsModTime(int logisticsModTime) {
        this.logisticsModTime = logisticsModTime;
    }

    public long getLogisticFlag() {
        return logisticFlag;
    }

    public void setLogisticFlag(long logisticFlag) {
        this.logisticFlag = logisticFlag;
    }

    public int getPickupAttempts() {
        return pickupAttempts;
    }

    public void setPickupAttempts(int pickupAttempts) {
        this.pickupAttempts = pickupAttempts;
    }

    public String getPickupDateDesc() {
        return pickupDateDesc;
    }

    public void setPickupDateDesc(String pickupDateDesc) {
        this.pickupDateDesc = pickupDateDesc;
    }

    public String getDeliveryStatusDes() {
        return deliveryStatusDes;
    }

    public void setDeliveryStatusDes(String deliveryStatusDes) {
        this.deliveryStatusDes = deliveryStatusDes;
    }

    public int getDeliveryStatusModetime() {
        return deliveryStatusModetime;
    }

    public void setDeliveryStatusModetime(int deliveryStatusModetime) {
        this.deliveryStatusModetime = deliveryStatusModetime;
    }

    public int getExpectedReceiveTime() {
        return expectedReceiveTime;
    }

    public void setExpectedReceiveTime(int expectedReceiveTime) {
        this.expectedReceiveTime = expectedReceiveTime;
    }

    public String getPromDescription() {
        return promDescription;
    }

    public void setPromDescription(String promDescription) {
        this.promDescription = promDescription;
    }

    public String getPromUrl() {
        return promUrl;
    }

    public void setPromUrl(String promUrl) {
        this.promUrl = promUrl;
    }

    public long getCreditCardPromotionValue() {
        return creditCardPromotionValue;
    }

    public void setCreditCardPromotionValue(long creditCardPromotionValue) {
        this.creditCardPromotionValue = creditCardPromotionValue;
    }

    public String getCreditCarPromotionDesc() {
        return creditCarPromotionDesc;
    }

    public void setCreditCarPromotionDesc(String creditCarPromotionDesc) {
        this.creditCarPromotionDesc = creditCarPromotionDesc;
    }

    public int getCreditCardPercentage() {
        return creditCardPercentage;
    }

    public void setCreditCardPercentage(int creditCardPercentage) {
        this.creditCardPercentage = creditCardPercentage;
    }

    public long getCoinEarn() {
        return coinEarn;
    }

    public void setCoinEarn(long coinEarn) {
        this.coinEarn = coinEarn;
    }

    public List<DBRefund> getRefunds() {
        return refunds;
    }

    public void setRefunds(List<DBRefund> refunds) {
        this.refunds = refunds;
    }

    private boolean firstItemWholesale;
    private boolean returnRequested;

    public boolean isFirstItemWholesale() {
        return firstItemWholesale;
    }

    public void setFirstItemWholesale(boolean firstItemWholesale) {
        this.firstItemWholesale = firstItemWholesale;
    }

    /** Whether the buyer asked for a return or refund of this order. */
    public boolean returnRequested() {
        return returnRequested;
    }

    public boolean isReturnRequested() {
        return returnRequested;
    }

    public void setReturnRequested(boolean returnRequested) {
        this.returnRequested = returnRequested;
    }

    /** An order counts as complete once it has a completion time. */
    public boolean isComplete() {
        return completeTime > 0;
    }

    /** The carrier reported the parcel delivered. */
    public boolean logisticsDeliveryDone() {
        return deliveryTime > 0;
    }

    /** The pickup time as a local date and time, or "" while no pickup is arranged. */
    public String getPickupTimeString() {
        if (pickupTime <= 0) {
            return "";
        }
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                .format(new Date(pickupTime * 1000L));
    }

    /** The buyer's return request of this order, when the return list has been loaded; else null. */
    private DBReturnItem returnItem;

    public DBReturnItem getReturnItem() {
        return returnItem;
    }

    public void setReturnItem(DBReturnItem returnItem) {
        this.returnItem = returnItem;
    }
}
