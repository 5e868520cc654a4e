/*
 * Builds the report-upload event body from numeric keys 21 to 24 and string key 15, plus a service
 * id held on the creator itself rather than in ReportData, under the report-upload event id and
 * the upload scene id.
 */
package com.dalveren.video.feedvideolibrary.report.creator;

import com.dalveren.video.feedvideolibrary.report.ReportData;
import com.dalveren.video.feedvideolibrary.report.proto.MMSReportUploadEvent;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladEventID;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladrSceneID;

public class ReportUploadCreator extends EventCreator<MMSReportUploadEvent> {

    /**
     * Set only through setServiceId and null until then; unlike the other fields, it survives
     * across events without going through ReportData.
     */
    String serviceId;

    public ReportUploadCreator(ReportData reportData) {
        super(reportData, VideoUpoladEventID.MMSReportUploadEvent.getValue(), VideoUpoladrSceneID.VideoUpoladScene.getValue());
    }

    @Override
    public MMSReportUploadEvent buildBody(int eventId) {
        return new MMSReportUploadEvent.Builder()
                .action_id(reportData.getIntValue(21))
                .cost(reportData.getLongValue(22))
                .code(reportData.getIntValue(23))
                .service_index(reportData.getIntValue(24))
                .vid(reportData.getStringValue(15))
                .service_id(serviceId)
                .build();
    }

    /**
     * ReportManager calls this on the creator it shares with reportUpload and reportUploadSuccess,
     * so one call applies to all their later events.
     */
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
