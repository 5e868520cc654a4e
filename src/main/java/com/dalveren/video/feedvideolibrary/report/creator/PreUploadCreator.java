/*
 * Builds the pre-upload event body from an action id in numeric key 13, a cost in numeric key 14
 * and a vid in string key 11, under the pre-upload event id and the upload scene id.
 */
package com.dalveren.video.feedvideolibrary.report.creator;

import com.dalveren.video.feedvideolibrary.report.ReportData;
import com.dalveren.video.feedvideolibrary.report.proto.MMSPreUploadEvent;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladEventID;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladrSceneID;

public class PreUploadCreator extends EventCreator<MMSPreUploadEvent> {

    public PreUploadCreator(ReportData reportData) {
        super(reportData, VideoUpoladEventID.MMSPreUploadEvent.getValue(), VideoUpoladrSceneID.VideoUpoladScene.getValue());
    }

    /**
     * Unset keys go out as 0 or an empty string, not as missing fields.
     */
    @Override
    public MMSPreUploadEvent buildBody(int eventId) {
        return new MMSPreUploadEvent.Builder()
                .action_id(reportData.getIntValue(13))
                .cost(reportData.getLongValue(14))
                .vid(reportData.getStringValue(11))
                .build();
    }
}
