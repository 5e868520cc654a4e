/*
 * Carries one video compression job's inputs and outputs. The clip start time, end time and origin
 * path are read from the entity once, at construction. The output path and result code are set
 * later by the caller. VideoCompressTask passes the result code as the listener's first argument.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.video;

import com.dalveren.sz.mediasdk.mediautils.utils.ImageUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

public class VideoCompressParams {

    private String originPath;
    private String outputPath;

    //裁剪起始的时间
    private long startTime;
    //裁剪结束的时间
    private long endTime;

    private int resultCode;

    private MediaEditBottomBarEntity entity;
    private String jobId;

    public VideoCompressParams(MediaEditBottomBarEntity entity, String jobId) {
        this.entity = entity;
        this.jobId = jobId;

        this.startTime = entity.getStartClipTime();
        this.endTime = entity.getEndClipTime();
        // Derived from the entity's compress path rather than its raw path, and copied here, so
        // later changes to the entity are not reflected.
        this.originPath = ImageUtils.getOriginPath(entity.getCompressPath());
    }

    public long getEndTime() {
        return endTime;
    }

    public MediaEditBottomBarEntity getEntity() {
        return entity;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getJobId() {
        return jobId;
    }

    public String getOriginPath() {
        return originPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

}
