package com.dalveren.app.data.viewmodel;

import java.util.List;

/**
 * A checkout (the buyer's payment of one or more orders) as the order screens show it.
 */
public class CheckoutItem {
    private int status;
    private long totalPrice;
    private long paidAmount;
    private long uniqueCode;
    private long checkoutId;
    private int userId;
    private String currency;
    private List<CheckoutOrderInfo> checkoutOrderList;
    private String country;
    private int paymentStatus;
    private String checkoutSn;
    private long actualPrice;
    private int paymentType;
    private int logisticsStatus;
    private boolean supportChangePayment;
    private List<OrderDetail> orderDetailList;
    private String paymentChannelName;
    private int paymentCard;
    private int payByDate;
    private int receiptUploadTime;
    private int receiptProcessByDate;
    private int receiptRejectTime;
    private int receiptProcessWorkDays;
    private int checkoutOrderType;
    private long priceBeforeDiscount;
    private int discountPercentage;
    private String promDescription;
    private String promUrl;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public long getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(long uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public long getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(long checkoutId) {
        this.checkoutId = checkoutId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public List<CheckoutOrderInfo> getCheckoutOrderList() {
        return checkoutOrderList;
    }

    public void setCheckoutOrderList(List<CheckoutOrderInfo> checkoutOrderList) {
        this.checkoutOrderList = checkoutOrderList;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getCheckoutSn() {
        return checkoutSn;
    }

    public void setCheckoutSn(String checkoutSn) {
        this.checkoutSn = checkoutSn;
    }

    public long getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(long actualPrice) {
        this.actualPrice = actualPrice;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(int logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public boolean getSupportChangePayment() {
        return supportChangePayment;
    }

    public void setSupportChangePayment(boolean supportChangePayment) {
        this.supportChangePayment = supportChangePayment;
    }

    public List<OrderDetail> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<OrderDetail> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public String getPaymentChannelName() {
        return paymentChannelName;
    }

    public void setPaymentChannelName(String paymentChannelName) {
        this.paymentChannelName = paymentChannelName;
    }

    public int getPaymentCard() {
        return paymentCard;
    }

    public void setPaymentCard(int paymentCard) {
        this.paymentCard = paymentCard;
    }

    public int getPayByDate() {
        return payByDate;
    }

    public void setPayByDate(int payByDate) {
        this.payByDate = payByDate;
    }

    public int getReceiptUploadTime() {
        return receiptUploadTime;
    }

    public void setReceiptUploadTime(int receiptUploadTime) {
        this.receiptUploadTime = receiptUploadTime;
    }

    public int getReceiptProcessByDate() {
        return receiptProcessByDate;
    }

    public void setReceiptProcessByDate(int receiptProcessByDate) {
        this.receiptProcessByDate = receiptProcessByDate;
    }

    public int getReceiptRejectTime() {
        return receiptRejectTime;
    }

    public void setReceiptRejectTime(int receiptRejectTime) {
        this.receiptRejectTime = receiptRejectTime;
    }

    public int getReceiptProcessWorkDays() {
        return receiptProcessWorkDays;
    }

    public void setReceiptProcessWorkDays(int receiptProcessWorkDays) {
        this.receiptProcessWorkDays = receiptProcessWorkDays;
    }

    public int getCheckoutOrderType() {
        return checkoutOrderType;
    }

    public void setCheckoutOrderType(int checkoutOrderType) {
        this.checkoutOrderType = checkoutOrderType;
    }

    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public int getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(int discountPercentage) {
        this.discountPercentage = discountPercentage;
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

    /** Payment types this app version can take the buyer through. */
    private static final int[] SUPPORTED_PAYMENT_TYPES = {1, 2, 3, 6, 14, 15, 17, 21, 23, 26, 29};

    private int cTime;
    private int mTime;

    public void setcTime(int cTime) {
        this.cTime = cTime;
    }

    public void setmTime(int mTime) {
        this.mTime = mTime;
    }

    /** What is left to pay. */
    public long getPayable() {
        return totalPrice - paidAmount;
    }

    public boolean hasValidUniqueCode() {
        return uniqueCode > 0;
    }

    public boolean logisticsNotStarted() {
        return logisticsStatus == 0;
    }

    public boolean isPaymentUnsupported() {
        for (int type : SUPPORTED_PAYMENT_TYPES) {
            if (type == paymentType) {
                return false;
            }
        }
        return true;
    }
}
