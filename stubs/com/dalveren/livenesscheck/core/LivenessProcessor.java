// Stand-in for the liveness-check SDK (com.dalveren.livenesscheck, a native engine no registry serves).
// It checks no liveness: it passes once one face has been seen in config.stableFrames frames in a row,
// saving that frame as a JPEG in the cache dir. Stages: 0 no single face, 1 face held, 2 passed;
// direction: -1 none, else 0 to 3 from the face's turn (left, centre-left, centre-right, right).
package com.dalveren.livenesscheck.core;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.SparseArray;

import com.dalveren.livenesscheck.LivenessCallback;
import com.dalveren.livenesscheck.data.Config;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.UUID;

public class LivenessProcessor implements Detector.Processor<Face> {
    private final Config config;
    private final FrameHolder frameHolder;
    private File cacheDir;
    private LivenessCallback callback;
    private String uuid;
    private int heldFrames;
    private boolean done;

    public LivenessProcessor(Config config, FrameHolder frameHolder, Context context) {
        this.config = config;
        this.frameHolder = frameHolder;
        this.cacheDir = context.getCacheDir();
    }

    public void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setCallback(LivenessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void receiveDetections(Detector.Detections<Face> detections) {
        if (done || callback == null) {
            return;
        }
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            callback.onGeneratedUUID(uuid);
        }
        SparseArray<Face> faces = detections.getDetectedItems();
        if (faces.size() != 1) {
            heldFrames = 0;
            callback.onStatusChanged(0, -1, 0);
            return;
        }
        heldFrames++;
        float turn = Math.max(-45f, Math.min(45f, faces.valueAt(0).getEulerY()));
        int direction = Math.min(3, (int) ((turn + 45f) / 22.5f));
        if (heldFrames < config.stableFrames) {
            callback.onStatusChanged(1, direction, heldFrames);
            return;
        }
        done = true;
        callback.onStatusChanged(2, direction, heldFrames);
        try {
            callback.onSaveCaptureImage(saveFrame(frameHolder.getFrame()));
            callback.onResult(0, uuid);
        } catch (IOException | RuntimeException e) {
            callback.onResult(1, e.toString());
        }
    }

    private File saveFrame(Frame frame) throws IOException {
        Frame.Metadata meta = frame.getMetadata();
        ByteBuffer buffer = frame.getGrayscaleImageData();
        byte[] nv21 = new byte[buffer.remaining()];
        buffer.duplicate().get(nv21);
        File file = new File(cacheDir, "liveness_" + uuid + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            new YuvImage(nv21, ImageFormat.NV21, meta.getWidth(), meta.getHeight(), null)
                    .compressToJpeg(new Rect(0, 0, meta.getWidth(), meta.getHeight()), 90, out);
        }
        return file;
    }

    @Override
    public void release() {
        done = true;
        callback = null;
    }
}
