package com.dalveren.app.network.http.data.bizchat;

import com.google.gson.annotations.SerializedName;

/**
 * Which parts of a food order conversation the info request asks for.
 */
public class ShopeeFoodOption {
    @SerializedName("need_driver_info")
    public boolean driverInfo;

    @SerializedName("need_order_info")
    public boolean orderInfo;

    public ShopeeFoodOption(boolean driverInfo, boolean orderInfo) {
        this.driverInfo = driverInfo;
        this.orderInfo = orderInfo;
    }
}
