/*
 * Immutable Gson-serialized result carrying one success flag under the JSON key success, with
 * value equality on that flag.
 */
package com.dalveren.addon.digitalsignature.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.JsonUtils;

public final class DigitalSignaturePlantSeedResponse extends JsonUtils {
    @SerializedName("success")
    private final boolean success;

    public DigitalSignaturePlantSeedResponse(boolean success) {
        this.success = success;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise only another instance of this class with
        // the same flag is equal, so null and other types give false.
        if (this != obj) {
            if (obj instanceof DigitalSignaturePlantSeedResponse) {
                DigitalSignaturePlantSeedResponse digitalSignaturePlantSeedResponse = (DigitalSignaturePlantSeedResponse)obj;
                if (this.success == digitalSignaturePlantSeedResponse.success) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Returns 1 for true and 0 for false, so equal objects, which share the flag, always hash
     * alike.
     */
    public int hashCode() {
        boolean bool = this.success;
        int i = bool ? 1 : 0;
        if (bool)
            i = 1;
        return i;
    }

    public String toString() {
        return "DigitalSignaturePlantSeedResponse(success=" + this.success + ")";
    }
}
