package com.dalveren.app.network.http.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The feature toggles of the user.
 */
public class FeatureToggleResponse extends BaseResponse {
    @SerializedName("data")
    public java.util.List<FeatureToggle> data;
}
