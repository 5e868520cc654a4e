/*
 * Applies beauty effects and effect packages to camera preview frames, with an optional offline
 * renderer drawn on top. postMessage takes two kinds of input. Type 1 carries a renderable or
 * null, which picks an offline renderer or an effect package. Type 2 carries a beauty command,
 * which only scene type 3 handles. Until effectsReady is set by the constructor, onSucc or
 * onSuccess, commands and path renderables are held back. submitFrame replays them at its next
 * ready frame, then detects faces, mirrors, runs the effect process and draws the result back into
 * the frame.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;
import android.opengl.GLES20;

import com.dalveren.sz.math.SSZVector3;
import com.dalveren.sz.mediacamera.config.VideoConfig2;
import com.dalveren.sz.mediacamera.contracts.DownloadCallbackAdapter;
import com.dalveren.sz.mediacamera.contracts.VideoFrame2;
import com.dalveren.sz.mediacamera.contracts.command.RenderCommand;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderLoop;
import com.dalveren.sz.mediacamera.contracts.source.SourceCallback;
import com.dalveren.sz.mediacamera.video.TextureRenderer;
import com.dalveren.sz.mediacamera.video.mms.SSZAccelerometer;
import com.dalveren.sz.mediacamera.video.mms.StEffectUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mmceffectsdk.effectmanager.MMCEffectSDK;
import com.dalveren.sz.mmceffectsdk.effectmanager.base.MMCEffectCallback;
import com.dalveren.sz.mmceffectsdk.effectmanager.detect.MMCDetectManager;
import com.dalveren.sz.mmceffectsdk.effectmanager.effect.MMCEffectsManager;
import com.dalveren.sz.mmceffectsdk.effectmanager.model.MMCEffectRenderInParam;
import com.dalveren.sz.mmceffectsdk.effectmanager.model.MMCEffectRenderOutParam;
import com.dalveren.sz.mmceffectsdk.effectmanager.model.MMCEffectTexture;
import com.dalveren.sz.mmceffectsdk.effectmanager.model.MMCHumanAction;
import com.dalveren.videorecorder.mediasdk.EglRenderer2;
import com.dalveren.videorecorder.mediasdk.PixelCapture;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.videoengine.renderable.PathRenderable;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as render loop, effect SDK callback and model-download listener at once: the constructor
 * registers it with the SDK and with StEffectUtils, and release removes the download registration.
 */
public class BeautyRender extends DownloadCallbackAdapter implements RenderLoop, MMCEffectCallback {
    private final Context appContext;

    private final SourceCallback callback;
    /**
     * Created on the first ready frame by prepareTextures and then reused; only its texture,
     * rotation and detection pointer change per frame.
     */
    private MMCEffectRenderInParam renderInParam;
    private MMCEffectRenderOutParam renderOutParam;
    private MMCEffectSDK effectSdk;
    private MMCEffectsManager effectsManager;
    /**
     * One wrapper reused every frame and pointed at whatever texture the frame holds after
     * mirroring.
     */
    private MMCEffectTexture inputTexture;
    private MMCEffectTexture outputTexture;
    /**
     * Copied from frame.stride and frame.rotation on every frame, ready or not, and used as the
     * size when handleRenderable builds an offline renderer.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Size the output texture was last allocated at; a mismatch with the frame makes
     * prepareTextures reallocate it.
     */
    private int outputWidth;
    private int outputHeight;
    /**
     * Gates all effect work: while false, submitFrame leaves frames untouched and commands and
     * path renderables are queued instead of applied.
     */
    private boolean effectsReady;
    /**
     * Latest path renderable received while effects were not ready; a newer one replaces it, and
     * flushPending replays it.
     */
    private Renderable pendingRenderable;
    /**
     * Holds at most one command per type, because postMessage drops an earlier entry of the same
     * type before appending; null when nothing is queued.
     */
    private List<RenderCommand> pendingCommands;
    private final int sceneType;
    /**
     * Overlay drawn after the base texture in renderTexture; released when it returns -1, when a
     * new renderable of types 1 to 3 replaces it, or when a path, null or other renderable
     * arrives.
     */
    private OfflineRenderer offlineRender;
    private SSZAccelerometer accelerometer;

    // detect
    private MMCDetectManager detectManager;
    protected MMCHumanAction[] humanActions = new MMCHumanAction[2];
    /**
     * Detection flags passed to every detect call; updateDetectConfig replaces them with the
     * loaded package's config.
     */
    protected long detectConfig = 131568L;

