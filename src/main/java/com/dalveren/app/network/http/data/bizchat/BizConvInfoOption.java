package com.dalveren.app.network.http.data.bizchat;

import com.google.gson.annotations.SerializedName;

/**
 * The options of a business conversation info request.
 */
public class BizConvInfoOption {
    @SerializedName("shopee_food_option")
    public ShopeeFoodOption shopeeFoodOption;

    public BizConvInfoOption(ShopeeFoodOption shopeeFoodOption) {
        this.shopeeFoodOption = shopeeFoodOption;
    }
}
