/*
 * Builds the image get-strategy event body from four numeric ReportData keys, tagged with the
 * MMSImgGetStrategyEvent event id (80001) and the VideoUpoladScene scene id.
 */
package com.dalveren.sz.endpoint.endpointservice.report.creator;

import com.dalveren.sz.endpoint.endpointservice.report.ReportData;
import com.dalveren.sz.endpoint.endpointservice.report.proto.MMSImgGetStrategyEvent;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladEventID;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladrSceneID;

public class ImgGetStrategyCreator extends EventCreator<MMSImgGetStrategyEvent> {

    public ImgGetStrategyCreator(ReportData reportData) {
        super(reportData,VideoUpoladEventID.MMSImgGetStrategyEvent.getValue(),VideoUpoladrSceneID.VideoUpoladScene.getValue());
    }
    @Override
    public MMSImgGetStrategyEvent createBody(int index) {
        return new MMSImgGetStrategyEvent.Builder()
                .action_id(reportData.getIntValue(ReportData.Action_id))
                .cost(reportData.getIntValue(ReportData.CostTime))
                .ver(reportData.getIntValue(ReportData.Ver))
                .retry_count(reportData.getIntValue(ReportData.RetryCount))
                .build();
    }


}
