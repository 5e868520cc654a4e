/*
 * Base for edit helpers that keep a context, job and identify ids, and a StickerEditLayer. Entity,
 * tracking reporter and pick-edit-view lookups are delegated to that layer.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.content.Context;

import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

public class BaseEditHelper {

    protected Context context;
    protected String jobId;

    protected String identifyId;

    protected StickerEditLayer editLayer;

    public BaseEditHelper(Context ctx, StickerEditLayer stickerEditLayer) {
        this.context = ctx;
        this.editLayer = stickerEditLayer;
        // Subclass setup runs from this constructor before the subclass's own field initializers,
        // so overrides must not rely on those fields.
        onInit();
    }

    public void onInit() {

    }

    public TrackingReporter getBiTrack() {
        return editLayer.getBiTrack();
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setIdentifyId(String identifyId) {
        this.identifyId = identifyId;
    }

    public StickerEditLayer getEditLayer() {
        return editLayer;
    }

    public MediaEditBottomBarEntity getEntity() {
        return editLayer.getEntity();
    }

    /**
     * Turns the entity's position into a 1-based number, so position 0 gives 1; with no entity the
     * result is 1.
     */
    public int getDisplayPosition() {
        int curIdx = 1;
        if (null != getEntity()) {
            curIdx += getEntity().getPosition();
        }
        return curIdx;
    }

    public MediaPickEditView getPickEditView2() {
        return editLayer.getPickEditView();
    }
}
