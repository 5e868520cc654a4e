package com.dalveren.app.network.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FollowProcessorTest {

    private final List<String> posted = new ArrayList<>();
    private final List<Object> data = new ArrayList<>();

    private void listen(final String name) {
        EventBus.register(name, new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                posted.add(name);
                data.add(event.data);
            }
        }, EventBus.BusType.NETWORK_BUS);
    }

    private void answer(ResponseCommon response) throws Exception {
        byte[] bytes = response.toByteArray();
        new FollowProcessor().onResponse(bytes, bytes.length);
    }

    /** A follow answer without error tells the request id, then asks for a refresh; an error code only tells the error. */
    @Test
    public void answerPostsSuccessOrError() throws Exception {
        listen("FOLLOW_SUCCESS");
        listen("FOLLOW_USER_REFRESH");
        listen("FOLLOW_ERROR");

        answer(new ResponseCommon.Builder().requestid("r1").errcode(0).build());
        assertEquals(List.of("FOLLOW_SUCCESS", "FOLLOW_USER_REFRESH"), posted);
        assertEquals("r1", data.get(0));

        posted.clear();
        data.clear();
        answer(new ResponseCommon.Builder().requestid("r2").errcode(3).err_message("blocked").build());
        assertEquals(List.of("FOLLOW_ERROR"), posted);
        assertTrue(data.get(0) instanceof ResponseCommonData);
        assertEquals(3, ((ResponseCommonData) data.get(0)).errorCode);
    }
}
