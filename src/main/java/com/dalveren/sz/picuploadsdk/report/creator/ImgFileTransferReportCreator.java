/*
 * Builds the file-transfer report event from the shared ReportParams, with the common header added
 * by BaseReportCreator.toEvent.
 */
package com.dalveren.sz.picuploadsdk.report.creator;

import com.dalveren.sz.picuploadsdk.report.ReportParams;
import com.dalveren.sz.picuploadsdk.report.proto.MMSImgFileTransferEvent;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladEventID;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladrSceneID;

public class ImgFileTransferReportCreator extends BaseReportCreator<MMSImgFileTransferEvent> {
    public ImgFileTransferReportCreator(ReportParams reportData) {
        super(reportData, VideoUpoladEventID.MMSImgFileTransferEvent.getValue(), VideoUpoladrSceneID.VideoUpoladScene.getValue());
    }

    @Override
    public MMSImgFileTransferEvent buildEvent(int retry) {
        // Reads string keys 9, 14 and 22 and number keys 15 to 17, 19, 20, 33 and 43. cost and
        // fsize are longs cast to int, so either one truncates past the int range. Any unset key
        // reads as 0 or an empty string.
        return new MMSImgFileTransferEvent.Builder()
                .action_id(reportData.getInt(15))
                .service_id(reportData.getString(9))
                .service_idx(reportData.getInt(16))
                .cost((int) reportData.getLong(19))
                .code(reportData.getInt(17))
                .fsize((int) reportData.getLong(20))
                .strategy_ver(reportData.getInt(33))
                .extend_id(reportData.getString(14))
                .imgid(reportData.getString(22))
                .retry_count(reportData.getInt(43))
                .build();
    }
}
