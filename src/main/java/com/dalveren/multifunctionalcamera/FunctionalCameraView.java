/*
 * Wraps a CameraView in a FrameLayout, configures it once, then drives it from three sources: an
 * optional functionType XML attribute turned into a CameraFunction2, a LifecycleOwner whose
 * resume, pause and destroy events open, close and destroy the camera, and callers' setFunction
 * and updateConfig calls. setFunction swaps the attached UseCase and applies the function's
 * CameraConfig, and applyConfig pushes only settings that differ from the last applied copy before
 * restarting an open camera. Camera events reach registered listeners through one
 * DelegatingCameraListener built on the listeners list.
 */
package com.dalveren.multifunctionalcamera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.markers.DefaultAutoFocusMarker;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import com.dalveren.multifunctionalcamera.attrparser.AttrParser;
import com.dalveren.multifunctionalcamera.factory.UseCaseFactory;
import com.dalveren.multifunctionalcamera.function.CameraFunction2;
import com.dalveren.multifunctionalcamera.listener.CameraEventListener;
import com.dalveren.multifunctionalcamera.listener.DelegatingCameraListener;
import com.dalveren.multifunctionalcamera.state.CameraState;
import com.dalveren.multifunctionalcamera.usecase.UseCase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FunctionalCameraView extends FrameLayout implements LifecycleObserver {
    public static final CameraLogger LOGGER = CameraLogger.create("MultifunctionalCamera");
    /**
     * This exact list instance is handed to the DelegatingCameraListener in addListeners;
     * addListener only appends here and never registers anything new with cameraView.
     */
    private List<CameraEventListener> listeners = new ArrayList<>();

    private CameraView cameraView;
    private UseCase useCase;
    /**
     * Copy of the last applied config, null until the first updateConfig; while null,
     * getCopiedConfig returns defaults and applyConfig pushes every setting.
     */
    private CameraConfig config;
    private Lifecycle lifecycle;

    /// Constructor ----------------------------------------------------------------------------
    public FunctionalCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionalCameraView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);

        // Order matters: the CameraView must exist before parseAttributes, because a parsed
        // function goes through setFunction, which configures cameraView and attaches a use case
        // to it.
        setupCameraView(context);

        parseAttributes(context, attrs);

        addListeners();
    }

    /// CameraView initial setting --------------------------------------------------------------
    private void setupCameraView(Context context) {
        cameraView = new CameraView(context);
        // Fixed setup: Camera1 engine with experimental features, GL surface preview, shutter
        // sounds, tap-to-autofocus with a marker, and metering for both pictures and picture
        // snapshots.
        cameraView.setExperimental(true);
        cameraView.setEngine(Engine.CAMERA1);
        cameraView.setPlaySounds(true);
        cameraView.setPreview(Preview.GL_SURFACE);
        cameraView.setAutoFocusMarker(new DefaultAutoFocusMarker());
        cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
        cameraView.setPictureSnapshotMetering(true);
        cameraView.setPictureMetering(true);
        addView(cameraView, new LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ));
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // In the layout editor no attributes are parsed and no use case is created; only the bare
        // CameraView is shown.
        if (isInEditMode()) {
            return;
        }

        TypedArray array = context
            .getTheme()
            .obtainStyledAttributes(
                attrs,
                CameraAttrIds.CAMERA_ATTRS,
                0, 0
            );
        AttrParser parser = new AttrParser(array);

        // The array is recycled before createFunction runs, so the parser must take every value it
        // needs while being constructed.
        array.recycle();

        CameraFunction2 function = parser.createFunction();
        if (function != null) {
            setFunction(function);
        }
    }

    private void addListeners() {
        cameraView.addCameraListener(new DelegatingCameraListener(listeners));

        cameraView.addFrameProcessor(new FrameProcessor() {
            @Override
            public void process(Frame frame) {}
        });
    }

    /// Use Case Lifecycle binder ------------------------------------------------------------
    private void releaseUseCase() {
        // Nulling the field after detach turns stopUseCase and startUseCase into no-ops and makes
        // getState return null until a new function is set.
        if (useCase != null) {
            useCase.detach();
            useCase = null;
        }
    }

    /// Camera Lifecycle ---------------------------------------------------------------------
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Leaving the previous lifecycle first keeps two owners from both opening and closing the
        // camera; owner must be non-null.
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }

        lifecycle = owner.getLifecycle();

        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void openCamera() {
        if (cameraView == null) {
            return;
        }
        cameraView.open();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void closeCamera() {
        if (cameraView == null) {
            return;
        }
        cameraView.close();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroyCamera() {
        if (cameraView != null) {
            cameraView.destroy();
        }
        releaseUseCase();
    }

    /// Camera Listeners ---------------------------------------------------------------------
    public void addListener(CameraEventListener listener) {
        // Duplicates, by equals, are ignored so one listener is not notified twice.
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    /// Behavior ---------------------------------------------------------------------
    public void stopUseCase() {
        if (useCase == null) {
            return;
        }
        useCase.pause();
    }

    public void startUseCase() {
        if (useCase == null) {
            return;
        }
        useCase.resume();
    }

    public void setFunction(CameraFunction2 function) {
        // The old use case is detached before the camera is reconfigured for the new function's
        // config, and the new use case is attached only afterwards; function must be non-null.
        releaseUseCase();

        updateConfig(function.getKind());

        useCase = UseCaseFactory.create(function);
        useCase.attach(cameraView);
    }

    /// Config setting ---------------------------------------------------------------------
    // Setup the camera with this config.
    public boolean updateConfig(CameraConfig newConfig) {
        // config may be null; equals then returns false, so the first call always applies. An
        // unchanged config returns false without touching the camera.
        if (newConfig.equals(config)) {
            return false;
        }

        applyConfig(newConfig);

        return true;
    }

    public CameraConfig getCopiedConfig() {
        return new CameraConfig(config);
    }

    private void applyConfig(CameraConfig newConfig) {
        Facing facing = newConfig.getFacing();
        Flash flash = newConfig.getFlash();
        Audio audio = newConfig.getAudio();
        Mode mode = newConfig.getMode();
        Size size = newConfig.getSize();
        SizeSelector sizeSelector = newConfig.getSizeSelector();

        // Each setting is pushed only when it differs from the last applied config, or on the
        // first apply when config is null.
        if (config == null || config.getAudio() != audio) {
            cameraView.setAudio(audio);
        }
        if (config == null || config.getFacing() != facing) {
            // Facing is switched on a closed camera and the camera is reopened only if it was
            // open, so a closed camera stays closed.
            boolean wasOpened = cameraView.isOpened();
            cameraView.close();
            cameraView.setFacing(facing);
            if (wasOpened) {
                cameraView.open();
            }
        }
        if (config == null || config.getFlash() != flash) {
            cameraView.setFlash(flash);
        }
        if (config == null || config.getMode() != mode) {
            cameraView.setMode(mode);
        }
        if (config == null || !config.getSize().equals(size)) {
            applySize(size);
        }
        // Runs after applySize, so on the first apply or a selector change this replaces the
        // preview selector set there, even with null; when only the size changed, the size-based
        // preview selector stays.
        if (config == null ||
                (config.getSizeSelector() == null ? sizeSelector != null
                        : !config.getSizeSelector().equals(sizeSelector))) {
            cameraView.setPreviewStreamSize(sizeSelector);
        }

        // Every apply closes and reopens an open camera, including after a facing change that
        // already reopened it above.
        restartCamera();

        // A copy is stored so later setter calls on the caller's object do not alter what the next
        // equals compares against.
        this.config = new CameraConfig(newConfig);
    }

    private void applySize(Size size) {
        SizeSelector preview;
        SizeSelector output;
        if (CameraConfig.DEFAULT_SIZE.equals(size)) {
            // Output sizes follow the screen; the preview stream selector returns no sizes.
            output = createDefaultSizeSelector();
            preview = new SizeSelector() {
                @Override
                public List<Size> select(List<Size> source) {
                    return Collections.emptyList();
                }
            };
        } else {
            // For a concrete size, picture, video and preview stream all share one selector built
            // from its width and height.
            output = preview = createSizeSelector(size.getWidth(), size.getHeight());
        }
        cameraView.setPictureSize(output);
        cameraView.setVideoSize(output);
        cameraView.setPreviewStreamSize(preview);
    }

    private SizeSelector createDefaultSizeSelector() {
        Point point = new Point();
        WindowManager wm = (WindowManager) getContext().
                getApplicationContext().
                getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        // Bounds are 1.5 times the real screen size: a 1080x2340 screen gives maxW 1620 and maxH
        // 3510. The aspect selector allows a 0.1 ratio tolerance, and the or chain falls back to
        // aspect only, bounds only, then the single biggest size.
        float ratio = 1.5F;
        int maxW = (int) (point.x * ratio);
        int maxH = (int) (point.y * ratio);
        SizeSelector result = SizeSelectors.and(
                SizeSelectors.maxWidth(maxW),
                SizeSelectors.maxHeight(maxH)
        );
        SizeSelector aspect = SizeSelectors.aspectRatio(AspectRatio.of(point.x, point.y), 0.1F);
        // Prefer sizes that are both within bounds and of the screen's aspect ratio.
        return SizeSelectors.or(
                SizeSelectors.and(result, aspect),
                aspect,
                result,
                SizeSelectors.biggest()
        );
    }

    /**
     * With a 700x700 target and candidates 640x480, 1280x720 and 1920x1080, priority 1 picks
     * 640x480; if none fit within 700x700, priority 2 takes the smallest size at least 700 wide
     * and 700 high.
     */
    private SizeSelector createSizeSelector(int width, int height) {
        SizeSelector result = SizeSelectors.and(
                SizeSelectors.maxWidth(width),
                SizeSelectors.maxHeight(height)
        );
        return SizeSelectors.or(
                SizeSelectors.and(result, SizeSelectors.biggest()), // Priority 1: the biggest size not larger than the desired one.
                SizeSelectors.and(
                        SizeSelectors.minWidth(width),
                        SizeSelectors.minHeight(height),
                        SizeSelectors.smallest()
                ) // Priority 2: the smallest size not smaller than the desired one.
        );
    }

    public CameraState getState() {
        // Returns the use case only when it also implements CameraState; otherwise, or with no use
        // case, null.
        if (useCase instanceof CameraState) {
            return (CameraState) useCase;
        }
        return null;
    }

    /// Restart
    private void restartCamera() {
        // A closed camera is left closed; opening it is left to openCamera.
        if (!cameraView.isOpened()) {
            return;
        }
        cameraView.close();
        cameraView.open();
    }
}
