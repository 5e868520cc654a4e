package com.dalveren.bke.lib.toolkit.user;

/**
 * How many PIN attempts are left, out of how many.
 */
public class PinRetryLimitInfo {

    private int remainVerifyLimit;
    private int totalVerifyLimit;

    public int getRemainVerifyLimit() {
        return remainVerifyLimit;
    }

    public void setRemainVerifyLimit(int remainVerifyLimit) {
        this.remainVerifyLimit = remainVerifyLimit;
    }

    public int getTotalVerifyLimit() {
        return totalVerifyLimit;
    }

    public void setTotalVerifyLimit(int totalVerifyLimit) {
        this.totalVerifyLimit = totalVerifyLimit;
    }
}
