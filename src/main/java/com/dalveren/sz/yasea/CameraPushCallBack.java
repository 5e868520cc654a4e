/*
 * Relays video, audio and SEI frames from a push source to a camera encoder, and answers the
 * source's color-format query from that same encoder. The encoder is held only through a weak
 * reference. Each callback fetches it first and does nothing, or returns 0 for the format, once
 * the encoder has been collected.
 */
package com.dalveren.sz.yasea;

import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZPushSource;

import java.lang.ref.WeakReference;

public class CameraPushCallBack implements SSZPushSource.PushSourceCallback {
    /**
     * Does not keep the encoder reachable, so holding this callback never extends the encoder's
     * lifetime; get() yields null after collection.
     */
    private WeakReference<SSZCameraEncoder> encoderWeakReference;

    public CameraPushCallBack(SSZCameraEncoder camerpuserEncoder) {
        this.encoderWeakReference = new WeakReference<>(camerpuserEncoder);
    }

    @Override
    public void onGetVideoFrame(SSZAVFrame.SSZVideoFrame frame) {
        if (this.encoderWeakReference != null) {
            SSZCameraEncoder encoder = this.encoderWeakReference.get();
            if (encoder != null) {
                encoder.onGetRgbaFrame(frame);
            }
        }

    }

    @Override
    public void onGetAudioFrame(SSZAVFrame.SSZAudioFrame frame) {
        if (this.encoderWeakReference != null) {
            SSZCameraEncoder encoder = this.encoderWeakReference.get();
            if (encoder != null) {
                encoder.onGetPcmFrame(frame);
            }
        }

    }

    @Override
    public int encodeColorFormat() {
        if (this.encoderWeakReference != null) {
            SSZCameraEncoder encoder = this.encoderWeakReference.get();
            if (encoder != null) {
                return encoder.getEncoderFormat(1);
            }
        }

        return 0;
    }

    @Override
    public void onGetSeiFrame(SSZAVFrame.SSZSeiFrame frame) {
        if (this.encoderWeakReference != null) {
            SSZCameraEncoder encoder = this.encoderWeakReference.get();
            if (encoder != null) {
                encoder.onGetSeiFrame(frame);
            }
        }

    }
}
