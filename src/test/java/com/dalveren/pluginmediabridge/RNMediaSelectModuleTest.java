package com.dalveren.pluginmediabridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.addon.AddonHost;
import com.dalveren.base.FeatureRegistry;
import com.dalveren.sz.library.mediabridge.bridge.react.RNMediaSelectModule;
import com.dalveren.sz.library.mediabridge.sql.MediaInfoEntity;
import com.dalveren.sz.library.mediabridge.sql.SqlHelper;
import com.facebook.react.ReactPackage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JS sends the media bridge's React module a request it cannot read, then asks about a picked media and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class RNMediaSelectModuleTest {

    private static JsonObject json(Object text) {
        return JsonParser.parseString(String.valueOf(text)).getAsJsonObject();
    }

    @Test
    public void reactReadsAndDeletesAStoredMedia() {
        AddonHost host = new AddonHost();
        RNMediaSelectModule module = null;
        for (ReactPackage reactPackage : FeatureRegistry.INSTANCE.provideReactPackages()) {
            if (reactPackage instanceof MediaBridgeReactPackage) {
                module = host.module(reactPackage, "GAMediaSelect");
            }
        }
        assertNotNull("the app gives React the media bridge's package", module);
        module.mediaGetStatusWithId(0, "not json", host.promise());
        assertEquals(1, json(host.resolved).get("code").getAsInt());
        module.mediaGetStatusWithId(0, "{\"id\":\"m2\"}", host.promise());
        assertEquals("can't find id", json(host.resolved).get("message").getAsString());

        SqlHelper.getInstance().insert(new MediaInfoEntity("m2", 2, 3, 720, 1280, "", "", "/c/m2.jpg", "", "/v/m2.mp4", "", 15000, 0, 0));

        module.mediaGetStatusWithId(0, "{\"id\":\"m2\"}", host.promise());
        JsonObject status = json(host.resolved);
        assertEquals(0, status.get("code").getAsInt());
        assertEquals(3, status.getAsJsonObject("data").get("status").getAsInt());
        assertEquals("/v/m2.mp4", status.getAsJsonObject("data").get("videoFilePath").getAsString());

        module.mediaDeleteWithIds(0, "{\"ids\":[\"m2\"]}", host.promise());
        assertEquals(0, json(host.resolved).get("code").getAsInt());
        module.mediaGetStatusWithId(0, "{\"id\":\"m2\"}", host.promise());
        assertEquals("can't find id", json(host.resolved).get("message").getAsString());
    }

    @Test
    public void aPickWithoutAScreenIsAnsweredAsFailed() {
        AddonHost host = new AddonHost();
        RNMediaSelectModule module = null;
        for (ReactPackage reactPackage : FeatureRegistry.INSTANCE.provideReactPackages()) {
            if (reactPackage instanceof MediaBridgeReactPackage) {
                module = host.module(reactPackage, "GAMediaSelect");
            }
        }
        assertNotNull(module);
        host.react.onHostDestroy();

        module.mediaSelect(0, "{\"mediaType\":2}", host.promise());
        assertNotNull("JS gets an answer", host.resolved);
        assertEquals(1, json(host.resolved).get("code").getAsInt());
    }
}
