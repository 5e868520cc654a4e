/*
 * Drives an offline export. The builder turns a template render's duration and output size, plus
 * encode and audio settings, into a RenderContext, and the constructor copies those numbers into
 * the context's transcode params. start brings up a message thread and EngineHandler, creates a
 * Muxer for the output path and a single TranscodeScene, starts it and posts the start message.
 * stop stops the scene, releases the muxer and ends the thread. Instances come only from the
 * builder, since the constructor is private.
 */
package com.dalveren.sz.videoengine.director;

import android.os.HandlerThread;

import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.sz.graphics.eglrender.EglBase2.EglContext;
import com.dalveren.sz.mediasdk.base.ISSZAbsMediaRender;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputSpec;
import com.dalveren.sz.videoengine.EngineHandler;
import com.dalveren.sz.videoengine.EngineListener;
import com.dalveren.sz.videoengine.actions.ActionSequence;
import com.dalveren.sz.videoengine.config.AudioConfig;
import com.dalveren.sz.videoengine.config.EncodeConfig;
import com.dalveren.sz.videoengine.config.RenderSettings;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.PlaybackProcessor;
import com.dalveren.sz.videoengine.contracts.PlayerController;
import com.dalveren.sz.videoengine.contracts.ProgressReporter;
import com.dalveren.sz.videoengine.scenes.TranscodeScene;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.videoprocessor.Muxer;

import java.util.ArrayList;
import java.util.List;

public class TranscodeDirector implements ProgressReporter {


    /**
     * Holds the render settings and audio config; the message handler is attached to it on each
     * start.
     */
    private final RenderContext context;

    private final ActionSequence actions;


    private final EncodeConfig encodeConfig;

    /**
     * Passed to every EngineHandler created by initMessageHandler.
     */
    private final EngineListener videoConfig;


    /**
     * Holds exactly the one TranscodeScene after start; empty before the first start, so stop then
     * touches no scene.
     */
    private List<PlayerController> processors = new ArrayList<>();


    private final PlaybackProcessor player;


    /**
     * Created lazily by initMessageHandler and cleared by stop, so a later start makes a new
     * thread.
     */
    private HandlerThread processThread;

    /**
     * Created in start with the output path, audio flag and flip settings; released in stop.
     */
    private Muxer muxer;

    private EngineHandler messageHandler;


    /**
     * Set by the builder after construction from withAudio, and handed to the Muxer in start.
     */
    private boolean hasAudio;

    /**
     * The thread is created when absent and reused until stop. A new EngineHandler is bound to its looper on each
     * call and set on the render context.
     */
    private void initMessageHandler() {
        if (processThread == null) {
            processThread = new HandlerThread("VideoProcessMsgHandler");
            processThread.start();
        }
        messageHandler = new EngineHandler(processThread.getLooper(), videoConfig, this);
        context.setEngine(messageHandler);
    }

    /**
     * Ignores every progress key; nothing here reacts to key 3 the way VideoDirector does.
     */
    @Override
    public void reportProgress(int reportKey) {

    }


    public RenderContext getContext() {
        return context;
    }

    public void start() {
        //首先初始化msg handler之类
        initMessageHandler();
        // Clearing first means a repeated start leaves one scene in the list rather than adding
        // another.
        processors.clear();

        // Must come after initMessageHandler: the scene below receives both this muxer and the new
        // messageHandler.
        muxer = new Muxer(false, hasAudio, encodeConfig.outputPath, context.settings.flipY, context.settings.flipX);
        processors.add(new TranscodeScene(context, messageHandler, actions, muxer, encodeConfig, player));
        // postRendering is skipped when settings.flipX is set; the scenes are still started and
        // the start message still posted.
        if (!context.settings.flipX) {
            messageHandler.postRendering();
        }

        for (int i = 0; i < processors.size(); i++) {
            processors.get(i).start();
        }
        if (messageHandler != null) {
            // Posted only after all scenes in the list have been started.
            messageHandler.postStart();
        }
    }

    /**
     * Scenes are stopped before the muxer is released, so none of them is still running when it
     * closes. Safe to call before start, since muxer is then null.
     */
    @Override
    public void stop() {
        for (int i = 0; i < processors.size(); i++) {
            processors.get(i).stop();
        }
        if (muxer != null) {
            muxer.release();
        }
        if (processThread != null) {
            // quitSafely lets messages already due run before the looper ends; dropping the
            // reference lets a later start create a fresh thread.
            processThread.quitSafely();
            processThread = null;
        }

    }


