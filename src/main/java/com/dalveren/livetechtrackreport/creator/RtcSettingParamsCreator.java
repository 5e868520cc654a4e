/*
 * Builds the RTCSettingParamsEvent payload by pairing the session, room, RTC uid and channel
 * strings with the settings string from string slot 15. The mode argument is ignored.
 */
package com.dalveren.livetechtrackreport.creator;

import com.dalveren.livetechtrackreport.data.ReportData;
import com.dalveren.livetechtrackreport.proto.LiveTechEventID;
import com.dalveren.livetechtrackreport.proto.RTCSettingParamsEvent;

public class RtcSettingParamsCreator extends TypedEventCreator<RTCSettingParamsEvent> {
    public RtcSettingParamsCreator(ReportData dataProvider) {
        super(dataProvider, LiveTechEventID.RTCSettingParamsEvent.getValue());
    }

    @Override
    public RTCSettingParamsEvent buildMessage(int mode) {
        // The streamer flag and remote uid are not set, so they stay at the message builder's
        // defaults.
        return new RTCSettingParamsEvent.Builder()
                .session_id(dataProvider.getString(9))
                .room_id(dataProvider.getString(10))
                .rtc_uid(dataProvider.getString(11))
                .rtc_channel(dataProvider.getString(12))

                .setting_params(dataProvider.getString(15))
                .build();
    }
}
