/*
 * Builds the image-compression report event. The body fields are read from the ReportParams keys
 * listed in buildEvent, and BaseReportCreator adds the shared header.
 */
package com.dalveren.sz.picuploadsdk.report.creator;

import com.dalveren.sz.picuploadsdk.report.ReportParams;
import com.dalveren.sz.picuploadsdk.report.proto.MMSImgCompressEvent;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladEventID;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladrSceneID;

public class ImgCompressReportCreator extends BaseReportCreator<MMSImgCompressEvent> {
    public ImgCompressReportCreator(ReportParams reportData) {
        super(reportData, VideoUpoladEventID.MMSImgCompressEvent.getValue(), VideoUpoladrSceneID.VideoUpoladScene.getValue());
    }

    @Override
    public MMSImgCompressEvent buildEvent(int retry) {
        // cost is stored as a long and cast to int, so a value above 2147483647 wraps. scale is
        // the only float field, read from the float array at key 38.
        return new MMSImgCompressEvent.Builder()
                .action_id(reportData.getInt(42))
                .cost((int) reportData.getLong(36))
                .b_size(reportData.getInt(39))
                .a_size(reportData.getInt(40))
                .scale(reportData.getFloat(38))
                .quality(reportData.getInt(37))
                .type(reportData.getInt(41))
                .img_id(reportData.getString(23))
                .build();
    }
}
