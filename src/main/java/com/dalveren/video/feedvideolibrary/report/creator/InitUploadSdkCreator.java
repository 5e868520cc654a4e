/*
 * Builds the upload-SDK-initialisation event body from just an action id in numeric key 7 and a
 * cost in numeric key 8, under the matching event id and the upload scene id.
 */
package com.dalveren.video.feedvideolibrary.report.creator;

import com.dalveren.video.feedvideolibrary.report.ReportData;
import com.dalveren.video.feedvideolibrary.report.proto.MMSInitUploadSDKEvent;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladEventID;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladrSceneID;

public class InitUploadSdkCreator extends EventCreator<MMSInitUploadSDKEvent> {

    public InitUploadSdkCreator(ReportData reportData) {
        super(reportData, VideoUpoladEventID.MMSInitUploadSDKEvent.getValue(), VideoUpoladrSceneID.VideoUpoladScene.getValue());
    }

    /**
     * If a caller never stored keys 7 or 8, both fields are sent as 0.
     */
    @Override
    public MMSInitUploadSDKEvent buildBody(int eventId) {
        return new MMSInitUploadSDKEvent.Builder()
                .action_id(reportData.getIntValue(7))
                .cost(reportData.getLongValue(8))
                .build();
    }
}
