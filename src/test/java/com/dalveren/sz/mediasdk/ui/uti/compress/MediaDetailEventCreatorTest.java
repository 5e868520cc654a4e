package com.dalveren.sz.mediasdk.ui.uti.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.sz.mediasdk.proto.MediaSDKDetailEvent;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.videorecorder.report.SSZVideoRecorderReportMap;
import com.google.gson.JsonParser;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaDetailEventCreatorTest {

    /** The job detail report (event 10051): the header from the shared report map, the body from the job's JSON. */
    @Test
    public void detailReportCarriesHeaderAndJobDetail() throws Exception {
        SSZVideoRecorderReportMap map = new SSZVideoRecorderReportMap();
        map.putLong(0, 42L);
        map.putString(1, "BrandModel");
        map.putInteger(2, 3);
        map.putString(7, "2.14.1");
        String json = "{\"job_id\":\"job1\",\"template_id\":\"t9\",\"magics\":[{\"magic_id\":\"m1\"}],"
                + "\"input_medias\":[{\"position\":1,\"media_type\":\"video\",\"media_w\":720}],"
                + "\"outout_medias\":[{\"result_code\":-3}]}";

        Message message = new MediaDetailEventCreator(JsonParser.parseString(json).getAsJsonObject(), map)
                .buildEvent(0);

        assertTrue(message instanceof Event);
        Event event = (Event) message;
        assertEquals(10051, (int) event.header.id);
        assertEquals(11, (int) event.header.scene_id);
        assertEquals(42L, (long) event.header.uid);
        assertEquals("BrandModel", event.header.device_model);
        assertEquals(3, (int) event.header.network);
        assertEquals("2.14.1", event.header.sdk_version);

        MediaSDKDetailEvent body = new Wire().parseFrom(event.body.toByteArray(), MediaSDKDetailEvent.class);
        assertEquals("job1", body.job_id);
        assertEquals("t9", body.template_id);
        assertEquals("m1", body.magics.get(0).magic_id);
        assertEquals(720, (int) body.input_medias.get(0).media_w);
        assertEquals("video", body.input_medias.get(0).media_type);
        assertEquals(-3, (int) body.outout_medias.get(0).result_code);
    }
}
