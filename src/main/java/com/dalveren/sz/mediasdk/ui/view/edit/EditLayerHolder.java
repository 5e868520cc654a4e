/*
 * Holds one StickerEditLayer reference behind a plain getter and setter, with no other state kept.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

public class EditLayerHolder {
    private StickerEditLayer layer;

    public StickerEditLayer getLayer() {
        return layer;
    }

    public void setJobId(String jobId) {
    }

    public void setLayer(StickerEditLayer layer) {
        this.layer = layer;
    }
}
