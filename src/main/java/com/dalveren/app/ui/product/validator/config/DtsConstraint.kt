/*
 * Holds a dts range and a list of category ids, which Gson reads from the dts_min, dts_max and
 * cat_ids keys. Equality is by value over all three fields.
 */
package com.dalveren.app.ui.product.validator.config

import com.google.gson.annotations.SerializedName

class DtsConstraint {
    /**
     * Keys missing from the JSON leave the defaults of 0, 0 and null.
     */
    @SerializedName("dts_min")
    private var dtsMin: Int = 0

    @SerializedName("dts_max")
    private var dtsMax: Int = 0

    @SerializedName("cat_ids")
    private var catIds: List<Int>? = null

    override fun equals(other: Any?): Boolean {
        return this === other ||
                (
                        other is DtsConstraint && dtsMin == other.dtsMin &&
                                dtsMax == other.dtsMax && catIds == other.catIds
                        )
    }

    /**
     * Combines the fields with a multiplier of 31, in line with equals. For dtsMin 1, dtsMax 2 and
     * null catIds it gives 31*1+2 = 33, then 31*33+0 = 1023.
     */
    override fun hashCode(): Int {
        var result = dtsMin
        result = 31 * result+dtsMax
        result = 31 * result + (catIds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DtsConstraint(minDts=$dtsMin, maxDts=$dtsMax, catIds=$catIds)"
    }
}
