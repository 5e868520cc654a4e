package com.dalveren.pluginmediabridge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.addon.AddonHost;
import com.dalveren.sz.library.mediabridge.sql.MediaInfoEntity;
import com.dalveren.sz.library.mediabridge.sql.SqlHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A web page asks the media bridge plug-in about a media it picked, then deletes it. */
@RunWith(RobolectricTestRunner.class)
public class MediaBridgeTest {

    @Test
    public void aPickedMediaIsReportedUntilThePageDeletesIt() throws Exception {
        AddonHost host = new AddonHost();
        host.loadPage(new MediaBridgeFeatureProvider().provideWebBridgePackages(host.activity).get(0));
        SqlHelper.getInstance().insert(new MediaInfoEntity("m1", 2, 3, 720, 1280, "", "", "/c/m1.jpg", "", "/v/m1.mp4", "", 15000, 0, 0));

        String status = host.callFromPage("mediaGetStatusWithId", "{\"id\":\"m1\"}");
        assertTrue(status, status.contains("\"status\":3"));
        assertTrue(status, status.contains("\"videoFilePath\":\"/v/m1.mp4\""));
        assertTrue(status, status.contains("data:image/jpeg;base64,"));

        host.callFromPage("mediaDeleteWithIds", "{\"ids\":[\"m1\"]}");
        String gone = host.callFromPage("mediaGetStatusWithId", "{\"id\":\"m1\"}");
        assertTrue(gone, gone.contains("can't find id"));
    }

    @Test
    public void anUploadWithAnUnreadableTokenIsAnsweredAsFailed() throws Exception {
        AddonHost host = new AddonHost();
        host.loadPage(new MediaBridgeFeatureProvider().provideWebBridgePackages(host.activity).get(0));

        String answer = host.callFromPage("mediaStartUploadWithId",
                "{\"id\":\"m3\",\"tokenForUpload\":\"not a token\",\"bizIdForUpload\":1}");
        assertNotNull("the page gets an answer", answer);
        assertTrue(answer, answer.contains("\"actionResult\":2"));
    }
}
