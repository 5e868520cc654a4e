/*
 * Receives face detection results from the Google Play Services vision detector and passes each
 * batch to a native instance, which the constructor creates with the person's face id. The native
 * library is loaded once, when the class is first initialized. release and finalize both destroy
 * the native instance, guarded by nativePointer.
 */
package com.dalveren.livenesscheckaurora.core;

import android.content.Context;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.face.Face;
import com.dalveren.livenesscheckaurora.LivenessCheckListener;
import com.dalveren.livenesscheckaurora.StringGuard;

import java.util.UUID;

public class LivenessCheckProcessor implements Detector.Processor<Face> {

    static {
        // The library name is not written out here; it is produced at class load by
        // StringGuard.decrypt from the encoded literal.
        System.loadLibrary(StringGuard.decrypt("FhkMEQ4dVRkNChcKGQ=="));
    }
    private LivenessCheckListener checkListener;

    /**
     * Zero means there is no native instance to destroy. Each destroy path resets it to zero, so a
     * later release or finalize does not destroy again.
     */
    private long nativePointer = 0;
    private final FrameBank mFrameBank;
    private final Context mContext;


    public LivenessCheckProcessor(String personFaceId, FrameBank frameBank, Context context) {
        mFrameBank = frameBank;
        mContext = context;
        nativeCreateInstance(context, personFaceId);
    }

    private String generateUUID() {
        return UUID.randomUUID().toString();
    }

    @Override
    protected void finalize() {
        if (nativePointer != 0) {
            nativeDestroyInstance(nativePointer);
            nativePointer = 0;
        }
    }

    @Override
    public void release() {
        if (nativePointer != 0) {
            nativeDestroyInstance(nativePointer);
            nativePointer = 0;
        }
    }

    @Override
    public void receiveDetections(Detector.Detections<Face> detections) {
        // Each detection batch goes straight to native code; no Java-side state is read or
        // updated.
        nativeReceiveDetection(detections);
    }

    public void stop() {
    }

    public void setCheckListener(LivenessCheckListener listener) {
        this.checkListener = listener;
    }

    /**
     * Native 代码 调用
     */

    private native void nativeCreateInstance(Context context, String personFaceId);

    private native void nativeDestroyInstance(long nativePointer);

    private native void nativeReceiveDetection(Detector.Detections<Face> detections);

}
