package com.selverel.mfemakeupkit;

import android.opengl.EGLContext;
import android.opengl.GLES20;

import com.selverel.mfemakeupkit.data.MFETrackingData;
import com.selverel.mfemakeupkit.effects.MFEMakeupProductCategory;
import com.selverel.mfemakeupkit.mfea.NativeRenderer;
import com.selverel.mfemakeupkit.utils.FrameTimer;
import com.selverel.mfemakeupkit.utils.GLSurface;
import com.selverel.mfemakeupkit.utils.GLSurfaceImpl;
import com.selverel.mfemakeupkit.utils.MFEDebugInfo;
import com.selverel.mfemakeupkit.utils.MFEGLFramebuffer;
import com.selverel.mfemakeupkit.utils.MFEGLUtil;
import com.selverel.mfemakeupkit.utils.MFENativeError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The MFEMakeupSurface is where the rendering of the live or still image effect happens.
 */
public class MFEMakeupSurface {
    private static final String surfaceTag = "Surface";
    private static final String logTag = "MFEMakeupSurface";

    // The listener for the render operation, receives the debug information
    // once the render operation is done.
    public interface RenderListener {
        // Called to retrieve debug info to populate on, return null to have the
        // MFEMakeupSurface create an instance of MFEDebugInfo and populate on it.
        MFEDebugInfo getDebugInfoToPopulateOn();
        // Called whenever the render operation is done and has pushed a frame.
        void onRenderDone(MFEDebugInfo info);
    }

    /**
     * Static and shared by every instance; resetGlobalState clears it.
     */
    public static final ArrayList<WeakReference<GLSurface>> liveSurfaces = new ArrayList<>();
    public static int surfaceCount = 0;

    private static int instanceCount = 0;

    private static boolean initialized = false;

    private final NativeRenderer renderer;

    private GLSurface glSurface;

    /**
     * True selects the front framebuffer. Atomic because it is set on the caller's thread and read
     * on the GL thread.
     */
    private AtomicBoolean renderBefore;

    // may be null
    private Object surface;
    /**
     * Written by setSurface on the caller's thread and read on the GL thread; a zero or negative
     * size makes renderFrame return before drawing.
     */
    private AtomicInteger surfaceWidth;
    private AtomicInteger surfaceHeight;

    /**
     * Weak references keep this surface from holding the listener or host alive; once collected,
     * callbacks are skipped. Starting as a WeakReference to null means get() can be called without
     * a null check.
     */
    private WeakReference<RenderListener> renderListenerRef;

    private static AtomicLong nextSurfaceId = new AtomicLong(0);

    private WeakReference<SurfaceHost> hostRef;

    /**
     * Set when a frame was rendered without a swap; flushPending swaps it later. Read and written
     * only inside GL-thread runnables.
     */
    private boolean needsFlush = false;

    private final AtomicBoolean released = new AtomicBoolean(false);

    /**
     * The SurfaceHost interface acts as a delegate that the MFEMakeupSurface can report
     * errors back to.
     */
    interface SurfaceHost {
        // Called by the MFEMakeupSurface to inform of an error when
        // calling glSurface.setSurface(...).
        void onMFEMakeupSurfaceSetSurfaceError(MFEMakeupSurface surface, ArrayList<Throwable> setSurfaceErrors);
        // Called by the MFEMakeupSurface to inform of an error while
        // rendering a frame.
        void onMFEMakeupSurfaceRenderFrameError(MFEMakeupSurface surface, Throwable frameError);
        // Called by the MFEMakeupSurface to tell a render request.
        void requestToRender(MFEMakeupSurface surface);
    }

    protected MFEMakeupSurface() {
        this(false);
    }

    // Resets the shared static state of all surfaces.
    public static void resetGlobalState() {
        instanceCount = 0;
        liveSurfaces.clear();
        initialized = false;
    }

    @Override
    public void finalize() throws Throwable {
        release();
        super.finalize();
    }

