package com.dalveren.feeds.mediapick.rn.detection;

import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.facebook.react.bridge.PromiseImpl;
import com.dalveren.feeds.mediapick.RatingAppHolder;
import com.dalveren.feeds.mediapick.rn.PendingResolvers;
import com.dalveren.feeds.mediapick.rn.data.RnSelectParam;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.sz.mediasdk.SSZMediaCallBack;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The media SDK's events of one pick job, as the SDK sends them, answer the page's "select". */
@RunWith(RobolectricTestRunner.class)
public class RnDetectionManagerTest {

    private Object resolved;

    private SSZMediaResultFile file(int index, String uri) {
        SSZMediaResultFile file = new SSZMediaResultFile();
        file.sourceIndex = index;
        file.compressedUri = uri;
        file.videoDuration = 5000;
        return file;
    }

    @Test
    public void compressedFilesAnswerThePickOnlyWhenAllCompressed() {
        RatingAppHolder.getOrCreateInstance(RuntimeEnvironment.getApplication());
        SparseArray<SSZMediaResultFile> chosen = new SparseArray<>();
        chosen.put(0, file(0, "file:///a.mp4"));
        chosen.put(1, file(1, "file:///b.mp4"));

        RnDetectionManager manager = new RnDetectionManager(new RnSelectParam());
        manager.setJobId("job-1");
        PendingResolvers.getInstance().putResolver("job-1",
                new PromiseResolver<>(new PromiseImpl(args -> resolved = args[0], args -> resolved = "rejected")));
        SSZMediaCallBack sdk = manager.getMediaCallBack();
        sdk.mediaDidCompleteCompress("job-1", chosen.get(0), 0);
        sdk.mediaDidCompleteCompress("job-1", chosen.get(1), 0);
        sdk.mediaDidReceiveEvent("job-1", "event_compress_completed", chosen);

        String answer = String.valueOf(resolved);
        assertTrue(answer, answer.contains("\"error\":0") && answer.contains("file:///a.mp4")
                && answer.contains("file:///b.mp4"));

        RnDetectionManager failed = new RnDetectionManager(new RnSelectParam());
        failed.setJobId("job-2");
        PendingResolvers.getInstance().putResolver("job-2",
                new PromiseResolver<>(new PromiseImpl(args -> resolved = args[0], args -> resolved = "rejected")));
        failed.getMediaCallBack().mediaDidCompleteCompress("job-2", chosen.get(0), 0);
        failed.getMediaCallBack().mediaDidCompleteCompress("job-2", chosen.get(1), 3);
        failed.getMediaCallBack().mediaDidReceiveEvent("job-2", "event_compress_completed", chosen);

        assertTrue(String.valueOf(resolved), String.valueOf(resolved).contains("\"error\":1"));
    }
}
