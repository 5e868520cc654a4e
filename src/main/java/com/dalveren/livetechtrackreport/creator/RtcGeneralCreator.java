/*
 * Builds the RTCGeneralEvent payload for channel actions. It combines an action code, the RTC
 * identity strings, a start time, a cost and an error code, all read from dataProvider at call
 * time. The mode argument is ignored.
 */
package com.dalveren.livetechtrackreport.creator;

import com.dalveren.livetechtrackreport.data.ReportData;
import com.dalveren.livetechtrackreport.proto.LiveTechEventID;
import com.dalveren.livetechtrackreport.proto.RTCGeneralAction;
import com.dalveren.livetechtrackreport.proto.RTCGeneralEvent;

public class RtcGeneralCreator extends TypedEventCreator<RTCGeneralEvent> {
    public RtcGeneralCreator(ReportData dataProvider) {
        super(dataProvider, LiveTechEventID.RTCGeneralEvent.getValue());
    }

    /**
     * Maps the stored codes 1, 2 and 3 to join, leave and remote-user-leave. Any other value,
     * including 0 or a negative one, is reported as a join.
     */
    private RTCGeneralAction toAction(int action) {
        switch (action) {
            case 1:
                return RTCGeneralAction.ACTION_JOIN_CHANNEL;
            case 2:
                return RTCGeneralAction.ACTION_LEAVE_CHANNEL;
            case 3:
                return RTCGeneralAction.ACTION_REMOTE_USER_LEAVE_CHANNEL;
            default:
                return RTCGeneralAction.ACTION_JOIN_CHANNEL;
        }
    }

    @Override
    public RTCGeneralEvent buildMessage(int mode) {
        return new RTCGeneralEvent.Builder()
                .action(toAction(dataProvider.getInt(7)))
                .session_id(dataProvider.getString(9))
                .room_id(dataProvider.getString(10))
                .rtc_uid(dataProvider.getString(11))
                .rtc_channel(dataProvider.getString(12))
                .is_streamer(dataProvider.getBoolean(8))
                .rtc_remote_uid(dataProvider.getString(13))
                .start_time(dataProvider.getLong(9))
                .cost(dataProvider.getInt(10))
                .err_code(dataProvider.getInt(11))
                .build();
    }

}
