/*
 * Drives live preview playback. The builder turns a template render's duration and output size
 * into RenderSettings and an AudioConfig, and the director wraps them in its own RenderContext.
 * start binds a new EngineHandler on a message thread, creates a single PlaybackScene tied to the
 * preview view, starts it and posts the start message. pauseAll, resumeAll and seekProcessors then
 * fan out to every scene and keep the running flag. prepare brings up only the message thread so
 * post can run work without playback, and release quits that thread and releases every scene.
 */
package com.dalveren.sz.videoengine.director;

import android.os.HandlerThread;

import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.sz.graphics.eglrender.EglBase2.EglContext;
import com.dalveren.sz.mediasdk.base.ISSZAbsMediaRender;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputSpec;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.videoengine.EngineHandler;
import com.dalveren.sz.videoengine.EngineListener;
import com.dalveren.sz.videoengine.actions.ActionSequence;
import com.dalveren.sz.videoengine.config.AudioConfig;
import com.dalveren.sz.videoengine.config.RenderSettings;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.PlaybackProcessor;
import com.dalveren.sz.videoengine.contracts.PlayerController;
import com.dalveren.sz.videoengine.contracts.ProgressReporter;
import com.dalveren.sz.videoengine.scenes.PlaybackScene;
import com.dalveren.sz.videoengine.view.VideoPreviewView;

import java.util.ArrayList;
import java.util.List;

public class VideoDirector implements ProgressReporter {


    /**
     * This director's own render context; it is given the message handler each time
     * initMessageHandler runs.
     */
    private final RenderContext context;

    private final ActionSequence actions;

    private final EngineListener videoConfig;

    private final VideoPreviewView view;


    /**
     * Holds the one PlaybackScene after start; it is empty before then, so pause, resume, seek and
     * release reach no scene.
     */
    private List<PlayerController> processors = new ArrayList<>();


    private final PlaybackProcessor player;


    /**
     * Set by initMessageHandler and cleared by releaseAll; post checks it.
     */
    private HandlerThread processThread;

    /**
     * True after start or resumeAll, false after pauseAll or releaseAll; prepare leaves it
     * unchanged.
     */
    private boolean running = false;

    /**
     * Replaced on each initMessageHandler call and not cleared by release, so post also checks the
     * thread.
     */
    private EngineHandler messageHandler;


    /**
     * The thread is created when missing and reused by later calls. A fresh EngineHandler is bound to its
     * looper each time and installed on the render context.
     */
    private void initMessageHandler() {
        if (processThread == null) {
            processThread = new HandlerThread("VideoProcessMsgHandler");
            processThread.start();
        }
        messageHandler = new EngineHandler(processThread.getLooper(), videoConfig, this);
        context.setEngine(messageHandler);
    }

    @Override
    public void reportProgress(int reportKey) {
        // On key 3, a context using OES input with a player set has the player rewound to 0; other
        // keys are ignored.
        if (reportKey == 3) {
            if (context.settings.useOes && player != null) {
                player.seekTo(0);
            }
        }
    }

    /**
     * Does nothing; shutting down goes through pauseAll or release.
     */
    @Override
    public void stop() {


    }

    public boolean isRunning() {
        return running;
    }

    public void pauseAll() {
        for (int i = 0; i < processors.size(); i++) {
            processors.get(i).pause();
        }
        running = false;
    }

    public void releaseAll() {
        if (processThread != null) {
            // quit discards pending messages instead of running them. Clearing the reference makes
            // post return false and lets a later prepare or start create a new thread.
            processThread.quit();
            processThread = null;
        }

        // Scenes are released after the thread has been told to quit.
        for (int i = 0; i < processors.size(); i++) {
            processors.get(i).release();
        }
        running = false;
    }

    /**
     * Readies the engine for still frames (the cover page): its message thread runs, no scene
     * plays. A second call keeps the same thread.
     */
    public void prepare() {
        initMessageHandler();
    }

    /**
     * Runs a task on the engine's message thread; false when the engine was not prepared or is
     * released.
     */
    public boolean post(Runnable task) {
        // Handler.post also returns false once the looper is quitting, which makes the whole
        // result false.
        return messageHandler != null && processThread != null && processThread.isAlive()
                && messageHandler.post(task);
    }

    /** Ends the engine: its message thread and every scene. */
    public void release() {
        releaseAll();
    }

    public void resumeAll() {
        for (int i = 0; i < processors.size(); i++) {
            processors.get(i).resume();
        }
        running = true;
    }