    // package
    private int packageId;
    /**
     * Set when a package loads and cleared once its overlay data has been reported, so the overlay
     * is queried after process only until one non-empty result arrives.
     */
    private boolean packageActive;

    /**
     * -1 means no output texture has been allocated yet, so nothing needs deleting.
     */
    private int oesTextureId;
    private TextureRenderer filter = new TextureRenderer(false);

    /**
     * Initialises the SDK here only when ensureModelDownloaded returns false; otherwise
     * initialisation waits for onSucc. Scene 3 gets a detect manager but stays not ready until
     * onSuccess, while other scenes become ready as soon as initSDK succeeds. A failed initSDK
     * only logs. The accelerometer is started in every case and stopped in release.
     */
    public BeautyRender(Context context, VideoConfig2 config, SourceCallback callback, int
            sceneType) {
        appContext = context.getApplicationContext();
        this.sceneType = sceneType;
        this.callback = callback;
        effectSdk = new MMCEffectSDK(appContext);
        effectSdk.setCallback(this);
        if (!StEffectUtils.ensureModelDownloaded(context, BeautyRender.this)) {
            boolean ret = effectSdk.initSDK();
            if (ret) {
                if (sceneType == 3) {
                    detectManager = effectSdk.getDetectManager(131568);
                } else {
                    effectsReady = true;
                }
                effectsManager = effectSdk.getEffectsManager();
            } else {
                MediaLog.d("VIVIEN", "mmcEffectSDK.initSDK = false");
            }
        } else {
            MediaLog.d("VIVIEN", "mmcEffectSDK need download model");
        }
        accelerometer = new SSZAccelerometer(context);
        accelerometer.start();
        oesTextureId = -1;
    }

    /**
     * Loads the package at the given path, or none for null, through the SDK's current effects
     * manager; a positive result marks the package active for the overlay query in submitFrame.
     */
    private int changePackage(String model_path) {
        int result = effectSdk.getEffectsManager().changePackage(model_path);
        packageActive = (result > 0);
        return result;
    }

    /**
     * Turns the accelerometer direction into the effect rotation by subtracting one and wrapping
     * below zero: direction 1 gives 0, 2 gives 1, and 0 gives -1, which becomes 0 XOR 3 = 3.
     */
    private static int getRotation() {
        int orientation = SSZAccelerometer.getDirection();
        int rotation = orientation - 1;
        if (rotation < 0)
            rotation = orientation ^ 3;
        return rotation;
    }

    /**
     * Derives the detector rotation from the accelerometer direction. Without flip, directions 0
     * and 2 are swapped first. XOR 2 then swaps 0 with 2 and 1 with 3 when a 270 rotation meets an
     * odd direction or a 90 rotation an even one. Example: flip false and direction 0 gives 2;
     * with rotation 90, 2 is even, so the result is 0.
     */
    private static int adjustRotation(int rotation, boolean flip) {
        int orientation = SSZAccelerometer.getDirection();
        if (!flip && orientation == 0)
            orientation = 2;
        else if(!flip && orientation == 2)
            orientation = 0;
        if(((rotation == 270) && ((orientation & 1) == 1)) || ((rotation == 90) && ((orientation & 1) == 0)))
            orientation ^= 2;
        return orientation;
    }

    /**
     * Handles type 1 messages. Null clears the offline renderer and, if ready, unloads the
     * package. Types 1 to 3 replace the offline renderer when valid, and type 4 loads an effect
     * package from a path. Any other Renderable clears both, and objects that are not Renderable
     * are ignored.
     */
    private void handleRenderable(Object obj) {
        if (obj == null) {
            if (offlineRender != null) {
                offlineRender.release();
                offlineRender = null;
            }
            if (effectsReady) {
                packageId = changePackage(null);
            }
            return;
        }
        if (obj instanceof Renderable) {
            Renderable r = (Renderable) obj;
            if (r.renderType == 1 || r.renderType == 2 || r.renderType == 3) {
                if (r.isValid()) {
                    if (offlineRender != null) {
                        offlineRender.release();
                    }
                    // Built at the size last seen in submitFrame, so one that arrives before the
                    // first frame gets a size of 0 by 0.
                    offlineRender = r.buildRenderer(previewWidth, previewHeight, 1);
                }
                return;
            } else if (r.renderType == 4) {
                if (offlineRender != null) {
                    offlineRender.release();
                    offlineRender = null;
                }
                r.self();
                PathRenderable pathRenderable = (PathRenderable) r;
                // When effects are not ready, onSucc is called directly if the models need no
                // download; for scenes other than 3 that sets effectsReady, so the package loads
                // right away below.
                if (!effectsReady) {
                    boolean need_down = StEffectUtils.ensureModelDownloaded(appContext,
                            BeautyRender.this);
                    if (need_down == false) {
                        onSucc();
                    }
                }
                if (effectsReady) {
                    packageId = changePackage(pathRenderable.path);
                    // The package's detect config is reported to the callback as event (1,1) only
                    // for enabled renderables, but is copied into detectConfig either way.
                    long config = effectsManager.getDetectConfig();
                    if (null != callback) {
                        if (pathRenderable.isEnabled()) {
                            callback.onSourceEvent(1, 1, config);
                        }
                    }
                    updateDetectConfig();
                } else {
                    // Kept until flushPending replays it from the first ready frame.
                    pendingRenderable = pathRenderable;
                }
                return;
            }
            if (offlineRender != null) {
                offlineRender.release();
                offlineRender = null;
            }
            packageId = changePackage(null);
        }
    }

