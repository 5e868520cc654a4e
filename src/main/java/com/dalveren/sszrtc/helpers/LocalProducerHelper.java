/*
 * Holds at most one audio and one video mediasoup producer for the local user, and keeps their
 * paused state in step with mute requests. Producers are created on a worker thread from a loaded
 * device and a send transport. Creating one closes the previous producer of that kind and then
 * resumes the new one. Closing, pausing and resuming go through synchronized wrappers, and
 * open/close events go to the dispatcher as numeric codes. Mute and unmute can also notify the
 * signaling server through the protoo client, whose request subscriptions are registered with
 * addDisposable.
 */
package com.dalveren.sszrtc.helpers;

import android.text.TextUtils;

import com.dalveren.sszrtc.protoo.ProtooClient;
import com.dalveren.sszrtc.utils.LogUtils2;
import com.dalveren.sszrtc.utils.ThreadUtils2;
import com.dalveren.sszrtc.utils.dispatchers.MainThreadDispatcher;
import com.dalveren.sszrtc.video.VideoEncoderConfiguration;

import org.json.JSONException;
import org.json.JSONObject;
import org.mediasoup.Device;
import org.mediasoup.MediasoupException;
import org.mediasoup.Producer;
import org.mediasoup.SendTransport;
import org.webrtc.AudioTrack;
import org.webrtc.VideoTrack;

/**
 * 本端音视频流
 */
public final class LocalProducerHelper extends RtcEngineHelper {
    private static final String TAG = "LocalProducerHelper";
    private final MainThreadDispatcher dispatcher;
    private Producer audioProducer;
    private Producer videoProducer;
    /**
     * Optional: while null, mute and unmute change producers locally without notifying the server.
     */
    private ProtooClient protooListener;

