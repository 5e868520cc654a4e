/*
 * Builds the renderer array that ExoPlayer uses for one player. For video and for audio it adds an
 * optional FFmpeg-based renderer followed by a MediaCodec-based one, then a text, a metadata and a
 * camera-motion renderer. createRenderers reads the factory's fields once and hands them to
 * protected build methods. Each build method appends to one shared list, so a subclass can
 * override a single step. The list order becomes the array order. The DecoderListener given at
 * construction goes to every video and audio renderer built here.
 */
package com.dalveren.video_player.player.renders;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.spherical.CameraMotionRenderer;
import com.dalveren.video_player.audio.FfmpegAudioRenderer;
import com.dalveren.video_player.audio.SSZAudioRenderer;
import com.dalveren.video_player.contract.DecoderListener;
import com.dalveren.video_player.video.EventAwareMediaCodecVideoRenderer;
import com.dalveren.video_player.video.Gav1VideoRenderer;

import java.util.ArrayList;

public class PlayerRenderersFactory implements RenderersFactory {

    private final Context context;
    private @DefaultRenderersFactory.ExtensionRendererMode int extensionRendererMode;
    /**
     * The library's default joining time, passed to both video renderers.
     */
    private long allowedVideoJoiningTimeMs;
    @Nullable
    private DrmSessionManager drmSessionManager;
    private boolean enableDecoderFallback;
    private boolean enableAudioDecoderFallback;
    private MediaCodecSelector mediaCodecSelector;
    /**
     * This flag and the one below only decide whether the FFmpeg-based renderer of that kind is
     * added. The MediaCodec-based renderer is added either way.
     */
    private boolean enableVideoRenderer;
    private boolean enableAudioRenderer;

    /**
     * The DecoderListener is kept apart from the per-call ExoPlayer listeners that createRenderers
     * receives.
     */
    private DecoderListener playerEventListener;


    /**
     * Extension mode, joining time and codec selector take the library defaults. Each enable flag
     * ends up holding its own argument, because both are assigned again after the other fields.
     */
    public PlayerRenderersFactory(Context context ,DecoderListener listener, boolean enableVideoRenderer,
                                  boolean enableAudioRenderer ) {
        this.context = context;
        this.enableVideoRenderer = enableVideoRenderer;
        this.enableAudioRenderer = enableVideoRenderer;
        this.extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER;
        this.allowedVideoJoiningTimeMs = DefaultRenderersFactory.DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS;
        this.mediaCodecSelector = MediaCodecSelector.DEFAULT;
        this.playerEventListener = listener;
        this.enableAudioRenderer = enableAudioRenderer;
        this.enableVideoRenderer = enableVideoRenderer;
    }

    @Override
    public Renderer[] createRenderers(Handler eventHandler,
                               VideoRendererEventListener videoRendererEventListener,
                               AudioRendererEventListener audioRendererEventListener,
                               TextOutput textRendererOutput,
                               MetadataOutput metadataRendererOutput) {
        // Renderers are appended in build order, and that order becomes the order of the returned
        // array and so the renderer indices.
        ArrayList renderersList = new ArrayList();
        // The video and audio renderers share this factory's drmSessionManager field.
        DrmSessionManager drmSessionManager = this.drmSessionManager;
        this.buildVideoRenderers(this.context, this.enableVideoRenderer, this.mediaCodecSelector, drmSessionManager, this.enableDecoderFallback, this.enableAudioDecoderFallback, eventHandler, videoRendererEventListener, this.allowedVideoJoiningTimeMs, renderersList);
        this.buildAudioRenderers(this.context, this.enableAudioRenderer, this.mediaCodecSelector, drmSessionManager, this.enableDecoderFallback, this.enableAudioDecoderFallback, this.getAudioProcessors(), eventHandler, audioRendererEventListener, renderersList);
        // eventHandler must not be null: its Looper is where the text and metadata outputs are
        // called, and getLooper() on null throws NullPointerException.
        this.buildTextRenderers(this.context, textRendererOutput, eventHandler.getLooper(), this.extensionRendererMode, renderersList);
        this.buildMetadataRenderers(this.context, metadataRendererOutput, eventHandler.getLooper(), this.extensionRendererMode, renderersList);
        this.buildCameraMotionRenderers(this.context, this.extensionRendererMode, renderersList);
        this.buildOtherRenderers(this.context, eventHandler, this.extensionRendererMode, renderersList);
        // The cast is needed because the list is raw. The zero-length array lets toArray allocate
        // one of the right size.
        return (Renderer[])renderersList.toArray(new Renderer[0]);
    }


