package com.dalveren.app.data.viewmodel.income;

/**
 * A view model the screens show, filled by DataMapper.
 */
public class ShopBalance {
    private long other;
    private long frozen;
    private long currentWeek;
    private int userId;
    private int shopId;
    private String currency;
    private long available;
    private int lastWithdrawTime;
    private long withdrawLimit;
    private long totalWithdrawn;
    private long processing;
    private long currentMonth;

    public long getOther() {
        return other;
    }

    public void setOther(long other) {
        this.other = other;
    }

    public long getFrozen() {
        return frozen;
    }

    public void setFrozen(long frozen) {
        this.frozen = frozen;
    }

    public long getCurrentWeek() {
        return currentWeek;
    }

    public void setCurrentWeek(long currentWeek) {
        this.currentWeek = currentWeek;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getAvailable() {
        return available;
    }

    public void setAvailable(long available) {
        this.available = available;
    }

    public int getLastWithdrawTime() {
        return lastWithdrawTime;
    }

    public void setLastWithdrawTime(int lastWithdrawTime) {
        this.lastWithdrawTime = lastWithdrawTime;
    }

    public long getWithdrawLimit() {
        return withdrawLimit;
    }

    public void setWithdrawLimit(long withdrawLimit) {
        this.withdrawLimit = withdrawLimit;
    }

    public long getTotalWithdrawn() {
        return totalWithdrawn;
    }

    public void setTotalWithdrawn(long totalWithdrawn) {
        this.totalWithdrawn = totalWithdrawn;
    }

    public long getProcessing() {
        return processing;
    }

    public void setProcessing(long processing) {
        this.processing = processing;
    }

    public long getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(long currentMonth) {
        this.currentMonth = currentMonth;
    }
}
