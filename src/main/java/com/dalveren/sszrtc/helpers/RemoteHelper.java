/*
 * Tracks one remote peer and the audio and video mediasoup consumers received from it, and reports
 * each change to the dispatcher as a numeric event. Signaling notifications come in through
 * onNotification, which routes peer joins, peer closes and mute changes. onRequestNewConsumer
 * builds consumers on a receive transport and keeps at most one per kind, closing any earlier one
 * first. The peer id, the closing flag and the renderer are shared state: a view set through
 * setRenderer becomes a sink of the video track while a video consumer exists, and it is detached
 * before that consumer closes.
 */
package com.dalveren.sszrtc.helpers;

import android.text.TextUtils;

import com.dalveren.sszrtc.audio.AudioTrackErrorCallbackImpl;
import com.dalveren.sszrtc.protoo.message.NotificationMessage;
import com.dalveren.sszrtc.utils.LogUtils2;
import com.dalveren.sszrtc.utils.ThreadUtils2;
import com.dalveren.sszrtc.utils.dispatchers.MainThreadDispatcher;
import com.dalveren.sszrtc.view.RtcView;

import org.json.JSONObject;
import org.mediasoup.Consumer;
import org.mediasoup.MediasoupException;
import org.mediasoup.RecvTransport;
import org.webrtc.AudioTrack;
import org.webrtc.MediaStreamTrack;
import org.webrtc.VideoTrack;
import org.webrtc.voiceengine.WebRtcAudioTrack;

public final class RemoteHelper extends RtcEngineHelper {
    private final MainThreadDispatcher dispatcher;
    /**
     * At most one consumer per kind is held; the field is null when none has been stored or after
     * it was closed.
     */
    private Consumer audioConsumer;
    private Consumer videoConsumer;
    private String peerId;
    private boolean audioMuted;
    /**
     * Set when a peer closes with a reason other than empty or "normal"; while it is set,
     * onNewPeer accepts only the peer id still held.
     */
    private boolean closing;
    /**
     * The view that receives remote video frames; it is attached as a sink of the video consumer's
     * track.
     */
    private RtcView renderer;