    public void seekProcessors(long time) {
        // Input is in milliseconds and scenes take microseconds: 1500 ms becomes 1,500,000.
        long microseconds = TimeUnit.MILLISECONDS.toMicros(time);
        for (int i = 0; i < processors.size(); i++) {
            processors.get(i).seekTo(microseconds);
        }
    }


    private VideoDirector(RenderSettings settings,
                          EngineListener videoConfig,
                          VideoPreviewView view,
                          ActionSequence actions,
                          EglContext context,
                          ISSZAbsMediaRender render,
                          PlaybackProcessor proc,
                          AudioConfig ac) {

        this.videoConfig = videoConfig;
        this.view = view;
        this.actions = actions;
        // Each director builds its own RenderContext from the settings, audio config, EGL context
        // and template render.
        this.context = new RenderContext(settings, ac, context, render);
        this.player = proc;

    }

    public void start() {
        //首先初始化msg handler之类
        initMessageHandler();
        // Clearing first keeps a single scene in the list across repeated start calls.
        processors.clear();
        // The scene gets the handler created just above, so initMessageHandler must run first.
        processors.add(new PlaybackScene(context, messageHandler, actions, view, player));

        for (int i = 0; i < processors.size(); i++) {
            processors.get(i).start();
        }
        if (messageHandler != null) {
            messageHandler.postStart();
        }
        // running is set only after the start message has been posted.
        running = true;
    }


    /**
     * Collects preview options. build calls methods on the template render, so setTemplateRender
     * is required before build.
     */
    public static class VideoDirectorBuilder {

        private GraphicsConfig mode = GraphicsConfig.DEFAULT;

        private EngineListener videoConfig;

        private ActionSequence actions;

        private VideoPreviewView view;

        private boolean offline;

        private ISSZAbsMediaRender render;

        /**
         * Filled by setFrameRate and passed to RenderSettings as its third argument; it stays 0 if
         * setFrameRate is never called.
         */
        private int bitrate;

        private EglContext eglContext = null;


        /**
         * No setter changes these, so build passes true for both.
         */
        private boolean withAudio = true;
        private boolean withVideo = true;


        private PlaybackProcessor player;


        private int sampleRate = 44100;
        private int sampleBytes = 2;
        /**
         * 96 * 1024 = 98,304.
         */
        private int audioBitrate = 96 * 1024;
        private int audioChannels = 2;


        public VideoDirector build() {

            long duration = render.getDurationMicroTime();
            SSZMediaOutputSpec outputSpec = render.getOutputSpec();
            // A missing output spec gives a 0x0 size.
            int width = outputSpec != null ? outputSpec.getOutputWidth() : 0;
            int height = outputSpec != null ? outputSpec.getOutputHeight() : 0;

            RenderSettings settings = new RenderSettings(width, height, bitrate, duration, mode, withAudio, withVideo, offline);

            // AudioConfig gets the same duration as the render settings.
            AudioConfig ac = new AudioConfig(sampleRate, audioChannels, audioBitrate, sampleBytes, duration);

            return new VideoDirector(settings, videoConfig, view, actions, eglContext, render, player, ac);

        }


        public VideoDirectorBuilder setAudioBehaviour(PlaybackProcessor player) {
            this.player = player;
            return this;
        }


        public VideoDirectorBuilder setGraphicsConfig(GraphicsConfig mode) {
            this.mode = mode;
            return this;
        }

        public VideoDirectorBuilder setListener(EngineListener videoConfig) {
            this.videoConfig = videoConfig;
            return this;
        }

        public VideoDirectorBuilder setAutoPlay(boolean offline) {
            // Stored as offline and passed as the last RenderSettings argument.
            this.offline = offline;
            return this;
        }

        public VideoDirectorBuilder setPreviewView(VideoPreviewView view) {
            this.view = view;
            return this;
        }

        public VideoDirectorBuilder setTemplateRender(ISSZAbsMediaRender render) {
            this.render = render;
            return this;
        }

        public VideoDirectorBuilder setEglContext(EglContext eglContext) {
            this.eglContext = eglContext;
            return this;
        }

        public VideoDirectorBuilder setActions(ActionSequence actions) {
            this.actions = actions;
            return this;
        }

        /**
         * Stored as given. TranscodeDirectorBuilder.setBitRate instead multiplies by 1024.
         */
        public VideoDirectorBuilder setFrameRate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

    }
}
