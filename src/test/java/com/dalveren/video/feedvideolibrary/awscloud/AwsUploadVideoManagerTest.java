package com.dalveren.video.feedvideolibrary.awscloud;

import static org.junit.Assert.assertEquals;

import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.SDKUploadManagerFactory;
import com.dalveren.video.feedvideolibrary.upload.UploadTask;
import com.dalveren.video.feedvideolibrary.upload.UploadVideoManagerTest;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AwsUploadVideoManagerTest {

    @Test
    public void theNextUploadReusesTheConnectionOfARejectedOne() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(403).setBody("<Error>AccessDenied</Error>"));
        server.enqueue(new MockResponse().setResponseCode(200).setBody("ok"));
        server.start();
        try {
            File video = File.createTempFile("clip", ".mp4");
            try (FileOutputStream out = new FileOutputStream(video)) {
                out.write(new byte[2048]);
            }
            SignatureBean bean = new Gson().fromJson("{\"serviceid\":\"awscloud\",\"token\":\""
                    + server.url("/v1.ori.mp4") + "\",\"domain\":\"https://cdn\"}", SignatureBean.class);

            assertEquals(1003, upload(bean, video).retCode);
            assertEquals(0, upload(bean, video).retCode);

            server.takeRequest();
            // 1 means the second PUT went over the first one's connection, which only happens once
            // the first response was closed.
            assertEquals(1, server.takeRequest().getSequenceNumber());
        } finally {
            server.shutdown();
        }
    }

    private static PublishResult upload(SignatureBean bean, File video) throws Exception {
        UploadVideoManagerTest.Completions done = new UploadVideoManagerTest.Completions();
        UploadTask task = SDKUploadManagerFactory.createUploadManager(bean,
                RuntimeEnvironment.getApplication(), done);
        task.onUploadStart(bean, video.getPath(), "", "v1.ori.mp4", "v1.ori.jpg", "v1");
        task.onUploadCancel();
        return done.next();
    }
}
