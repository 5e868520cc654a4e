package com.dalveren.sz.sellersupport.chat.data.entity;

import com.dalveren.sdk.bean.BaseBean;

/**
 * The error body of a refused voucher claim. error_code ("voucher_expired", "voucher_invalid",
 * "voucher_not_satisfy_rule", "voucher_not_start", …) becomes the voucher's stored claim status.
 */
public class ClaimVoucherErrorEntity extends BaseBean {

    private String error_code;
    private String error_msg;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }
}