    protected MFEMakeupSurface(boolean isOffscreen) {
        renderer = new NativeRenderer();
        renderBefore = new AtomicBoolean(false);
        renderListenerRef = new WeakReference<>(null);

        surface = null;
        surfaceWidth = new AtomicInteger(0);
        surfaceHeight = new AtomicInteger(0);

        hostRef = new WeakReference<>(null);

        // Each instance gets a unique name: MFESurfGL0, MFESurfGL1, and so on.
        this.glSurface = new GLSurfaceImpl(nextSurfaceName(), isOffscreen);
    }

    private static String nextSurfaceName() {
        return "MFESurfGL" + nextSurfaceId.getAndIncrement();
    }

    void releaseRenderer() {
        // release the native renderer on the gl thread
        glSurface.runOnGLThreadIfCreated(new Runnable() {
            public void run() {
                // Release native renderer
                renderer.release();
            }
        });
    }

    void applySurface() {
        glSurface.setSharedContext((EGLContext) null);
        ArrayList<Throwable> errors = new ArrayList<>();
        boolean result = glSurface.setSurface(surface, errors);
        // Errors go to the host whenever the list is non-empty, even if setSurface returned true;
        // the boolean result is not forwarded.
        if (!errors.isEmpty()) {
            onSurfaceError(result, errors);
        }
    }

    /**
     * Releases this MFEMakeupSurface and its native resources.
     */
    void release() {
        if (!released.compareAndSet(false, true)) {
            return;
        }

        // The native renderer release is queued on the GL thread before the GL surface itself is
        // released.
        glSurface.runOnGLThread(new Runnable() {
            public void run() {
                // release native renderer
                renderer.release();
            }
        });
        surfaceCount--;
        glSurface.release();
    }

    public void requestRender() {
        SurfaceHost host = hostRef.get();
        if (host != null) {
            host.requestToRender(this);
        }
    }

    void flushPending() {

        // swap buffers on the gl thread
        glSurface.runOnGLThreadIfCreated(new Runnable() {
            public void run() {
                // Swaps only if the last render deferred its swap, so repeated flushes without a
                // new frame do nothing.
                if (needsFlush) {
                    glSurface.swapBuffers();
                    needsFlush = false;
                }
            }
        }, true);
    }

    void setHost(SurfaceHost host) {
        this.hostRef = new WeakReference<>(host);
    }

    void renderFrame(MFEGLFramebuffer front, MFEGLFramebuffer back, Long timestamp, MFETrackingData trackingData, MFEMakeupProductCategory categoryType) {
        renderFrameInternal(front, back, timestamp, trackingData, categoryType, true);
    }

