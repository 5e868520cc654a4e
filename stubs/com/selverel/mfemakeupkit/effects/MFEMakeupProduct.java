/*
 * Stand-in for the SelveRel makeup kit's product: one category put on the face with its
 * parameters (colour, intensity, gloss, …) and the mask layers it is drawn through.
 */
package com.selverel.mfemakeupkit.effects;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MFEMakeupProduct {

    public final MFEMakeupProductCategory category;
    private final Map<String, Object> params = new LinkedHashMap<>();
    final List<MFEMakeupMaskLayer> layers = new ArrayList<>();

    public MFEMakeupProduct(MFEMakeupProductCategory category, Map<String, ?> params) {
        this.category = category;
        this.params.putAll(params);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
