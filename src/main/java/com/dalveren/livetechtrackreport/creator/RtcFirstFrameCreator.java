/*
 * Builds the RTCFirstFrameEvent payload from the RTC identity strings plus two timing values taken
 * from long slots 12 and 13 of dataProvider. The mode argument is ignored.
 */
package com.dalveren.livetechtrackreport.creator;

import com.dalveren.livetechtrackreport.data.ReportData;
import com.dalveren.livetechtrackreport.proto.LiveTechEventID;
import com.dalveren.livetechtrackreport.proto.RTCFirstFrameEvent;

public class RtcFirstFrameCreator extends TypedEventCreator<RTCFirstFrameEvent> {
    public RtcFirstFrameCreator(ReportData dataProvider) {
        super(dataProvider, LiveTechEventID.RTCFirstFrameEvent.getValue());
    }

    @Override
    public RTCFirstFrameEvent buildMessage(int mode) {
        // start_pull_time and first_frame_time are copied as stored. No difference between them is
        // computed here, and no pull flag is set.
        return new RTCFirstFrameEvent.Builder()
                .session_id(dataProvider.getString(9))
                .room_id(dataProvider.getString(10))
                .rtc_uid(dataProvider.getString(11))
                .rtc_channel(dataProvider.getString(12))
                .is_streamer(dataProvider.getBoolean(8))
                .rtc_remote_uid(dataProvider.getString(13))

                .start_pull_time(dataProvider.getLong(12))
                .first_frame_time(dataProvider.getLong(13))
                .build();
    }
}
