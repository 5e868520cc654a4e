/*
 * Result handed to a React Native promise by BiometricHelper: a success flag and an error message
 * under fixed JSON keys.
 */
package com.dalveren.bke.lib.compactmodule.rn.helper;

import com.google.gson.annotations.SerializedName;

public class BioData {

    @SerializedName("success")
    public boolean success;
    @SerializedName("errorMsg")
    public String errorMsg;

    public BioData(boolean success, String errorMsg) {
        this.success = success;
        this.errorMsg = errorMsg;
    }
}
