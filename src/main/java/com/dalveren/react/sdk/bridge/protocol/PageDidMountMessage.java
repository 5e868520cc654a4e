package com.dalveren.react.sdk.bridge.protocol;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * Sent by a page once its root component has mounted.
 */
public class PageDidMountMessage extends JsonModel {

    @SerializedName("reactTag")
    private Integer reactTag;

    public PageDidMountMessage() {
    }

    public PageDidMountMessage(Integer reactTag) {
        this.reactTag = reactTag;
    }

    public Integer getReactTag() {
        return reactTag;
    }
}