    /**
     * With flush false, the frame is finished with glFinish instead of swapped, and presentation
     * waits for flushPending.
     */
    void renderFrameInternal(MFEGLFramebuffer front, MFEGLFramebuffer back, Long timestamp, MFETrackingData trackingData, MFEMakeupProductCategory categoryType, boolean flush) {
        // Renders a frame (on the gl thread)
        glSurface.runOnGLThread(new Runnable() {
            public void run() {
                FrameTimer frameTimer = new FrameTimer();

                // Specify which framebuffer to use
                boolean wantFront = renderBefore.get();
                MFEGLFramebuffer framebuffer = wantFront ? front : back;

                // Get the debug info to populate on
                RenderListener listener = renderListenerRef.get();
                MFEDebugInfo debugInfo = listener != null ? listener.getDebugInfoToPopulateOn() : null;
                if (debugInfo == null) {
                    // Create a default instance
                    debugInfo = new MFEDebugInfo(MFEMakeupSurface.surfaceTag);
                }

                debugInfo.addSimpleDebugInfo("render before", wantFront);
                int surfaceWidth_ = surfaceWidth.get();
                int surfaceHeight_ = surfaceHeight.get();
                debugInfo.addDetailedDebugInfo("surface width", surfaceWidth_);
                debugInfo.addDetailedDebugInfo("surface height", surfaceHeight_);

                // Returns before any GL call when the size is unknown, e.g. after clearSurface.
                // The listener is not notified.
                if (surfaceWidth_ <= 0 || surfaceHeight_ <= 0) {
                    // Can't render when size is not known!
                    return;
                }

                // Bind the system's framebuffer
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glViewport(0, 0, surfaceWidth_, surfaceHeight_);

                // Any GL or EGL error reports to the host and abandons the frame: no swap and no
                // onRenderDone.
                Throwable error = MFEGLUtil.getGLError();
                if (error != null) {
                    onRenderError(error);
                    return;
                }

                // Clear it
                GLES20.glClearColor(0, 0, 0, 1);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                error = MFEGLUtil.getGLError();
                if (error != null) {
                    onRenderError(error);
                    return;
                }

                if (framebuffer != null && framebuffer.isValid()) {
                    // Query framebuffer width/height
                    int frameWidth = framebuffer.getWidth();
                    int frameHeight = framebuffer.getHeight();
                    int textureId = framebuffer.getTextureId();

                    debugInfo.addDetailedDebugInfo("framebuffer width", frameWidth);
                    debugInfo.addDetailedDebugInfo("framebuffer height", frameHeight);

                    // Set the vertices and texture coordinates
                    float[] vertices = computeVertices(frameWidth, frameHeight, surfaceWidth_, surfaceHeight_);
                    float[] texCoords = computeTexCoords(frameWidth, frameHeight, surfaceWidth_, surfaceHeight_, trackingData, categoryType);

                    // Requires 4 corners of 2 floats each; overrides returning another size skip
                    // the native draw and leave the black clear.
                    if (vertices != null && vertices.length==8 && texCoords != null && texCoords.length==8) {
                        debugInfo.addDetailedDebugInfo("vertices", Arrays.toString(vertices));
                        debugInfo.addDetailedDebugInfo("texture coordinates", Arrays.toString(texCoords));

                        // The native renderer is initialized lazily on the GL thread at the first
                        // drawable frame, and the cost is recorded.
                        if (!renderer.isInitialized()) {
                            long then = frameTimer.elapsedMillis();

                            renderer.initialize();

                            debugInfo.addDetailedDebugInfo("native initialization", true);
                            debugInfo.addDetailedDebugInfo("native initialization time (ms)", frameTimer.elapsedMillis() - then);
                        }

                        // Checked again because initialize may leave it uninitialized; the frame
                        // then shows only the clear colour.
                        if (renderer.isInitialized()) {
                            long then = frameTimer.elapsedMillis();

                            // Render
                            MFENativeError nativeError = new MFENativeError();
                            // Native failures are reported through nativeError's state rather than
                            // thrown.
                            renderer.renderSurface(textureId, vertices, texCoords, debugInfo, nativeError.getNativeState());

                            Throwable nativeG = nativeError.getNativeError();
                            if (nativeG != null) {
                                // A native error has occurred
                                onRenderError(nativeG);
                                return;
                            }

                            debugInfo.addDetailedDebugInfo("native render surface time (ms)", frameTimer.elapsedMillis() - then);
                        }

                    }
                }


                long then = frameTimer.elapsedMillis();

                // Set the timestamp
                if (timestamp != null) {
                    glSurface.setPresentationTime(timestamp);

                    error = MFEGLUtil.getEGLError();
                    if (error != null) {
                        onRenderError(error);
                        return;
                    }
                }

                if (flush) {
                    // Swap
                    glSurface.swapBuffers();
                    needsFlush = false;
                } else {
                    // glFinish blocks until all queued GL commands complete, so the later swap in
                    // flushPending presents a finished frame.
                    GLES20.glFinish();
                    needsFlush = true;
                }

                error = MFEGLUtil.getEGLError();
                if (error != null) {
                    onRenderError(error);
                    return;
                }

                debugInfo.addDetailedDebugInfo("native render surface to display time (ms)", frameTimer.elapsedMillis() - then);
                debugInfo.addSimpleDebugInfo("total render surface time (ms)", frameTimer.elapsedMillis());

                // The listener captured at the start of the frame is called only when every step
                // succeeded.
                if (listener != null) {
                    listener.onRenderDone(debugInfo);
                }
            }
        });
    }

