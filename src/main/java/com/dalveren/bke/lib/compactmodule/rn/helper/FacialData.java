/*
 * Facial verification result that Gson parses from event JSON and that is resolved to React Native
 * under fixed keys.
 */
package com.dalveren.bke.lib.compactmodule.rn.helper;

import com.google.gson.annotations.SerializedName;

public class FacialData {
    @SerializedName("photoReference")
    public String[] photoReference;
    @SerializedName("livenessCheckResult")
    public String livenessCheckResult;
    @SerializedName("lcType")
    public String lcType;
}