    public RemoteHelper(MainThreadDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Synchronized so setRenderer and setAudioVolume never see a half-replaced field. Nulling the
     * field afterwards makes a second close a no-op.
     */
    private synchronized void closeAudioConsumer() {
        closeConsumer(audioConsumer);
        audioConsumer = null;
    }

    /**
     * Returns true only when it closed a consumer that was still open; null and already-closed
     * consumers give false. The renderer is removed as a sink first, so the view stops getting
     * frames from this track.
     */
    private boolean closeConsumer(Consumer consumer) {
        if(consumer == null) {
            return false;
        }

        MediaStreamTrack track = consumer.getTrack();
        if(track instanceof VideoTrack) {
            RtcView current = renderer;
            if(current != null) {
                ((VideoTrack) track).removeSink(current);
            }
        }

        final boolean closed = consumer.isClosed();
        if(!closed) {
            consumer.close();
            return true;
        }

        return false;
    }

    private synchronized void closeVideoConsumer() {
        closeConsumer(videoConsumer);
        videoConsumer = null;
    }

    /**
     * The audio branch also clears the process-wide WebRtcAudioTrack error callback that
     * onRequestNewConsumer installs. Each branch reports event 100 or 200 with the current peer
     * id, and any other kind does nothing.
     */
    private void closeConsumerOfKind(String kind) {
        if(TextUtils.equals(kind, "audio")) {
            closeAudioConsumer();
            WebRtcAudioTrack.setErrorCallback((WebRtcAudioTrack.ErrorCallback) null);
            dispatcher.onRemoteUserEvent(getPeerId(), 100);
        } else if(TextUtils.equals(kind, "video")) {
            closeVideoConsumer();
            dispatcher.onRemoteUserEvent(getPeerId(), 200);
        }
    }

    /**
     * Closes for any peer other than the tracked one are ignored. Both consumers are closed before
     * the id is cleared, so their events still carry the peer id.
     */
    private void onPeerClosed(String peerId, String reason) {
        ThreadUtils2.assertWorkerThread();

        if(!isPeer(peerId)) {
            return;
        }

        closeConsumerOfKind("audio");
        closeConsumerOfKind("video");

        // optString gives "" when reason is absent, so a missing reason is treated like "normal"
        // and the peer is fully forgotten.
        if(TextUtils.isEmpty(reason) || TextUtils.equals(reason, "normal")) {
            closing = false;
            this.peerId = null;
            dispatcher.onRemoteUserEvent(peerId, 0);
        } else {
            // an abnormal close keeps the peer id so the same peer can rejoin
            closing = true;
            dispatcher.onRemoteUserEvent(peerId, 4);
        }
    }

    /**
     * Cancels pending subscriptions through the base class, then closes both consumers while the
     * peer id is still set. Clearing closing afterwards lets any peer be taken by the next
     * onNewPeer.
     */
    @Override
    public void dispose() {
        super.dispose();
        closeConsumerOfKind("audio");
        closeConsumerOfKind("video");
        peerId = null;
        closing = false;
    }

    /**
     * Never returns null: an unset id becomes "", so dispatcher events always receive a string.
     */
    public String getPeerId() {
        return TextUtils.isEmpty(peerId) ? "" : peerId;
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    /**
     * An unset own id never matches, so isPeer returns false for every input until a peer has been
     * taken.
     */
    public boolean isPeer(String peerId) {
        return !TextUtils.isEmpty(this.peerId) && TextUtils.equals(this.peerId, peerId);
    }

    /**
     * First come, first taken: while not closing, a newPeer is ignored when an id is already held.
     * While closing, only the held peer is accepted back, and it reports event 3 instead of 1.
     */
    public void onNewPeer(String peerId) {
        if(!closing) {
            if (!TextUtils.isEmpty(this.peerId)) return;
            this.peerId = peerId;
            RtcView current = renderer;
            if (current != null) {
                current.setPeerId(peerId);
            }
            dispatcher.onRemoteUserEvent(peerId, 1);
        } else {
            if(!isPeer(peerId)) {
                return;
            }

            RtcView current = renderer;
            if(current != null) {
                current.setPeerId(peerId);
            }
            dispatcher.onRemoteUserEvent(peerId, 3);
        }
    }

    /**
     * kind is read for every method, but only the mute cases use it. Because optString gives ""
     * when kind is absent, a mute notification without kind changes nothing, and unknown methods
     * are ignored.
     */
    public void onNotification(NotificationMessage notification) {
        ThreadUtils2.assertWorkerThread();

        final String method = notification.getMethod();
        final JSONObject data = notification.getJson();
        LogUtils2.debug("RemoteHelper", "onNotification, method: " + method + ", data: " + data);
        String kind = data.optString("kind");
        switch (method) {
            case "newPeer": {
                // newPeer carries the peer under "id", while peerClosed uses "peerId".
                onNewPeer(data.optString("id"));
                break;
            }
            case "peerClosed": {
                String peerId = data.optString("peerId");
                String reason = data.optString("reason");
                onPeerClosed(peerId, reason);
                break;
            }
            case "peerMuted": {
                if(TextUtils.equals(kind, "audio")) {
                    // Only the audio mute state is kept, and it is readable through isAudioMuted;
                    // a video mute is only reported.
                    audioMuted = true;
                    dispatcher.onRemoteUserEvent(getPeerId(), 102);
                } else if(TextUtils.equals(kind, "video")) {
                    dispatcher.onRemoteUserEvent(getPeerId(), 202);
                }
                break;
            }
            case "peerUnmuted": {
                if (TextUtils.equals(kind, "audio")) {
                    audioMuted = false;
                    dispatcher.onRemoteUserEvent(getPeerId(), 103);
                } else if(TextUtils.equals(kind, "video")) {
                    dispatcher.onRemoteUserEvent(getPeerId(), 203);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns null on success or the exception message when consume fails, so callers tell the two
     * outcomes apart by null. An existing consumer of the same kind is closed first, so a second
     * audio consumer replaces the first.
     */
    public String onRequestNewConsumer(RecvTransport recvTransport, JSONObject data) {
        ThreadUtils2.assertWorkerThread();

        LogUtils2.info("RemoteHelper", "onRequestNewConsumer, data: " + data);
        final String peerId = data.optString("peerId");
        final String consumerId = data.optString("id");
        String producerId = data.optString("producerId");
        String kind = data.optString("kind");
        String rtpParameters = data.optString("rtpParameters");
        String appData = data.optString("appData");

        if (TextUtils.equals(kind, "audio")) {
            closeAudioConsumer();
            // The audio error callback is installed before consuming and reports under the peer id
            // from this request. It stays installed even when consume throws.
            WebRtcAudioTrack.setErrorCallback(new AudioTrackErrorCallbackImpl(peerId, dispatcher));
        } else if (TextUtils.equals(kind, "video")) {
            closeVideoConsumer();
        }

        Consumer consumer;
        try {
            consumer =
                    recvTransport.consume(
                            thiz -> LogUtils2.info("RemoteHelper", "onTransportClose, consumeId: " + thiz.getId() + ", isClosed: " + thiz.isClosed()),
                            consumerId,
                            producerId,
                            kind,
                            rtpParameters,
                            appData);
        } catch (MediasoupException e) {
            LogUtils2.error("RemoteHelper", "onRequestNewConsumer, kind: " + kind, e);

            if (TextUtils.equals(kind, "audio")) {
                // The failure is reported per kind with code 6000 and the cause. By this point the
                // previous consumer of that kind is already closed.
                dispatcher.onRemoteAudioError(peerId, 6000, e);
            } else if (TextUtils.equals(kind, "video")) {
                dispatcher.onRemoteVideoError(peerId, 6000, e);
            }
            return e.getMessage();
        }

        // optBoolean gives false when the field is absent, so the new consumer starts unmuted.
        boolean producerMuted = data.optBoolean("producerMuted");
        if (TextUtils.equals(kind, "audio")) {
            audioConsumer = consumer;
            dispatcher.onRemoteUserEvent(getPeerId(), 101);

            // audioMuted follows the producer's state, so a true value also sends event 102 right
            // after 101.
            audioMuted = producerMuted;
            if (producerMuted) {
                dispatcher.onRemoteUserEvent(getPeerId(), 102);
            }

        } else if (TextUtils.equals(kind, "video")) {
            // The assignment and the sink attachment happen under the lock, so a setRenderer call
            // cannot slip in between and miss the new track.
            synchronized (this) {
                videoConsumer = consumer;
                VideoTrack videoTrack = (VideoTrack) consumer.getTrack();
                RtcView current = renderer;
                if(videoTrack != null && current != null) {
                    LogUtils2.debug("RemoteHelper", "addSink, consumerId: " + consumer.getId());
                    videoTrack.addSink(current);
                }
            }

            dispatcher.onRemoteUserEvent(getPeerId(), 201);

            if(producerMuted) {
                dispatcher.onRemoteUserEvent(getPeerId(), 202);
            }
        }
        return null;
    }

    /**
     * Does nothing when there is no open audio consumer or its track is missing or disabled. A
     * volume set at that time is not kept for a later consumer.
     */
    public synchronized void setAudioVolume(float volume) {
        if(audioConsumer == null || audioConsumer.isClosed()) {
            return;
        }

        AudioTrack track = (AudioTrack) audioConsumer.getTrack();
        if(track == null || !track.enabled()) {
            return;
        }

        LogUtils2.debug("RemoteHelper", "setAudioVolume, volume: " + volume);
        track.setVolume(volume);
    }

    /**
     * Moves the video sink from the old view to the new one, and passing null detaches the current
     * view. Setting the same view again is a no-op. The new view is given the current peer id,
     * which may be null.
     */
    public synchronized void setRenderer(RtcView rtcView) {
        if(renderer == rtcView) return;

        if(videoConsumer != null) {
            MediaStreamTrack track = videoConsumer.getTrack();
            if(track instanceof VideoTrack) {
                RtcView current = renderer;
                if(current != null) {
                    ((VideoTrack) track).removeSink(current);
                }

                if(rtcView != null) {
                    ((VideoTrack) track).addSink(rtcView);
                }
            }
        }

        if(rtcView != null) {
            rtcView.setPeerId(peerId);
        }
        renderer = rtcView;
    }
}