    public LocalProducerHelper(MainThreadDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Throws IllegalStateException when the device is not loaded or cannot produce the kind.
     * Creation then stops before the old producer is closed.
     */
    private void checkCanProduce(Device device, String kind) throws MediasoupException {
        if (!device.isLoaded()) {
            throw new IllegalStateException("Check, but device not loaded.");
        }
        if (!device.canProduce(kind)) {
            throw new IllegalStateException("Check, but device can't produce " + kind);
        }
    }

    /**
     * Reports event 100 only if an open producer was actually closed, and the field is nulled
     * either way.
     */
    private synchronized void closeAudioProducer() {
        if (this.closeProducer(audioProducer))
            this.dispatcher.onLocalUserEvent(100);
        this.audioProducer = null;
    }

    private boolean closeProducer(Producer producer) {
        // Returns false for a null or already closed producer, which makes repeated close calls
        // harmless.
        if (producer == null || producer.isClosed()) return false;

        LogUtils2.info(TAG, "closeProducer, id: " + producer.getId() +
                ", kind: " + producer.getKind());
        producer.close();
        return true;
    }

    private synchronized void closeVideoProducer() {
        if (this.closeProducer(videoProducer))
            this.dispatcher.onLocalUserEvent(200);
        this.videoProducer = null;
    }

    public void createAudioProducer(Device device, SendTransport sendTransport, AudioTrack audioTrack) throws MediasoupException {
        // Steps run in order: capability check, close the previous producer, produce on the
        // transport, resume if it starts paused, then report event 101. The transport-close
        // listener only logs.
        LogUtils2.info(TAG, "createAudioProducer");
        ThreadUtils2.assertWorkerThread();

        checkCanProduce(device, "audio");
        this.closeAudioProducer();

        this.audioProducer = sendTransport.produce(producer -> {
            LogUtils2.info(TAG, "onTransportClose, producerId: " + producer.getId());
        }, audioTrack, null, null, null);
        // 创建后保持开启状态
        this.resumeAudioProducer();

        this.dispatcher.onLocalUserEvent(101);
    }

    public void createVideoProducer(Device device, SendTransport sendTransport,
                                    VideoTrack videoTrack, VideoEncoderConfiguration configuration)
            throws JSONException, MediasoupException {
        LogUtils2.info(TAG, "createVideoProducer, configuration: " + configuration);
        ThreadUtils2.assertWorkerThread();

        checkCanProduce(device, "video");
        this.closeVideoProducer();

        // Only the degradation preference is sent as a codec option, serialized to a JSON string
        // for produce.
        JSONObject codecOptions = new JSONObject();
        int degradation = configuration.getDegradationPreference();
        codecOptions.put("videoDegradationPreference", degradation);

        this.videoProducer = sendTransport.produce(producer -> {
            LogUtils2.info(TAG, "onTransportClose, producerId: " + producer.getId());
        }, videoTrack, null, null, codecOptions.toString());
        this.resumeVideoProducer();

        this.dispatcher.onLocalUserEvent(201);
    }

    /**
     * @param kind   "audio" or "video"
     * @param notify 是否要通知对端
     */
    public void muteLocal(String kind, boolean notify) {
        // Only audio is paused: a video mute leaves the video producer sending, and any other kind
        // changes nothing locally. With notify set and a protoo client present, the server is told
        // for any kind, and request errors are only logged.
        LogUtils2.info(TAG, "muteLocal, kind: " + kind);
        if (TextUtils.equals(kind, "audio")) {
            pauseAudioProducer();
        } else if (TextUtils.equals(kind, "video")) {
            // 视频流在此不暂停
        }

        if (protooListener != null && notify) {
            addDisposable(protooListener.requestObservableWithParams("muteLocal", d -> {
                d.put("kind", kind);
            }).subscribe(s -> {
            }, e -> LogUtils2.warn(TAG, "muteLocal", e)));
        }
    }

    @Override
    public void dispose() {
        // Closes both producers after the base disposal, reporting close events only for producers
        // that were still open.
        super.dispose();
        closeAudioProducer();
        closeVideoProducer();
    }

    private synchronized void pauseAudioProducer() {
        pauseProducer(audioProducer);
    }

    private boolean pauseProducer(Producer producer) {
        // Returns true only when it actually paused an open, unpaused producer; the callers here
        // ignore the result.
        if (producer == null || producer.isClosed()) return false;
        if (producer.isPaused()) return false;

        LogUtils2.info(TAG, "pauseProducer, id: " + producer.getId() + ", kind: " + producer.getKind());
        producer.pause();
        return true;
    }

    /**
     * Forwards only to an open video producer; otherwise the metadata is dropped.
     */
    public synchronized void setMediaMetadata(int snapshotEpoch, byte[] metadata, byte[] signature) {
        if (videoProducer != null && !videoProducer.isClosed()) {
            videoProducer.setMediaMetadata(snapshotEpoch, metadata, signature);
        }
    }

    public void setProtooListener(ProtooClient protooListener) {
        this.protooListener = protooListener;
    }

    /**
     * @param kind   "audio" or "video"
     * @param notify 是否要通知对端
     */
    public void unmuteLocal(String kind, boolean notify) {
        // Unlike muteLocal, video is resumed here as well, and resuming a producer that is not
        // paused does nothing.
        LogUtils2.info(TAG, "unmuteLocal, kind: " + kind);
        if (TextUtils.equals(kind, "audio")) {
            resumeAudioProducer();
        } else if (TextUtils.equals(kind, "video")) {
            resumeVideoProducer();
        }

        if (protooListener != null && notify) {
            addDisposable(protooListener.requestObservableWithParams("unmuteLocal", d -> {
                d.put("kind", kind);
            }).subscribe(s -> {
            }, e -> LogUtils2.warn(TAG, "unmuteLocal", e)));
        }
    }

    private synchronized void resumeAudioProducer() {
        resumeProducer(audioProducer);
    }

    private boolean resumeProducer(Producer producer) {
        // Mirror of pauseProducer: it acts only on an open, paused producer.
        if (producer == null || producer.isClosed()) return false;
        if (!producer.isPaused()) return false;

        LogUtils2.info(TAG, "resumeProducer, id: " + producer.getId() + ", kind: " + producer.getKind());
        producer.resume();
        return true;
    }

    private synchronized void resumeVideoProducer() {
        resumeProducer(videoProducer);
    }

}
