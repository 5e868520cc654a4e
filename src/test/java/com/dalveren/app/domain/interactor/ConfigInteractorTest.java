package com.dalveren.app.domain.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.ServerData;
import com.dalveren.app.manager.ServerUrlRotator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.arch.network.factory.ServerDataSource;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The image search upload: outcome events for the upload's id, the next server after a refusal. */
@RunWith(RobolectricTestRunner.class)
public class ConfigInteractorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MockWebServer refusing = new MockWebServer();
    private final MockWebServer accepting = new MockWebServer();
    private final NetworkEventBus bus = new NetworkEventBus();
    private volatile String outcome;

    private final EventBusListener done = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            outcome = "done " + event.data;
        }
    };

    private final EventBusListener failed = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            outcome = "failed " + event.data;
        }
    };

    @After
    public void tearDown() throws Exception {
        bus.unregisterNetworkCallback(ConfigInteractor.IMAGE_SEARCH_UPLOAD_DONE, done);
        bus.unregisterNetworkCallback(ConfigInteractor.IMAGE_SEARCH_UPLOAD_FAILED, failed);
        refusing.shutdown();
        accepting.shutdown();
    }

    /** The image search server in use and the list the rotator moves through (one server). */
    private final class Servers implements ServerDataSource {
        String imageSearch = refusing.getHostName() + ":" + refusing.getPort();

        @Override public List<ServerData> getServerData() {
            return Collections.singletonList(new ServerData("imageSearchUpload", Collections.singletonList(
                    new ServerData.ServerInfo("SG", accepting.getHostName() + ":" + accepting.getPort()))));
        }
        @Override public String getConnectionURL() { return ""; }
        @Override public void setConnectionURL(String url) { }
        @Override public String getFileServerURL() { return ""; }
        @Override public void setFileServerURL(String url) { }
        @Override public String getImageSearchUploadServerURL() { return imageSearch; }
        @Override public void setImageSearchUploadServerURL(String url) { imageSearch = url; }
        @Override public int getLastUsedTime() { return 0; }
        @Override public void setLastUsedTime(int time) { }
    }

    private String awaitOutcome() throws InterruptedException {
        for (int i = 0; i < 500 && outcome == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String result = outcome;
        outcome = null;
        return result;
    }

    @Test
    public void refusedUploadFailsForItsIdAndTheNextGoesToTheNextServer() throws Exception {
        File picture = folder.newFile("picture");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[5000]);
        }
        refusing.enqueue(new MockResponse().setResponseCode(500));
        accepting.enqueue(new MockResponse().setResponseCode(200));
        bus.subscribeNetworkCallback(ConfigInteractor.IMAGE_SEARCH_UPLOAD_DONE, done);
        bus.subscribeNetworkCallback(ConfigInteractor.IMAGE_SEARCH_UPLOAD_FAILED, failed);
        UserInfo user = new UserInfo();
        user.setUserId(42);
        ConfigInteractor interactor = new ConfigInteractor(bus, null,
                new ServerUrlRotator(new Servers(), () -> 0, 30000, "", "", "", "SG"), user);

        interactor.upload("img1", picture.getPath());
        assertEquals("failed img1", awaitOutcome());

        interactor.upload("img2", picture.getPath());
        assertEquals("done img2", awaitOutcome());
        assertEquals(1, refusing.getRequestCount());
        assertNotNull(accepting.takeRequest());
    }
}