    /**
     * Draws the given texture into a fresh frame buffer, then the offline overlay on top, and
     * stores the finished buffer's result in frame.height, which later stages read as the frame's
     * texture. The matrices are reset to identity because their transforms are now drawn in. dirty
     * tells ScaleRender to redraw this frame.
     */
    private void renderTexture(int texture, RenderFrame frame) {
        EglRenderer2 render = frame.frameProcessor.obtainFrameBuffer(frame.stride, frame.rotation, texture);

        render.bind();
        filter.draw(frame.matrix, frame.defaultMatrix, frame.transformMatrix, texture);
        //render here.
        if (null != offlineRender && offlineRender.render(0) == -1) {
            offlineRender.release();
            offlineRender = null;
        }
        render.unbind();

        frame.height = frame.frameProcessor.finishFrameBuffer(render);
        frame.matrix.idt();
        frame.defaultMatrix.idt();
        frame.transformMatrix.idt();
        frame.dirty = true;
    }

    /**
     * Draws frame.height mirrored horizontally and rotated by 180 minus flipMode degrees into a
     * new buffer, which becomes frame.height and the effect input. It then leaves defaultMatrix as
     * a mirror plus a 180 rotation, which renderTexture applies when drawing the processed texture
     * back.
     */
    private void renderMirrored(RenderFrame frame) {
        EglRenderer2 render = frame.frameProcessor.obtainFrameBuffer(frame.stride, frame.rotation, frame.height);
        render.bind();
        frame.defaultMatrix.idt();
        frame.defaultMatrix.scale(-1.0f, 1.0f, 1.0f);
        frame.defaultMatrix.rotate(SSZVector3.Z, -frame.flipMode+180);
        filter.draw(frame.matrix, frame.defaultMatrix, frame.transformMatrix, frame.height);
        render.unbind();
        frame.height = frame.frameProcessor.finishFrameBuffer(render);
        frame.matrix.idt();

        //matrix
        frame.matrix.idt();
        frame.defaultMatrix.idt();
        frame.defaultMatrix.scale(-1.0f, 1.0f, 1.0f);
        frame.defaultMatrix.rotate(SSZVector3.Z, 180);
        frame.transformMatrix.idt();
    }

    /**
     * Commands are replayed before the renderable. The list is set to null before the replay, so a
     * command that arrives while effects are not ready starts a new list.
     */
    private void flushPending() {
        List<RenderCommand> commands = pendingCommands;
        pendingCommands = null;
        if (commands != null && commands.size() > 0) {
            // effectsReady is true whenever this runs, so each replayed command reaches the SDK
            // instead of being queued again.
            for (RenderCommand command : commands) {
                postMessage(2, command);
            }
            commands.clear();
        }
        if (pendingRenderable != null) {
            // Posted as type 1, so handleRenderable loads its package now that effects are ready.
            postMessage(1, pendingRenderable);
            pendingRenderable = null;
        }
    }

    @Override
    public void start() {
        // Re-applies the last loaded package; a packageId of 0 or a failed load leaves nothing to
        // replay.
        if (packageId > 0) {
            effectsManager.replayPackage(packageId);
        }
    }