    private TranscodeDirector(RenderSettings settings,
                              EngineListener videoConfig,
                              ActionSequence actions,
                              EncodeConfig encodeConfig,
                              EglContext context,
                              ISSZAbsMediaRender render,
                              PlaybackProcessor proc,
                              AudioConfig ac) {


        this.encodeConfig = encodeConfig;
        this.videoConfig = videoConfig;
        this.actions = actions;
        this.player = proc;
        // Each director builds its own RenderContext; its transcode params are read back right
        // below.
        this.context = new RenderContext(settings, ac, context, render);

        // Copies audio and encode values into the transcode params. With builder defaults these
        // are 44100 Hz, 2 channels, audio bitrate 98,304 and video bitrate 1,024,000.
        SSZTranscodeParams params = this.context.getTranscodeParams();
        params.setAudioBitrate(ac.bitrate);
        params.setAudioChannel(ac.channelCount);
        params.setAudioSampleRate(ac.sampleRate);
        params.setVideoBitrate(encodeConfig.videoBitrate);
        params.setVideoFps(encodeConfig.frameRate);
        params.setVideoDuration(encodeConfig.duration);
        params.setVideoHeight(encodeConfig.height);
        params.setVideoWidth(encodeConfig.width);
    }


    /**
     * Collects output, render and encode options. build calls methods on the template render, so
     * setTemplateRender must be called first.
     */
    public static class TranscodeDirectorBuilder {


        private String outputPath;

        private EngineListener videoConfig;

        private ActionSequence actions;


        private ISSZAbsMediaRender render;


        /**
         * Defaults used when no setter changes them: 25 fps, the H.264 MIME type, bitrate
         * 1,024,000, key frame interval 10 and no flip.
         */
        private int frameRate = 25;
        private String mimeType = "video/avc";
        private int bitrate = 1024 * 1000;
        private int keyFrameInterval = 10;
        private boolean flip = false;


        /**
         * Passed to RenderSettings in build.
         */
        private boolean preferHardware = true;

        private boolean withAudio = true;
        private boolean withVideo = true;


        private EglContext eglContext = null;

        private PlaybackProcessor player;

        private int audioSampleRate = 44100;
        private int audioChannels = 2;
        /**
         * 96 * 1024 = 98,304.
         */
        private int audioBitrate = 96 * 1024;
        private int sampleBytes = 2;

        public TranscodeDirector build() {

            long duration = render.getDurationMicroTime();
            SSZMediaOutputSpec outputSpec = render.getOutputSpec();
            // With no output spec, both sizes fall back to 0.
            int width = outputSpec != null ? outputSpec.getOutputWidth() : 0;
            int height = outputSpec != null ? outputSpec.getOutputHeight() : 0;

            int fps = frameRate;

            // The graphics config is fixed at DEFAULT and the last flag at false; fps, hardware
            // preference and the audio flag come from this builder.
            RenderSettings settings = new RenderSettings(width, height, fps, duration, GraphicsConfig.DEFAULT, preferHardware, withAudio, false);
            AudioConfig ac = new AudioConfig(audioSampleRate, audioChannels, audioBitrate, sampleBytes, duration);
            // The same width, height, fps and duration go into the render, audio and encode
            // configs.
            EncodeConfig encodeConfig = new EncodeConfig(mimeType, outputPath, width, height, bitrate, fps, keyFrameInterval, duration, flip);
            TranscodeDirector director = new TranscodeDirector(settings, videoConfig, actions, encodeConfig, eglContext, render, player, ac);
            // hasAudio is not a constructor argument, so it is set here, before start reads it.
            director.hasAudio = withAudio;
            return director;
        }


        public TranscodeDirectorBuilder setAudioBehaviour(PlaybackProcessor player) {
            this.player = player;
            return this;
        }


        public TranscodeDirectorBuilder setHardwareEncode(boolean preferHardware) {
            this.preferHardware = preferHardware;
            return this;
        }

        public TranscodeDirectorBuilder setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }


        public TranscodeDirectorBuilder setListener(EngineListener videoConfig) {
            this.videoConfig = videoConfig;
            return this;
        }


        public TranscodeDirectorBuilder setTemplateRender(ISSZAbsMediaRender render) {
            this.render = render;
            return this;
        }

        public TranscodeDirectorBuilder setEglContext(EglContext eglContext) {
            this.eglContext = eglContext;
            return this;
        }

        public TranscodeDirectorBuilder setActions(ActionSequence actions) {
            this.actions = actions;
            return this;
        }

        public TranscodeDirectorBuilder setBitRate(int bitrate) {
            // Example: setBitRate(2000) stores 2,048,000. The default value never passes through
            // this scaling.
            this.bitrate = bitrate * 1024;
            return this;
        }

        public TranscodeDirectorBuilder setHasAudio(boolean withAudio) {
            this.withAudio = withAudio;
            return this;
        }

        public TranscodeDirectorBuilder setFrameRate(int frameRate) {
            // Used as fps for RenderSettings, EncodeConfig and the transcode params.
            this.frameRate = frameRate;
            return this;
        }


    }
}
