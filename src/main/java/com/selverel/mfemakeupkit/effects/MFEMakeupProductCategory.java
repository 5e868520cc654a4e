/*
 * Lists the makeup product categories. Gson writes and reads each constant by its @SerializedName
 * string rather than by its Java name.
 */
package com.selverel.mfemakeupkit.effects;

import com.google.gson.annotations.SerializedName;

public enum MFEMakeupProductCategory {
    @SerializedName("MFEMakeupProductCategoryUndefined")
    Undefined,
    @SerializedName("MFEMakeupProductCategoryLip")
    Lip,
    @SerializedName("MFEMakeupProductCategoryLipLiner")
    LipLiner,
    @SerializedName("MFEMakeupProductCategoryBlush")
    Blush,
    @SerializedName("MFEMakeupProductCategoryHighlight")
    Highlight,
    @SerializedName("MFEMakeupProductCategoryContour")
    Contour,
    @SerializedName("MFEMakeupProductCategoryConcealer")
    Concealer,
    @SerializedName("MFEMakeupProductCategoryEyeLiner")
    EyeLiner,
    @SerializedName("MFEMakeupProductCategoryMascara")
    Mascara,
    @SerializedName("MFEMakeupProductCategoryEyeShadow")
    EyeShadow,
    @SerializedName("MFEMakeupProductCategoryFoundation")
    Foundation,
    /**
     * Cushion and SettingSpray carry the same serialized string as Foundation, so in JSON output
     * these three categories cannot be told apart.
     */
    @SerializedName("MFEMakeupProductCategoryFoundation")
    Cushion,
    @SerializedName("MFEMakeupProductCategoryFoundation")
    SettingSpray,
    @SerializedName("MFEMakeupProductCategoryBrow")
    Brow,
}
