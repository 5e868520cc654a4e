/*
 * Builds the pre-upload report event from the shared ReportParams, with the common header added by
 * BaseReportCreator.toEvent.
 */
package com.dalveren.sz.picuploadsdk.report.creator;

import com.dalveren.sz.picuploadsdk.report.ReportParams;
import com.dalveren.sz.picuploadsdk.report.proto.MMSImgPreuploadEvent;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladEventID;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladrSceneID;

public class ImgPreuploadReportCreator extends BaseReportCreator<MMSImgPreuploadEvent> {
    public ImgPreuploadReportCreator(ReportParams reportData) {
        super(reportData, VideoUpoladEventID.MMSImgPreuploadEvent.getValue(), VideoUpoladrSceneID.VideoUpoladScene.getValue());
    }

    @Override
    public MMSImgPreuploadEvent buildEvent(int retry) {
        // first_service_id reads string key 9, the key the file-transfer and notify events use as
        // service_id, and retry_count shares key 43. strategy_ver reads key 32, and cost reads
        // long key 31, cast to int.
        return new MMSImgPreuploadEvent.Builder()
                .action_id(reportData.getInt(29))
                .cost((int) reportData.getLong(31))
                .strategy_ver(reportData.getInt(32))
                .service_len(reportData.getInt(12))
                .first_service_id(reportData.getString(9))
                .img_ids_len(reportData.getInt(30))
                .retry_count(reportData.getInt(43))
                .build();
    }
}
