package com.dalveren.videorecorder.videoprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;

import com.dalveren.videorecorder.report.SSZVideoRecorderReport;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProcessHandlerTest {

    @Test
    public void transcodeFinishesOnlyWhenAudioAndVideoSidesAreDone() {
        List<String> calls = new ArrayList<>();
        ProcessController controller = new ProcessController() {
            @Override public void restart() { calls.add("restart"); }
            @Override public void stopComposers() { calls.add("stopComposers"); }
            @Override public void cancel() { calls.add("cancel"); }
            @Override public boolean close() { calls.add("close"); return true; }
            @Override public void release() { calls.add("release"); }
        };
        ProcessListener listener = new ProcessListener() {
            @Override public void onTranscodeStart() { calls.add("start"); }
            @Override public void onTranscodeProgress(int progress) { calls.add("progress " + progress); }
            @Override public void onFrameAvailable(Bitmap bitmap) { calls.add("frame"); }
            @Override public void onTranscodeParams(SSZTranscodeParams params) { calls.add("params"); }
            @Override public void onTranscodeFailed(Throwable error, int resultCode) { calls.add("failed"); }
            @Override public void onTranscodeCanceled(int resultCode) { calls.add("canceled"); }
            @Override public void onTranscodeComplete(SSZAVProcessType videoDecode, SSZAVProcessType videoEncode,
                    SSZAVProcessType audioDecode, SSZAVProcessType audioEncode, int resultCode) {
                calls.add("complete " + videoDecode + " " + videoEncode + " " + audioDecode + " " + audioEncode + " " + resultCode);
            }
        };
        ProcessHandler handler = new ProcessHandler(Looper.getMainLooper(), controller, listener);
        SSZVideoRecorderReport report = SSZVideoRecorderReport.getInstance(null);
        handler.setReport(report);
        // As the workers set them: decoder, encoder, audio copy and audio encoder.
        handler.setEncodeType(SSZAVProcessType.TYPE_MEDIACODEC);
        handler.setUploadType(SSZAVProcessType.TYPE_X264);
        handler.setCoverType(SSZAVProcessType.TYPE_COPY);
        handler.setTranscodeType(SSZAVProcessType.TYPE_LIBFDKAAC);
        handler.putReportInt(14, 2005);

        handler.sendStarted();
        handler.sendProgress(60);        // audio side
        handler.sendUploadProgress(40);  // video side
        handler.sendStart();             // audio side done
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("start", "progress 30", "progress 50"), calls);

        handler.sendFinish();            // video side done
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("start", "progress 30", "progress 50", "close",
                "complete TYPE_MEDIACODEC TYPE_X264 TYPE_COPY TYPE_LIBFDKAAC 0", "release"), calls);
        assertEquals(0, handler.getTranscodeParams().getResultCode());
        // The report was sent and cleared for the next job.
        assertTrue(report.getReportMap().toMap().isEmpty());
    }
}