    @Override
    public void postMessage(int messageType, Object obj) {
        if (messageType == 2
                && sceneType == 3) {
            if (obj != null && obj instanceof RenderCommand) {
                RenderCommand command = (RenderCommand) obj;
                if (effectsReady) {
                    // Intensity is scaled by 100 before reaching the SDK, so 0.4 is sent as 40.
                    float value = command.intensity*100.0f;
                    switch (command.type) {
                        case 1:
                            effectSdk.setCustomSoomthWithValue(value);
                            break;
                        case 2:
                            effectSdk.setCustomBrightenWithValue(value);
                            break;
                        case 3:
                            effectSdk.setCustomFaceWithValue(value);
                            break;
                        case 4:
                            effectSdk.setCustomEyeWithValue(value);
                            break;
                        case 5:
                            effectSdk.setCustomContrastWithValue(value);
                            break;
                        case 6: {
                            // Inverts effectsReady; because this branch runs only while ready, it
                            // turns effects off, after which frames pass through and later
                            // commands are queued.
                            effectsReady = !effectsReady;
                        }
                        break;
                        default:
                            break;
                    }
                } else {
                    MediaLog.d("VIVIEN", "add to pending list");
                    if (pendingCommands != null) {
                        // Removes a queued command of the same type so only the newest per type is
                        // replayed; the break ends iteration right after the removal.
                        for (RenderCommand rcmd : pendingCommands) {
                            if (rcmd.type == command.type) {
                                pendingCommands.remove(rcmd);
                                break;
                            }
                        }
                        pendingCommands.add(command);
                    } else {
                        pendingCommands = new ArrayList<>();
                        pendingCommands.add(command);
                    }
                }
            }
        } else if (messageType == 1) {
            handleRenderable(obj);
        }
    }

    @Override
    public void downloadFailed(int errorCode) {
        // Only logs; effectsReady is left as it was, so queued work keeps waiting.
        MediaLog.d("VIVIEN", "downloadFailed:" + errorCode);
    }

    @Override
    public void downloadSuccess() {
        // Only logs; the SDK is initialised in onSucc, not here.
        MediaLog.d("VIVIEN", "downloadSuccess");
    }

