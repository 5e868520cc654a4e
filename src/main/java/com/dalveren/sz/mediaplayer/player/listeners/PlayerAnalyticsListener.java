package com.dalveren.sz.mediaplayer.player.listeners;

import android.media.MediaCodec;
import android.os.Bundle;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.analytics.b;
import com.google.android.exoplayer2.analytics.c.a;
import com.google.android.exoplayer2.decoder.d;
import com.google.android.exoplayer2.h0;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.w;
import com.google.android.exoplayer2.trackselection.j;
import com.google.android.exoplayer2.util.j0;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.sz.mediaplayer.player.LivePlayer;

import java.io.IOException;
import java.security.InvalidKeyException;

/**
 * Turns ExoPlayer analytics callbacks into numeric events for the listener, calling it directly on
 * the callback thread. Callbacks not handled here pass their arguments unchanged to b.
 */
public class PlayerAnalyticsListener implements com.google.android.exoplayer2.analytics.c{

    private PlayerEventListener listener;

    private final LivePlayer player;

    private int videoWidth;
    private int videoHeight;
    private int playbackState;
    private int videoRotation = -1;

    private long bufferingStartMs = 0;
    private long totalBufferingMs = 0;

    public PlayerAnalyticsListener(PlayerEventListener listener, LivePlayer player){
        this.listener = listener;
        this.player = player;
    }


    private static boolean isCodecException(Exception e) {
        return e instanceof MediaCodec.CodecException;
    }

    /**
     * When j0.a is at least 21, a MediaCodec.CodecException counts at once. Otherwise the
     * exception counts only if its top stack frame is in android.media.MediaCodec. An empty stack
     * trace never counts.
     */
    private static boolean isMediaCodecException(Exception e) {
        if (j0.a >= 21 && isCodecException(e)) {
            return true;
        }
        StackTraceElement[] stackTrace = e.getStackTrace();
        return stackTrace.length > 0 && stackTrace[0].getClassName().equals("android.media.MediaCodec");
    }

    @Override
    public void A(a eventTime, int value, long first, long second) {
        b.c(this, eventTime, value, first, second);
    }

    @Override
    public void D(a eventTime) {
        b.F(this, eventTime);
    }

    @Override
    public void B(a eventTime, int width, int height,
                           int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Width is scaled by the pixel ratio before any swap. For example, 720x576 at ratio 1.25
        // becomes 900x576, and at 90 or 270 degrees it is reported as 576x900. The product is
        // truncated, not rounded.
        int w = (int) (width * pixelWidthHeightRatio);
        int h = height;
        boolean rotate = unappliedRotationDegrees == 90 || unappliedRotationDegrees == 270;
        if (rotate) {
            videoWidth = h;
            videoHeight = w;
        } else {
            videoWidth = w;
            videoHeight = h;
        }
        if(listener != null){
            Bundle data = new Bundle();
            data.putInt("EVT_PARAM1", videoWidth);
            data.putInt("EVT_PARAM2", videoHeight);
            listener.onEvent(2009, data);
        }
    }

    @Override
    public void C(a eventTime, int trackType, Format format) {
        if (trackType == 2) {
            // 2011 fires only when format.r differs from the last value sent, which starts at -1.
            // videoRotation is updated only when the event fires, so with a null listener it never
            // changes.
            if (listener != null && format.r != videoRotation) {
                Bundle data = new Bundle();
                data.putInt("EVT_PARAM1", format.r);
                listener.onEvent(2011, data);
                videoRotation = format.r;
            }
        }
    }

    @Override
    public void E(a eventTime, int trackType, String decoderName, long initializationDurationMs) {
        if (trackType == 2) {
            if (listener != null) {
                // When progress updates are needed, 2010 goes out before 2008.
                if (player.needsProgressUpdate()) {
                    listener.onEvent(2010, null);
                }
                listener.onEvent(2008, null);
            }
        }
    }

    @Override
    public void G(a eventTime, int state) {
        // State 0 releases audio before 2006 is sent. State 4 in j() sends the same 2006.
        if (state == 0) {
            if (player != null) {
                player.releaseAudio();
            }
            if(listener != null){
                listener.onEvent(2006, null);
            }
        }
    }

    /**
     * 清理
     */
    public void K() {
        // Only drops the listener. Player, size, state and buffering fields are kept.
        this.listener = null;
    }

    @Override
    public void T(a eventTime, Surface surface) {
        player.resume();
    }

