/*
 * Stand-in for the SelveRel makeup kit's look: the products put on the face and the whole-face
 * effects (skin, colour lookup table, hair), as the kit's engine takes them.
 */
package com.selverel.mfemakeupkit;

import com.selverel.mfemakeupkit.effects.MFEMakeupProduct;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MFEMakeupLook {

    private final List<MFEMakeupProduct> products = new ArrayList<>();
    private final Map<String, Object> effects = new LinkedHashMap<>();

    public void addProduct(MFEMakeupProduct product) {
        products.add(product);
    }

    public List<MFEMakeupProduct> getProducts() {
        return products;
    }

    public void setEffect(String name, Object value) {
        effects.put(name, value);
    }

    public Map<String, Object> getEffects() {
        return effects;
    }
}