    /**
     * Set a flag determining whether the front framebuffer is rendered instead of the back one,
     * then requests a render.
     *
     * @param rb boolean
     */
    public void setRenderBefore(boolean rb) {
        // The flag is set before the render request, so the requested frame uses the new choice.
        renderBefore.set(rb);
        // force a render!
        requestRender();
    }

    /**
     * Set the render listener, debug info is provided through that particular callback.
     * @param listener the render listener to set.
     */
    public void setRenderListener(RenderListener listener) {
        renderListenerRef = new WeakReference<>(listener);
    }

    /**
     * Set the surface/texture to render into, you absolutely need to set this for
     * the MFEMakeupSurface to be able to render makeup.
     *
     * @param surface the surface
     * @param surfaceWidth width of the surface
     * @param surfaceHeight height of the surface
     */
    public void setSurface(Object surface, int surfaceWidth, int surfaceHeight) {
        // The size is cached before the render is requested, so that frame sees the new
        // dimensions.
        SurfaceHost host = hostRef.get();

        ArrayList<Throwable> errors = new ArrayList<>();
        boolean result = glSurface.setSurface(surface, errors);
        if (!errors.isEmpty()) {
            onSurfaceError(result, errors);
        }

        // cache the surface
        this.surface = surface;
        this.surfaceWidth.set(surfaceWidth);
        this.surfaceHeight.set(surfaceHeight);

        // make sure to request a render when the surface comes online
        if (host != null) {
            host.requestToRender(this);
        }
    }

    /**
     * Detach the surface from the renderer.
     */
    public void clearSurface() {
        // Zero width and height make every later renderFrame return before drawing.
        this.setSurface(null, 0, 0);
    }


    /**
     * Computes the vertices used to render a quad.
     * @param frameWidth width of the incoming frame
     * @param frameHeight height of the incoming frame
     * @param surfaceWidth width of the surface
     * @param surfaceHeight height of the surface
     * @return the vertices for this quad (in clip coordinates)
     */
    protected float[] computeVertices(int frameWidth, int frameHeight, int surfaceWidth, int surfaceHeight) {
        // Full-viewport quad in clip space in triangle-strip order: bottom-left, bottom-right,
        // top-left, top-right. Sizes are ignored here; subclasses can override to letterbox or
        // crop.
        return new float[]{-1, -1,
                1, -1,
                -1,  1,
                1,  1};
    }

    /**
     * Computes the texture coordinates used to render a quad.
     * @param frameWidth width of the incoming frame
     * @param frameHeight height of the incoming frame
     * @param surfaceWidth width of the surface
     * @param surfaceHeight height of the surface
     * @return the texture coordinates for this quad corners (in tex coords, not in pixel coords (no need to divide by frame width/height)).
     */
    protected float[] computeTexCoords(int frameWidth, int frameHeight, int surfaceWidth, int surfaceHeight, MFETrackingData trackingData, MFEMakeupProductCategory categoryType) {
        // Vertically flipped against the vertices: the bottom-left corner samples t = 1 and the
        // top-left samples t = 0.
        return new float[]{
                0, 1,
                1, 1,
                0, 0,
                1, 0};
    }

    // -- utilities
    protected void onSurfaceError(boolean result, ArrayList<Throwable> e) {
        SurfaceHost host = hostRef.get();
        if (host != null) {
            host.onMFEMakeupSurfaceSetSurfaceError(this, e);
        }
    }

    protected void onRenderError(Throwable ex) {
        SurfaceHost host = hostRef.get();
        if (host != null) {
            host.onMFEMakeupSurfaceRenderFrameError(this, ex);
        }
    }

}
