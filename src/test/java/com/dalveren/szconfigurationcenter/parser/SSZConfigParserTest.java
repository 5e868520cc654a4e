package com.dalveren.szconfigurationcenter.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.szconfigurationcenter.ConfigCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SSZConfigParserTest {

    @Test
    public void convertAndPlayBlocksWithoutExtendStillDeliverAndSaveTheConfig() {
        String body = "{\"code\":0,\"data\":{\"expireTime\":60000,\"convertSdk\":{},\"playSdk\":{},"
                + "\"common\":{\"data\":\"{}\"}}}";
        List<Integer> scenes = new ArrayList<>();
        List<String> saved = new ArrayList<>();
        SSZConfigParser parser = new SSZConfigParser();
        parser.setCallback(new ConfigCallback() {
            @Override
            public void onError(int errorCode, String info) {
            }

            @Override
            public void onDataReceived(Object data, int sceneType) {
                scenes.add(sceneType);
            }

            @Override
            public void onSaveRequested(String data) {
                saved.add(data);
            }
        });

        parser.onResponse(body, true);

        assertTrue(scenes.toString(), scenes.contains(11));
        assertEquals(1, saved.size());
    }
}
