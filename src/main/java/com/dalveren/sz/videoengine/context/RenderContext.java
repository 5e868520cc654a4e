/*
 * Carries the state of one render and moves frames through it. Input textures enter through
 * renderInput, which passes target-1 textures straight to the ISSZAbsMediaRender and first copies
 * target-2 textures into down-scaled buffers obtained from the EglRenderer. renderFrame then has
 * that render draw a time into outputInfo. renderToViewport letterboxes outputInfo's texture onto
 * the screen and recycles those buffers. Callbacks queued with addAction run later on whichever
 * thread calls runActions. beginOperation, endOperation and waitForIdle count in-flight work
 * through a ReferenceGate.
 */
package com.dalveren.sz.videoengine.context;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.dalveren.sz.mediacamera.video.TextureRenderer;
import com.dalveren.sz.graphics.eglrender.EglBase2;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediasdk.base.ISSZAbsMediaRender;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.mediautils.performance.AppPerformanceManager;
import com.dalveren.sz.mediasdk.mediautils.performance.SSZMediaVideoFPSPerformance;
import com.dalveren.sz.mediasdk.mediautils.utils.SSZPerformanceDetector;
import com.dalveren.sz.videoengine.EngineHandler;
import com.dalveren.sz.videoengine.config.AudioConfig;
import com.dalveren.sz.videoengine.config.RenderSettings;
import com.dalveren.sz.videoengine.contracts.ContextCallback;
import com.dalveren.videorecorder.mediasdk.EglRenderer;
import com.dalveren.videorecorder.mediasdk.EglRenderer2;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RenderContext {

    public final RenderSettings settings;
    public final AudioConfig engineConfig;
    public final EglBase2.EglContext glRender;
    public final EglRenderer encoder;
    public final ISSZAbsMediaRender render;
    private final SSZMatrix4 projMatrix = new SSZMatrix4();
    private final SSZMatrix4 viewMatrix = new SSZMatrix4();
    /**
     * Mirrors Y once set in the constructor; renderInput uses it as the view matrix when drawing
     * target-2 textures.
     */
    private final SSZMatrix4 flipMatrix = new SSZMatrix4();
    private final SSZMatrix4 texMatrix = new SSZMatrix4();
    private final SSZMediaOutputInfo outputInfo;
    /**
     * Guarded by this object's monitor: addAction appends and runActions removes from the front,
     * so callbacks run in the order they were queued.
     */
    private List<ContextCallback> pendingActions = new ArrayList<>();
    private EngineHandler engine;
    private List<TimeRange> timeRanges = new ArrayList<>();
    private TextureRenderer oesRender = new TextureRenderer(true);
    private TextureRenderer renderer = new TextureRenderer(false);
    private Context appContext;
    /**
     * Buffers obtained in renderInput for the current frame; they stay here until
     * releaseEncodedFrames recycles them after the frame is shown or on release.
     */
    private List<EglRenderer2> encodedFrames = new ArrayList();
    /**
     * Stays 1024 until queryMaxTextureSize reads a nonzero value from GL.
     */
    private int maxTextureSize = 1024;
    private SSZTranscodeParams transcodeParams;
    private ReferenceGate gate = new ReferenceGate();

    public RenderContext(RenderSettings s, AudioConfig cc, EglBase2.EglContext ctx, ISSZAbsMediaRender r) {
        settings = s;
        engineConfig = cc;
        glRender = ctx;
        encoder = new EglRenderer();
        outputInfo = new SSZMediaOutputInfo();
        render = r;
        transcodeParams = new SSZTranscodeParams();
        flipMatrix.scale(1, -1, 1);
        // appContext may stay null after this, in which case getDeviceScore returns the fixed 300.
        loadAppContext();
    }

    // Looks up the application context via ActivityThread; failures leave it null.
    private void loadAppContext() {
        try {
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Method method = atClass.getDeclaredMethod("currentApplication");
            appContext = (Context) method.invoke(null);
        } catch (Exception exception) {
        }
    }

    public synchronized void addAction(ContextCallback action) {
        pendingActions.add(action);
    }

    public void renderFrame(long timeUs) {
        render.render(timeUs, outputInfo);
    }

    public void runActions() {
        // Callbacks are taken one at a time under the lock, so callbacks queued during the loop
        // also run in this call.
        while (true) {
            ContextCallback action;
            synchronized (this) {
                if (pendingActions.isEmpty()) {
                    return;
                }
                action = pendingActions.remove(0);
            }
            // Runs outside the lock, so other threads can keep queuing while a long callback
            // works.
            action.onContextReady(this);
        }

    }

    /**
     * Appends one TimeRange per timeline entry, converting milliseconds to microseconds (1500 ms
     * becomes 1,500,000 µs). It does not clear earlier ranges, and list order sets the index that
     * getTimeRange uses.
     */
    public void buildTimeLine() {
        List<SSZMediaTimeLineRange> timeLines = render.getTimeLine();
        for (SSZMediaTimeLineRange range: timeLines) {
            timeRanges.add(new TimeRange(TimeUnit.MILLISECONDS.toMicros((long) range.getTimeLineBegin()), TimeUnit.MILLISECONDS.toMicros((long) range.getTimeLineEnd())));
        }
    }

    public int getDeviceScore() {
        if (appContext != null) {
            return SSZPerformanceDetector.getMobileScore(appContext);
        }
        // 300 is the score used without an application context; in renderInput it selects the
        // middle size cap of 720.
        return 300;
    }

    public EngineHandler getEngine() {
        return engine;
    }

    public int getMaxTextureSize() {
        return maxTextureSize;
    }

    public int getTextureId() {
        return outputInfo.getTextureId();
    }

    /**
     * Returns null instead of throwing for an index outside the built timeline.
     */
    public TimeRange getTimeRange(int index) {
        if (index < 0 || index >= timeRanges.size()) {
            return null;
        }
        return timeRanges.get(index);
    }

    public SSZTranscodeParams getTranscodeParams() {
        return transcodeParams;
    }

    /**
     * Needs a current GL context on the calling thread; a zero answer keeps the previous value.
     */
    public void queryMaxTextureSize() {
        int[] v = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, v, 0);
        if (v[0] != 0) {
            maxTextureSize = v[0];
        }
        Log.d("ROWAN", String.format("OpenGL max support size : %s", maxTextureSize));
    }

    /**
     * Null checks on the two renderers make a second call skip them; pooled buffers are recycled
     * before the EglRenderer itself is released.
     */
    public void release() {
        if (oesRender != null) {
            oesRender.release();
            oesRender = null;
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        releaseEncodedFrames();
        if (encoder != null) {
            encoder.release();
        }
        if (render != null) {
            render.release();
        }
        if (AppPerformanceManager.hasAppPerformance) {
            SSZMediaVideoFPSPerformance.onExit();
        }
    }

    public void releaseEncodedFrames() {
        if (encodedFrames.size() > 0) {
            for (EglRenderer2 er: encodedFrames) {
                encoder.recycle(er);
            }
            encodedFrames.clear();
        }
    }

    /**
     * Ignores null holders and any target other than 1 or 2. For target 2, the device score caps
     * the width (above 550 gives 1080, below 300 gives 540, otherwise 720), the width never grows,
     * and the height keeps the aspect ratio. For example, a 1920x1080 texture with a score of 600
     * gives a ratio of about 1.78 and a 1080x607 buffer.
     */
    public void renderInput(TextureHolder th, int idx) {
        if (th == null) {
            return;
        }
        // target 2: draw through the OES renderer into a downscaled offscreen buffer first
        if (th.target == 2) {
            int width = th.getTextureWidth();
            int height = th.getTextureHeight();
            int score = getDeviceScore();
            int maxSize = 720;
            if (score > 550) {
                maxSize = 1080;
            } else if (score < 300) {
                maxSize = 540;
            }
            maxSize = Math.min(width, maxSize);
            float ratio = width * 1.0f / maxSize;
            int scaledHeight = (int) (height / ratio);
            EglRenderer2 er = encoder.obtain(maxSize, scaledHeight, th.textureId);
            // The OES draw lands in this buffer between bind and unbind.
            er.bind(true);
            oesRender.draw(projMatrix, flipMatrix, th.transform, th.textureId);
            er.unbind();
            // Kept here until releaseEncodedFrames hands it back to the EglRenderer.
            encodedFrames.add(er);
            int textureId = er.getTextureId();
            // The render receives the scaled copy's texture and size in place of the original.
            render.updateInputTexture(textureId, maxSize, scaledHeight, idx);
        } else if (th.target == 1) {
            render.updateInputTexture(th.textureId, th.getTextureWidth(), th.getTextureHeight(), idx);
        }
    }

    /**
     * Fits the output texture inside the viewport while keeping its aspect ratio. For example, a
     * 1080x1920 viewport (ratio 0.5625) with a 1920x1080 texture (ratio about 1.78) takes the last
     * branch, giving a height of 1080/1.78 = 607 and a y offset of (1920-607)/2 = 656.
     */
    public void renderToViewport(int viewportWidth, int viewportHeight) {
        int textureId = outputInfo.getTextureId();
        int textureWidth = outputInfo.getTextureWidth();
        int textureHeight = outputInfo.getTextureHeight();
        int viewportX = 0, viewportY = 0;
        int viewportW = viewportWidth, viewportH = viewportHeight;
        float ratio = viewportWidth * 1.0f / viewportHeight;
        float texRatio = textureWidth * 1.0f / textureHeight;
        // The tolerance treats ratios that differ only by float rounding as equal.
        if (Math.abs(ratio - texRatio) < 0.000001f) {
            // aspect ratios match, use the full viewport
        } else if (ratio > texRatio) {
            // viewport is wider: fit to height and center horizontally
            viewportW = (int) (viewportHeight * texRatio);
            viewportX = (viewportWidth - viewportW) / 2;
        } else {
            // viewport is taller: fit to width and center vertically
            viewportH = (int) (viewportWidth / texRatio);
            viewportY = (viewportHeight - viewportH) / 2;
        }
        GLES20.glViewport(viewportX, viewportY, viewportW, viewportH);
        renderer.draw(projMatrix, viewMatrix, texMatrix, textureId);
        if (AppPerformanceManager.hasAppPerformance) {
            SSZMediaVideoFPSPerformance.onEnter();
        }
        // Input copies made by renderInput for this frame are recycled only after the output has
        // been drawn.
        releaseEncodedFrames();
    }

    /**
     * Blocks for up to about two seconds until every beginOperation has been matched by an
     * endOperation.
     */
    public void waitForIdle() {
        gate.awaitIdle();
    }


    public void endOperation() {
        gate.release();
    }

    /**
     * Each call must be paired with one endOperation, or waitForIdle will wait out its full
     * timeout.
     */
    public void beginOperation() {
        gate.acquire();
    }

    public void setEngine(EngineHandler e) {
        engine = e;
    }
}
