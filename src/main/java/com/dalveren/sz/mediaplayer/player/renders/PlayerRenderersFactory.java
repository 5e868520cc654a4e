package com.dalveren.sz.mediaplayer.player.renders;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.spherical.CameraMotionRenderer;
import com.dalveren.sz.mediaplayer.contracts.PlaybackMetricsListener;
import com.dalveren.sz.mediaplayer.renders.audio.FfmpegAudioRenderer;
import com.dalveren.sz.mediaplayer.renders.audio.MediaAudioRenderer;
import com.dalveren.sz.mediaplayer.renders.video.Gav1VideoRenderer;
import com.dalveren.sz.mediaplayer.renders.video.MediaCodecVideoListenerRenderer;

import java.util.ArrayList;

/**
 * Builds renderers in a fixed order: video, audio, text, metadata, camera motion, then any misc
 * renderers. The returned array keeps that order.
 */
public class PlayerRenderersFactory implements RenderersFactory {
    private final PlaybackMetricsListener eventListener;
    private boolean enableAudioRenderer;
    private boolean enableVideoRenderer;

    /**
     * The extension renderer mode passed to the renderer builders.
     */
    private int extensionRendererMode;
    private boolean enableVideoDecoderFallback;

    private final Context context;

    /**
     * The {@link DrmSessionManager} that will be used by the instantiated renderers when none is passed in.
     * Note that the default value is {@code null}.
     */
    private DrmSessionManager drmSessionManager;
    /**
     * The {@link AudioProcessor}s that will be used by the instantiated audio
     * renderers.
     */
    private AudioProcessor[] audioProcessors;
    /**
     * Selects the decoders used by the media codec renderers.
     */
    private MediaCodecSelector mediaCodecSelector;
    private long allowedVideoJoiningTimeMs;
    private boolean enableAudioDecoderFallback;


    public PlayerRenderersFactory(Context context, PlaybackMetricsListener eventListener, boolean enableRender, boolean enableAudioHardwareSinker, AudioProcessor audioDsp) {
        this.context = context;
        enableAudioRenderer = enableVideoRenderer = enableRender;
        extensionRendererMode = 2;
        // Video renderers may try to join an ongoing playback for up to 5 seconds.
        allowedVideoJoiningTimeMs = 5000L;
        mediaCodecSelector = MediaCodecSelector.DEFAULT;
        this.eventListener = eventListener;
        // Overrides the value set above. The FFmpeg audio renderer follows
        // enableAudioHardwareSinker, while the video extension renderer follows enableRender.
        enableAudioRenderer = enableAudioHardwareSinker;
        enableVideoRenderer = enableRender;
        // audioProcessors is never null: it holds audioDsp alone or is empty.
        if (audioDsp != null) {
            audioProcessors = new AudioProcessor[1];
            audioProcessors[0] = audioDsp;
        } else {
            audioProcessors = new AudioProcessor[0];
        }
    }


