/*
 * JSON request for a layout inspection, giving the file name and whether a result should be
 * returned.
 */
package com.dalveren.addon.layoutinspector.proto;

import com.google.gson.annotations.SerializedName;

public final class LayoutInspectRequest {
    @SerializedName("fileName")
    private String fileName;
    @SerializedName("shouldReturnLayoutResult")
    private Boolean shouldReturnLayoutResult;

    public final String getFileName() {
        return this.fileName;
    }

    public final Boolean getShouldReturnLayoutResult() {
        return this.shouldReturnLayoutResult;
    }
}