    /**
     * With enableAudio true the list gets [FfmpegAudioRenderer, SSZAudioRenderer]; with false it
     * gets only SSZAudioRenderer. Both use the same processor array, the second through a
     * DefaultAudioSink built from the device's audio capabilities.
     */
    protected void buildAudioRenderers(Context context, boolean enableAudio, MediaCodecSelector mediaCodecSelector, DrmSessionManager drmSessionManager, boolean enableDecoderFallback, boolean enableAudioDecoderFallback, AudioProcessor[] audioProcessors, Handler eventHandler, AudioRendererEventListener audioRendererEventListener, ArrayList<Renderer> out) {
        if (enableAudio) {
            out.add(new FfmpegAudioRenderer(playerEventListener, eventHandler, audioRendererEventListener, audioProcessors));
        }
        out.add(new SSZAudioRenderer(context, playerEventListener, mediaCodecSelector, drmSessionManager, enableDecoderFallback, enableAudioDecoderFallback, eventHandler, audioRendererEventListener, new DefaultAudioSink(AudioCapabilities.getCapabilities(context), audioProcessors)));
    }

    /**
     * An empty array adds no audio processing. A subclass can override this to supply processors,
     * and both audio renderers then receive them.
     */
    protected AudioProcessor[] getAudioProcessors() {
        return new AudioProcessor[0];
    }

    protected void buildCameraMotionRenderers(Context context, int extensionRendererMode, ArrayList<Renderer> out) {
        out.add(new CameraMotionRenderer());
    }

    protected void buildMetadataRenderers(Context context, MetadataOutput output, Looper outputLooper, int extensionRendererMode, ArrayList<Renderer> out) {
        out.add(new MetadataRenderer(output, outputLooper));
    }

    /**
     * Adds nothing here. It is left as a hook for subclasses.
     */
    protected void buildOtherRenderers(Context context, Handler eventHandler, int extensionRendererMode, ArrayList<Renderer> out) {
    }

    protected void buildTextRenderers(Context context, TextOutput output, Looper outputLooper, int extensionRendererMode, ArrayList<Renderer> out) {
        out.add(new TextRenderer(output, outputLooper));
    }


    /**
     * With enableVideo true the list gets [Gav1VideoRenderer, EventAwareMediaCodecVideoRenderer];
     * with false it gets only the second. Gav1VideoRenderer receives no context, codec selector or
     * DRM manager.
     */
    protected void buildVideoRenderers(
            Context context,
            boolean enableVideo,
            MediaCodecSelector mediaCodecSelector,
            DrmSessionManager drmSessionManager,
            boolean enableDecoderFallback,
            boolean enableAudioDecoderFallback,
            Handler eventHandler,
            VideoRendererEventListener videoRendererEventListener,
            long allowedVideoJoiningTimeMs,
            ArrayList<Renderer> out) {
        if (enableVideo) {
            // 50 is passed as the maximum number of dropped frames before the listener is
            // notified, the same value the MediaCodec renderer below gets.
            out.add(new Gav1VideoRenderer(allowedVideoJoiningTimeMs, eventHandler, videoRendererEventListener, 50, playerEventListener));
        }
        out.add(new EventAwareMediaCodecVideoRenderer(context, playerEventListener, mediaCodecSelector, allowedVideoJoiningTimeMs, drmSessionManager, enableDecoderFallback, enableAudioDecoderFallback, eventHandler, videoRendererEventListener, 50));
    }

}