    @Override
    public void j(a eventTime, boolean playWhenReady, int playbackState) {
        // Stored before the switch, so u() reflects every state, including ones the switch
        // ignores.
        this.playbackState = playbackState;
        switch (playbackState) {
            case 2:
                //缓冲中
                bufferingStartMs = System.currentTimeMillis();
                if (listener != null) {
                    listener.onEvent(2007, null);
                }
                break;
            case 3:
                //播放中
                long currentTimeMillis = System.currentTimeMillis();
                // Adds the time since the last state 2. Entering buffering at t and playing at
                // t+1500 adds 1500 ms.
                totalBufferingMs += currentTimeMillis - bufferingStartMs;
                if (listener != null) {
                    if (player.needsProgressUpdate()) {
                        // 2014 is sent before 2004 when progress updates are needed.
                        listener.onEvent(2014, null);
                    }
                    listener.onEvent(2004, null);
                }
                break;
            case 4:
                if (listener != null) {
                    listener.onEvent(2006, null);
                }
                if (player != null) {
                    // Tasks are cancelled after 2006 is sent.
                    player.cancelTasks();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void n(a eventTime,
                           int droppedFrames, long elapsedMs) {
        if(listener != null){
            // 2107 fires on every call, whatever the dropped-frame count.
            listener.onEvent(2107, null);
        }
    }


    /**
     * 是否处于缓冲状态
     */
    public boolean u() {
        // True only while the last state seen by j() is 2.
        return 2 == playbackState;
    }

    /**
     * 获取视频宽
     */
    public int p() {
        return videoWidth;
    }

    /**
     * 获取视频高
     */
    public int o() {
        return videoHeight;
    }

    @Override
    public void x(a eventTime, ExoPlaybackException error) {
        if (error != null) {
            if (player != null) {
                // Tasks are cancelled for every non-null error, before any type checks.
                player.cancelTasks();
            }
            int type = error.type;
            final int errorCodeNetworkUnavailable = -2301;
            final int codecInitError = 2106;
            final int audioDecoderError = 2102;
            final int videoDecoderError = 2101;
            if (type == 0) {
                // source error
                IOException ioException = error.getSourceException();
                if (ioException != null) {
                    Throwable cause = ioException.getCause();
                    if (ioException instanceof ParserException) {
                        // -2306 is sent only for parse errors when progress updates are needed.
                        if (player.needsProgressUpdate()) {
                            if (listener != null) {
                                final int liveStreamUrlParserError = -2306;
                                listener.onEvent(liveStreamUrlParserError, null);
                            }
                        }
                    }
                    // Checks two levels down: the cause's cause must be an InvalidKeyException,
                    // and only for live playback.
                    if (cause instanceof RuntimeException) {
                        cause = cause.getCause();
                        final int liveEncryptedStream = -2305;
                        if (player.isLiveType() && cause != null && cause instanceof InvalidKeyException) {
                            if (listener != null) {
                                listener.onEvent(liveEncryptedStream, null);
                            }
                        }
                    }
                }
                // Every source error ends with -2301, so a parse or key error produces two events.
                if (listener != null) {
                    listener.onEvent(errorCodeNetworkUnavailable, null);
                }
            } else if (type == 1) {
                // renderer error
                final Exception cause = error.getRendererException();
                // 2106 is sent first, then the mode toggles at position 0. It is a video toggle
                // only when the MIME type starts with "video".
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    if (listener != null) {
                        listener.onEvent(codecInitError, null);
                    }
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    if (decoderInitializationException != null) {
                        String mimeType = decoderInitializationException.mimeType;
                        if (mimeType != null) {
                            player.toggleMode(mimeType.startsWith("video"), 0);
                        }
                    }
                } else if (isMediaCodecException(cause)) {
                    if (null == player) return;
                    int rendererIndex = error.rendererIndex;
                    int renderType = player.getRendererType(rendererIndex);
                    // A negative renderer index stops here, with no event and no toggle.
                    if(rendererIndex < 0){
                        return;
                    }
                    boolean isVideo = false;
                    // Type 2 is video and 1 is audio. Any other type sends no event but still
                    // toggles as non-video.
                    if (2 == renderType) {
                        isVideo = true;
                        if (listener != null) {
                            listener.onEvent(videoDecoderError, null);
                        }
                    } else if (1 == renderType) {
                        if (listener != null) {
                            listener.onEvent(audioDecoderError, null);
                        }
                    }
                    // The position is cast to int, then one is added; 12345 becomes 12346.
                    player.toggleMode(isVideo, (int) player.getPosition() + 1);
                }
            } else if (type == 2) {
                // unexpected error
                final Exception exception = error.getUnexpectedException();
                // Only unexpected errors traced to MediaCodec act further; other unexpected errors
                // end after cancelTasks.
                if (isMediaCodecException(exception)) {
                    if (null == player) return;
                    int index = error.rendererIndex;
                    int rendererType;
                    if (index >= 0) {
                        rendererType = player.getRendererType(index);
                    } else {
                        // A negative lookup result returns silently. A negative index skips the
                        // lookup and is handled as video.
                        rendererType = 2; // unknown renderer type, treat as video
                    }
                    if (rendererType < 0) return;
                    boolean isVideo = false;
                    if (2 == rendererType) {
                        isVideo = true;
                        if (listener != null) {
                            listener.onEvent(videoDecoderError, null);
                        }
                    } else if (1 == rendererType) {
                        if (listener != null) {
                            listener.onEvent(audioDecoderError, null);
                        }
                    }
                    player.toggleMode(isVideo, (int) player.getPosition() + 1);
                }
            }
        }

    }

    @Override
    public void H(a eventTime) {
        b.m(this, eventTime);
    }

    @Override
    public void I(a eventTime, h0 value) {
        b.x(this, eventTime, value);
    }

    @Override
    public void J(a eventTime, int value, long first, long second) {
        b.b(this, eventTime, value, first, second);
    }

    @Override
    public void M(a eventTime, int value) {
        b.E(this, eventTime, value);
    }

    @Override
    public void N(a eventTime) {
        b.i(this, eventTime);
    }

    @Override
    public void O(a eventTime, float value) {
        b.N(this, eventTime, value);
    }

    @Override
    public void P(a eventTime, TrackGroupArray trackGroupArray, j trackSelections) {
        b.K(this, eventTime, trackGroupArray, trackSelections);
    }

    @Override
    public void Q(a eventTime, w.c data) {
        b.h(this, eventTime, data);
    }

    @Override
    public void R(a eventTime, boolean flag) {
        b.o(this, eventTime, flag);
    }

    @Override
    public void V(a eventTime, int value, d decoderData) {
        b.d(this, eventTime, value, decoderData);
    }

    @Override
    public void W(a eventTime) {
        b.C(this, eventTime);
    }

    @Override
    public void a(a eventTime, w.b info, w.c data) {
        b.q(this, eventTime, info, data);
    }

    @Override
    public void b(a eventTime, w.b info, w.c data) {
        b.p(this, eventTime, info, data);
    }

    @Override
    public void c(a eventTime, Exception exception) {
        b.l(this, eventTime, exception);
    }

    @Override
    public void d(a eventTime) {
        b.j(this, eventTime);
    }

    @Override
    public void e(a eventTime, int value) {
        b.y(this, eventTime, value);
    }

    @Override
    public void f(a eventTime, boolean flag) {
        b.t(this, eventTime, flag);
    }

    @Override
    public void g(a eventTime, w.b info, w.c data, IOException exception, boolean flag) {
        b.r(this, eventTime, info, data, exception, flag);
    }

    @Override
    public void h(a eventTime, int value, d decoderData) {
        b.e(this, eventTime, value, decoderData);
    }

    @Override
    public void i(a eventTime, Metadata metadata) {
        b.w(this, eventTime, metadata);
    }

    @Override
    public void k(a eventTime) {
        b.v(this, eventTime);
    }

    @Override
    public void l(a eventTime, int first, int second) {
        b.I(this, eventTime, first, second);
    }

    @Override
    public void m(a eventTime, boolean flag) {
        b.H(this, eventTime, flag);
    }

    @Override
    public void q(a eventTime) {
        b.u(this, eventTime);
    }

    @Override
    public void r(a eventTime, int value) {
        b.J(this, eventTime, value);
    }

    @Override
    public void s(a eventTime, w.b info, w.c data) {
        b.s(this, eventTime, info, data);
    }

    @Override
    public void t(a eventTime) {
        b.G(this, eventTime);
    }

    @Override
    public void v(a eventTime) {
        b.k(this, eventTime);
    }

    @Override
    public void w(a eventTime, int value) {
        b.a(this, eventTime, value);
    }

    @Override
    public void z(a eventTime, w.c data) {
        b.L(this, eventTime, data);
    }
}