    @Override
    public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener,
                  AudioRendererEventListener audioRendererEventListener,
                  TextOutput textRendererOutput, MetadataOutput metadataRendererOutput) {
        // Build the renderers.
        ArrayList<Renderer> renderersList = new ArrayList<>();
        // The renderers share the field's manager, which may be null.
        DrmSessionManager drmSessionManager = this.drmSessionManager;
        buildVideoRenderers(context, enableVideoRenderer, mediaCodecSelector, drmSessionManager,
                enableAudioDecoderFallback, enableVideoDecoderFallback, eventHandler,
                videoRendererEventListener, allowedVideoJoiningTimeMs, renderersList);
        buildAudioRenderers(context, enableAudioRenderer, mediaCodecSelector, drmSessionManager,
                enableAudioDecoderFallback, enableVideoDecoderFallback, getAudioProcessors(), eventHandler,
                audioRendererEventListener, renderersList);
        // eventHandler must be non-null, since its looper is read for the text and metadata
        // outputs.
        buildTextRenderers(context, textRendererOutput, eventHandler.getLooper(),
                extensionRendererMode, renderersList);
        buildMetadataRenderers(context, metadataRendererOutput, eventHandler.getLooper(),
                extensionRendererMode, renderersList);
        buildCameraMotionRenderers(context, extensionRendererMode, renderersList);
        buildMiscRenderers(context, eventHandler, extensionRendererMode, renderersList);
        // The array holds at least five renderers: MediaCodec video and audio, text, metadata and
        // camera motion. The enabled extension renderers add up to two more.
        return renderersList.toArray(new Renderer[renderersList.size()]);
    }

    /**
     * Builds the audio renderers.
     *
     * @param context         The {@link Context} associated with the player.
     * @param enableRenderer  Whether to add the extension audio renderer before the media codec one.
     * @param eventHandler    A handler to use when delivering events to listeners.
     * @param eventListener   An event listener.
     * @param out             A list to which the built renderers should be appended.
     */
    protected void buildAudioRenderers(Context context, boolean enableRenderer, MediaCodecSelector mediaCodecSelector, DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys, boolean enableFfmpegAudioRenderer, AudioProcessor[] audioProcessors, Handler eventHandler, AudioRendererEventListener eventListener, ArrayList<Renderer> out) {
        // The same audioProcessors array goes to this renderer and to the DefaultAudioSink below,
        // so one processor instance is shared by both.
        if (enableRenderer) {
            out.add(
                    new FfmpegAudioRenderer(
                            this.eventListener,
                            eventHandler,
                            eventListener,
                            audioProcessors));
        }
         out.add(
                         new MediaAudioRenderer(
                                 context,
                                 this.eventListener,
                                 mediaCodecSelector,
                                 drmSessionManager,
                                 playClearSamplesWithoutKeys,
                                 enableFfmpegAudioRenderer,
                                 eventHandler,
                                 eventListener,
                                 new DefaultAudioSink(AudioCapabilities.getCapabilities(context), audioProcessors)));
    }

    /**
     * Builds any renderers for handling camera motion.
     *
     * @param context             The {@link Context} associated with the player.
     * @param extensionRendererMode The extension renderer mode.
     * @param out A list to which the built renderers should be appended.
     */
    protected void buildCameraMotionRenderers(Context context, int extensionRendererMode,
                                              ArrayList<Renderer> out) {
        // Added whatever the renderer flags are.
        out.add(new CameraMotionRenderer());
    }

    /**
     * Builds any renderers for handling metadata output.
     *
     * @param context             The {@link Context} associated with the player.
     * @param output              An output for the renderers.
     * @param outputLooper        The looper associated with the thread on which the output should be
     *                            called.
     * @param extensionRendererMode The extension renderer mode.
     * @param out                 A list to which the built renderers should be appended.
     */
    protected void buildMetadataRenderers(Context context, MetadataOutput output, Looper outputLooper,
                                          int extensionRendererMode, ArrayList<Renderer> out) {
        out.add(new MetadataRenderer(output, outputLooper));
    }

    /**
     * Builds any renderers for handling text output.
     *
     * @param context             The {@link Context} associated with the player.
     * @param output              An output for the renderers.
     * @param outputLooper        The looper associated with the thread on which the output should be
     *                            called.
     * @param extensionRendererMode The extension renderer mode.
     * @param out                 A list to which the built renderers should be appended.
     */
    protected void buildTextRenderers(Context context, TextOutput output, Looper outputLooper,
                                      int extensionRendererMode, ArrayList<Renderer> out) {
        out.add(new TextRenderer(output, outputLooper));
    }

    /**
     * Builds any miscellaneous renderers that should be used. Call {@link #buildAudioRenderers}
     * for building audio renderers.
     *
     * @param context             The {@link Context} associated with the player.
     * @param eventHandler        A handler to use when delivering events to listeners.
     * @param extensionRendererMode The extension renderer mode.
     * @param out                 A list to which the built renderers should be appended.
     */
    protected void buildMiscRenderers(Context context, Handler eventHandler,
                                      int extensionRendererMode, ArrayList<Renderer> out) {
        // Builds nothing by default.
    }

    /**
     * Builds the video renderers.
     *
     * @param context                  The {@link Context} associated with the player.
     * @param enableRender             Whether to add the extension video renderer before the media codec one.
     * @param mediaCodecSelector       A decoder selector.
     * @param eventHandler             A handler to use when delivering events to listeners.
     * @param eventListener            An event listener.
     * @param allowedVideoJoiningTimeMs The maximum duration for which video renderers can attempt to
     *                                 seamlessly join an ongoing playback, in milliseconds.
     * @param out                      A list to which the built video renderers should be appended.
     */
    protected void buildVideoRenderers(Context context, boolean enableRender, MediaCodecSelector mediaCodecSelector, DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys, boolean enableFfmpegVideoRenderer, Handler eventHandler, VideoRendererEventListener eventListener, long allowedVideoJoiningTimeMs, ArrayList<Renderer> out) {
        // Added ahead of MediaCodecVideoListenerRenderer, so it comes first in the list. The
        // MediaCodec renderer is added in every case.
        if (enableRender) {
            out.add(
                    new Gav1VideoRenderer(
                            allowedVideoJoiningTimeMs,
                            eventHandler,
                            eventListener,
                            50,
                            this.eventListener));
        }

        out.add(
                new MediaCodecVideoListenerRenderer(
                        context,
                        this.eventListener,
                        mediaCodecSelector,
                        allowedVideoJoiningTimeMs,
                        drmSessionManager,
                        playClearSamplesWithoutKeys,
                        enableFfmpegVideoRenderer,
                        eventHandler,
                        eventListener,
                        50));
    }

    /**
     * Returns the field's array itself, so changes to its elements reach renderers built
     * afterwards.
     */
    protected AudioProcessor[] getAudioProcessors() {
        return audioProcessors;
    }
}
