/*
 * Builds the notify report event from the shared ReportParams, with the common header added by
 * BaseReportCreator.toEvent.
 */
package com.dalveren.sz.picuploadsdk.report.creator;

import com.dalveren.sz.picuploadsdk.report.ReportParams;
import com.dalveren.sz.picuploadsdk.report.proto.MMSImgNotifyEvent;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladEventID;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladrSceneID;

public class ImgNotifyReportCreator extends BaseReportCreator<MMSImgNotifyEvent> {
    public ImgNotifyReportCreator(ReportParams reportData) {
        super(reportData, VideoUpoladEventID.MMSImgNotifyEvent.getValue(), VideoUpoladrSceneID.VideoUpoladScene.getValue());
    }

    @Override
    public MMSImgNotifyEvent buildEvent(int retry) {
        // code, strategy_ver, imgid, service_id and retry_count use the same keys as the
        // file-transfer event, so one set of puts serves both. cost comes from long key 34, cast
        // to int.
        return new MMSImgNotifyEvent.Builder()
                .action_id(reportData.getInt(35))
                .service_id(reportData.getString(9))
                .cost((int) reportData.getLong(34))
                .code(reportData.getInt(17))
                .strategy_ver(reportData.getInt(33))
                .imgid(reportData.getString(22))
                .retry_count(reportData.getInt(43))
                .build();
    }
}
