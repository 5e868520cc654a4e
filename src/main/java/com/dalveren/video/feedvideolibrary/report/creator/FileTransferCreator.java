/*
 * Builds the file-transfer event body from numeric keys 15 to 20 and string keys 12 to 14 of the
 * shared ReportData, tagged with the file-transfer event id and the upload scene id.
 */
package com.dalveren.video.feedvideolibrary.report.creator;

import com.dalveren.video.feedvideolibrary.report.ReportData;
import com.dalveren.video.feedvideolibrary.report.proto.MMSFileTransferEvent;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladEventID;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladrSceneID;

public class FileTransferCreator extends EventCreator<MMSFileTransferEvent> {

    public FileTransferCreator(ReportData reportData) {
        super(reportData, VideoUpoladEventID.MMSFileTransferEvent.getValue(), VideoUpoladrSceneID.VideoUpoladScene.getValue());
    }

    /**
     * Values are read at call time, so the body reflects what ReportManager stored just before
     * sending, such as action 1017 and code 0 from reportFileTransferError; unset keys go out as 0
     * or empty strings.
     */
    @Override
    public MMSFileTransferEvent buildBody(int eventId) {
        return new MMSFileTransferEvent.Builder()
                .action_id(reportData.getIntValue(15))
                .service_index(reportData.getIntValue(16))
                .service_id(reportData.getStringValue(12))
                .cost(reportData.getLongValue(19))
                .code(reportData.getIntValue(17))
                .sdk_code(reportData.getIntValue(18))
                .fsize(reportData.getLongValue(20))
                .vid(reportData.getStringValue(13))
                .extend_id(reportData.getStringValue(14))
                .build();
    }
}
