/*
 * Gson-mapped response holding one boolean result, with value-based equality so two responses with
 * the same result compare and hash equal.
 */
package com.dalveren.addon.application.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.JsonUtils;

public final class DetectionResponse extends JsonUtils {
    @SerializedName("result")
    private final boolean result;

    public DetectionResponse(boolean result) {
        this.result = result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof DetectionResponse) && this.result == ((DetectionResponse) obj).result;
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, matching equals, which compares only the result.
        boolean result = this.result;
        if (result) {
            return 1;
        }
        return result ? 1 : 0;
    }

    @Override
    public String toString() {
        return "Mmu1at0rDetectionResponse(result=" + this.result + ")";
    }
}