    @Override
    public void submitFrame(RenderFrame frame) {
        // The frame's stride and rotation fields are used as the preview width and height here and
        // below.
        previewWidth = frame.stride;
        previewHeight = frame.rotation;

        if (effectsReady) {
            flushPending();

            VideoFrame2 videoFrame = frame.source;
            if (videoFrame != null) {
                // Detection runs before process so the human-action result is current for this
                // frame. The format is passed where orientation is expected. The frame names no camera:
                // a mirrored preview (front camera) counts as the swapped one (0).
                detectHumanAction(frame.data, videoFrame.format, videoFrame.rawWidth, videoFrame.rawHeight, videoFrame.rotation, frame.flipped ? 0 : 1);
            }

            // mirror
            renderMirrored(frame);

            // frame.height now holds the mirrored texture from renderMirrored, which becomes the
            // effect input.
            prepareTextures(frame.height, frame.stride, frame.rotation);

            int ret = effectsManager.process(renderInParam, renderOutParam, false);
            if ((ret != 0) || (renderOutParam == null) || (renderOutParam.getTexture() == null)) {
                renderTexture(frame.height, frame);
            } else {
                renderTexture(renderOutParam.getTexture().getId(), frame);
                //package
                if (packageActive) {
                    // The first non-empty overlay map is sent to the callback as event (1,2) and
                    // clears packageActive, stopping further queries until changePackage sets it
                    // again.
                    HashMap data = effectsManager.customPackageBeautyOverlay(packageId);
                    if (data != null && data.size() > 0) {
                        MediaLog.d("VIVIEN", "render beautyOverlayMap=" + data.toString());
                        packageActive = false;
                        if (callback != null) {
                            callback.onSourceEvent(1, 2, data);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a detect manager, which only scene 3 gets. A verticalFlip of 0 or 2
     * counts as a swapped camera, which changes the detect rotation and sets the mirror flag to 1
     * in the rotate-and-mirror step. Detection gets the raw size, while the rotate step gets width
     * and height swapped for rotations of 90 or 270, so 1280x720 at 90 becomes 720x1280.
     */
    public void detectHumanAction(byte[] data, int orientation, int previewWidth, int
            previewHeight, int rotation, int verticalFlip) {
        if (detectManager != null) {
            boolean cameraSwap = false;
            if (verticalFlip == 0 || verticalFlip == 2) {
                cameraSwap = true;
            }
            int detectRotation = adjustRotation(rotation, cameraSwap);
            int changedSize = rotation % 180 == 0 ? 0 : 1;
            int changedPreviewWidth;
            int changedPreviewHeight;
            if (changedSize == 1) {
                changedPreviewWidth = previewHeight;
                changedPreviewHeight = previewWidth;
            } else {
                changedPreviewWidth = previewWidth;
                changedPreviewHeight = previewHeight;
            }
            detectManager.nativeHumanActionDetectPtr(data, mapHumanActionType(orientation), detectConfig,
                    detectRotation, previewWidth, previewHeight);

            if (cameraSwap) {
                detectManager.nativeHumanActionRotateAndMirror(changedPreviewWidth, changedPreviewHeight, 1, rotation, 1);
            } else {
                detectManager.nativeHumanActionRotateAndMirror(changedPreviewWidth, changedPreviewHeight, 0, rotation, 1);
            }
        }
    }

    /**
     * Maps the value passed as orientation to the detector input type: 8 gives 2, 3 gives 3,
     * anything else -1.
     */
    private static int mapHumanActionType(int rotation) {
        int ret = -1;
        switch (rotation) {
            case 8:
                ret = 2;
                break;
            case 3:
                ret = 3;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Points the effect input at textureId and keeps the output texture and both params matching
     * the frame size. The params are created once and then only updated, so the detection result
     * pointer and rotation are refreshed every frame.
     */
    public void prepareTextures(int textureId, int previewWidth, int previewHeight) {
        if (inputTexture == null) {
            inputTexture = new MMCEffectTexture(textureId, previewWidth, previewHeight, 0);
        }
        inputTexture.setWidth(previewWidth);
        inputTexture.setHeight(previewHeight);
        inputTexture.setId(textureId);

        // The output texture is created at the first frame's size and recreated when the size
        // changes.
        if (outputTexture == null || outputWidth != previewWidth || outputHeight != previewHeight) {
            // The old texture is deleted before one of the new size is made; while oesTextureId is
            // still -1 nothing is deleted.
            if (oesTextureId > 0) {
                GLES20.glDeleteTextures(1, new int[]{oesTextureId}, 0);
            }
            oesTextureId = PixelCapture.createTexture(previewWidth, previewHeight);
            outputTexture = new MMCEffectTexture(oesTextureId, previewWidth, previewHeight, 0);
            outputWidth = previewWidth;
            outputHeight = previewHeight;
        }
        outputTexture.setWidth(previewWidth);
        outputTexture.setHeight(previewHeight);

        if (renderInParam == null) {
            // Without a detect manager, as outside scene 3, the human-action pointer is 0.
            renderInParam = new MMCEffectRenderInParam((null == detectManager) ? 0 : detectManager.getNativeHumanActionResultPtr(), 0, 0, false, null, inputTexture, null);
        }
        renderInParam.setNativeHumanActionResult((null == detectManager) ? 0 : detectManager.getNativeHumanActionResultPtr());
        renderInParam.setTexture(inputTexture);
        renderInParam.setRotate(getRotation());

        if (renderOutParam == null) {
            renderOutParam = new MMCEffectRenderOutParam(outputTexture, null, humanActions[0]);
        }
        renderOutParam.setTexture(outputTexture);
    }

    /**
     * Copies the loaded package's detect flags for the next detectHumanAction call; effectsManager
     * must already exist.
     */
    public void updateDetectConfig() {
        detectConfig = effectsManager.getDetectConfig();
    }

    @Override
    public void onFailure(int errorCode) {
        MediaLog.d("VIVIEN", "onFailure :" + errorCode);
        effectsReady = false;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSucc() {
        MediaLog.d("VIVIEN", "come into download success!!");
        boolean ret = effectSdk.initSDK();
        if (ret) {
            effectsManager = effectSdk.getEffectsManager();
            if (sceneType == 3) {
                if (null != effectSdk) {
                    detectManager = effectSdk.getDetectManager(131568);
                }
            } else {
                effectsReady = true;
            }
        }
    }

    @Override
    public void onSuccess() {
        MediaLog.d("VIVIEN", "onSuccess");
        effectsReady = true;
    }

    @Override
    public void release() {
        if (null != offlineRender) {
            offlineRender.release();
            offlineRender = null;
        }

        if (null != filter) {
            filter.release();
            filter = null;
        }
        if (null != effectSdk) {
            effectSdk.destroy();
            effectSdk = null;
        }
        if (oesTextureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{oesTextureId}, 0);
            oesTextureId = -1;
        }
        StEffectUtils.removeDownloadCallback(appContext, this);
        accelerometer.stop();
    }

}
