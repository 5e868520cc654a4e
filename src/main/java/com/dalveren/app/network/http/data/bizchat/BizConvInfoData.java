package com.dalveren.app.network.http.data.bizchat;

import com.google.gson.annotations.SerializedName;

/**
 * The info of a business conversation; for food orders, the driver taking it.
 */
public class BizConvInfoData {
    @SerializedName("biz_conv_info_content")
    public Content bizConvInfoContent;

    /** The conversation info per business. */
    public static class Content {
        @SerializedName("shopee_food_biz_conv_info")
        public ShopeeFoodInfo shopeeFoodBizConvInfo;
    }

    /** A food order conversation: the driver id and profile. */
    public static class ShopeeFoodInfo {
        @SerializedName("shopee_food_driver_id")
        public Long shopeeFoodDriverId;

        @SerializedName("driver_info")
        public DriverInfo driverInfo;
    }

    /** The driver's profile. */
    public static class DriverInfo {
        @SerializedName("name")
        public String name;

        @SerializedName("avatar_url")
        public String avatarUrl;

        @SerializedName("phone_number")
        public String phoneNumber;
    }
}
