package com.dalveren.livetechtrackreport;

import static org.junit.Assert.assertEquals;

import com.dalveren.livetechtrackreport.creator.RtcGeneralCreator;
import com.dalveren.livetechtrackreport.data.ReportData;
import com.dalveren.livetechtrackreport.proto.RTCGeneralAction;
import com.dalveren.livetechtrackreport.proto.RTCGeneralEvent;
import org.junit.Test;

public class RtcGeneralCreatorTest {

    @Test
    public void generalEventIsBuiltFromTheReportDataAtCallTime() {
        ReportData data = new ReportData(20, 4);
        RtcGeneralCreator creator = new RtcGeneralCreator(data);
        data.putInt(7, 2);
        data.putString(10, "room-1");
        RTCGeneralEvent leave = creator.buildMessage(0);
        assertEquals(RTCGeneralAction.ACTION_LEAVE_CHANNEL, leave.action);
        assertEquals("room-1", leave.room_id);

        data.putInt(7, 0);
        assertEquals(RTCGeneralAction.ACTION_JOIN_CHANNEL, creator.buildMessage(0).action);
    }
}
