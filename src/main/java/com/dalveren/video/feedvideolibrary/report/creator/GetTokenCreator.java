/*
 * Builds the get-token event body from numeric keys 9, 10 and 12 and string keys 9 and 10, under
 * the get-token event id and the upload scene id.
 */
package com.dalveren.video.feedvideolibrary.report.creator;

import com.dalveren.video.feedvideolibrary.report.ReportData;
import com.dalveren.video.feedvideolibrary.report.proto.MMSGetTokenEvent;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladEventID;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladrSceneID;

public class GetTokenCreator extends EventCreator<MMSGetTokenEvent> {

    public GetTokenCreator(ReportData reportData) {
        super(reportData, VideoUpoladEventID.MMSGetTokenEvent.getValue(), VideoUpoladrSceneID.VideoUpoladScene.getValue());
    }

    /**
     * Key 10 is read twice, as a number for cost and as a string for vid, which works because the
     * two maps are separate.
     */
    @Override
    public MMSGetTokenEvent buildBody(int eventId) {
        return new MMSGetTokenEvent.Builder()
                .action_id(reportData.getIntValue(9))
                .cost(reportData.getLongValue(10))
                .vid(reportData.getStringValue(10))
                .services_len(reportData.getIntValue(12))
                .first_serviceid(reportData.getStringValue(9))
                .build();
    }
}
