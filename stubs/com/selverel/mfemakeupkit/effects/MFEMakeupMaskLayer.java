/*
 * Stand-in for the SelveRel makeup kit's mask layer: a layer of a product drawn through a mask
 * whose path is relative to the kit's assets unless told otherwise.
 */
package com.selverel.mfemakeupkit.effects;

class MFEMakeupMaskLayer {

    boolean isMaskPathRelative = true;

    MFEMakeupMaskLayer() {
    }

    MFEMakeupMaskLayer(MFEMakeupProduct product) {
        product.layers.add(this);
    }
}
