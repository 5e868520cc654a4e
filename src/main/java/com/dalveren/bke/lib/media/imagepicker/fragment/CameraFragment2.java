/*
 * Runs a live camera preview under a card-framing overlay, captures one photo, and either shows it
 * as an in-place preview or saves it as a JPEG in the app's pictures folder and passes it on.
 * onActivityCreated reads the intent flags, wires the views and waits for the first global layout
 * to measure the visible height before calling startCamera; onResume handles runtime permissions
 * and, for gallery entry, starts a one-off image scan whose callback fills the thumbnail. A
 * shutter tap applies the flash state, then takePicture stores the bytes in pictureData and
 * releases the camera. From there, processPreview decodes an on-screen preview, or
 * saveAndReturnImage writes the file and routes it to upload, cropping or the caller's result.
 * camera, cameraView, previewWidth, previewHeight and isPreview are shared by all these steps, and
 * the background tasks read pictureData.
 */
package com.dalveren.bke.lib.media.imagepicker.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.statusbar.StatusBarUtil;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.media.imagepicker.activity.CameraActivity;
import com.dalveren.bke.lib.media.imagepicker.activity.ImageCropActivity;
import com.dalveren.bke.lib.media.imagepicker.activity.ImageGridActivity;
import com.dalveren.bke.lib.media.imagepicker.bean.ImageFolder;
import com.dalveren.bke.lib.media.imagepicker.bean.ImageItem;
import com.dalveren.bke.lib.media.imagepicker.loader.GlideImageLoader;
import com.dalveren.bke.lib.media.imagepicker.service.ImageScanner2;
import com.dalveren.bke.lib.media.imagepicker.util.CameraUtils;
import com.dalveren.bke.lib.media.imagepicker.util.ImageUtils2;
import com.dalveren.bke.lib.media.imagepicker.util.ScreenUtils2;
import com.dalveren.bke.lib.media.imagepicker.widget.CameraView;
import com.dalveren.bke.lib.media.imagepicker.widget.RectView;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;
import com.dalveren.bke.lib.toolkit.util.DisplayUtils;
import com.dalveren.bke.lib.utils.util.ThreadUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * Handles its own clicks through onSeabankClick and receives ImageScanner2 results through
 * onImagesLoaded; its fields are public and are read or changed from the capture callbacks and
 * background tasks.
 */
@SuppressWarnings({"unused", "deprecation"})
public class CameraFragment2 extends Fragment implements SeabankClickListener, ImageScanner2.OnImagesLoadedListener {
    public View rootView;
    public ImageView previewImage;
    public ImageView takePhotoButton;
    public ImageView flashButton;
    // Flips only the button icon and this flag; the camera gets the flash mode just before a
    // capture in onSeabankClick, and switching camera resets the flag to false.
    public boolean flashOn = false;
    // Passed to CameraUtils.openCamera and to the rotation helpers, and compared with
    // CAMERA_FACING_FRONT to decide mirroring when the photo is decoded or saved.
    public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;//default back facing
    public View topLayout;
    // Guards the scan so that onResume and onRequestPermissionsResult together create at most one
    // ImageScanner2 per fragment instance.
    public boolean imageScanStarted = false;
    // Lets the permission dialog be shown only once per fragment instance, so the resume that
    // follows a denial does not ask again.
    private boolean permissionRequested = false;

    public RoundedImageView gridImage;

    public CameraView cameraView;
    public FrameLayout cameraContainer;
    public static final String TAG = CameraFragment2.class.getSimpleName();
    public Camera camera;
    // JPEG bytes from the last capture, written on the picture callback and read by the IO tasks
    // in processPreview and saveAndReturnImage.
    public byte[] pictureData;
    // Set from the bottom of the visible display frame after the first layout; startCamera returns
    // before opening the camera while it is zero or less.
    public int previewHeight;
    // Screen width taken in onCreateView; used as the preview width and as the bitmap width when
    // decoding and saving.
    public int previewWidth;
    // Together with takePhotoOnly being false, this routes a capture to the in-place preview and
    // later to CameraActivity.upload instead of cropping or returning a result.
    public boolean fromCameraActivity = false;
    public RectView rectView;
    public Bitmap previewBitmap;
    // Volatile because it is set on the picture callback; while true, startCamera only hides the
    // capture controls and onStop skips releasing the camera.
    public volatile boolean isPreview = false;
    // Photo-only mode shows the flash and switch buttons, hides the frame overlay, saves the whole
    // preview area and then opens a crop screen.
    public boolean takePhotoOnly = false;
    public boolean galleryEntry = false;
    // These four mutable statics are passed to rectView.setRectSize and setCornerImage, so
    // changing them affects every instance set up afterwards.
    public static int WIDTH = 284;
    public static int HEIGHT = 179;
    public static int left = 64;
    public static int top = 83;
    public boolean useFrontCamera = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The extras are read before the views are wired because takePhotoOnly and galleryEntry
        // decide several visibilities below.
        if (getActivity() != null && getActivity().getIntent() != null) {
            takePhotoOnly = getActivity().getIntent().getBooleanExtra("extra_take_photo_only", false);
            galleryEntry = getActivity().getIntent().getBooleanExtra("extra_gallery_entry", false);
            useFrontCamera = getActivity().getIntent().getBooleanExtra("extra_using_front_camera", false);
            if (useFrontCamera) {
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
        }
        rootView.findViewById(R.id.cameraLayout);
        previewImage = rootView.findViewById(R.id.previewImg);
        takePhotoButton = rootView.findViewById(R.id.iv_take);
        takePhotoButton.setOnClickListener(this);
        cameraContainer = rootView.findViewById(R.id.camera);

        flashButton = rootView.findViewById(R.id.iv_flash);
        flashButton.setOnClickListener(this);

        // This visibility is set again at the end of startCamera, where it also depends on the
        // open camera supporting a flash.
        flashButton.setVisibility(takePhotoOnly ? View.VISIBLE : View.GONE);
        rectView = rootView.findViewById(R.id.rect);
        rectView.setMaskColor(getResources().getColor(R.color.seabank_sdk_black_alpha_big));
        rectView.setCornerColor(Color.WHITE);
        rectView.setTopOffset(0);
        rectView.setDescription(getString(R.string.seabank_sdk_desc_put_card_in_frame), DisplayUtils.dpToPx(getContext(), 13.0F), Color.WHITE);
        // The frame size comes from the WIDTH and HEIGHT statics, plus a margin converted from dp.
        rectView.setRectSize(WIDTH, HEIGHT, DisplayUtils.dpToPx(getContext(), 45.0F));
        rectView.setCornerImage(R.mipmap.seabank_sdk_ic_ktp_head_frame, left, top, 35, 16);
        // Tapping the frame asks for one autofocus pass; the callback ignores the result, and
        // autoFocus can throw a RuntimeException, for example when no preview is running, so the
        // error is swallowed.
        rectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera != null) {
                    try {
                        camera.autoFocus(new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Without the overlay, saveAndReturnImage saves the full preview area instead of the
        // rectView crop.
        if (takePhotoOnly) {
            rectView.setVisibility(View.GONE);
        }
        gridImage = rootView.findViewById(R.id.gridImage);
        // The last-photo thumbnail is shown only for gallery entry; onImagesLoaded fills it once
        // the scan finishes.
        if (galleryEntry) {
            gridImage.setBorderWidth(R.dimen.dime_boder_width);
            gridImage.setBorderColor(Color.parseColor("#ffffffff"));
            gridImage.setCornerRadius(DisplayUtils.dpToPx(rootView.getContext(), 4.0F));
            gridImage.setVisibility(View.VISIBLE);
        }
        View switchCamera = rootView.findViewById(R.id.camera_switch);
        switchCamera.setOnClickListener(this);

        // Camera switching is offered only in photo-only mode.
        if (!takePhotoOnly) {
            switchCamera.setVisibility(View.GONE);
        }
        gridImage.setOnClickListener(this);
        rootView.findViewById(R.id.iv_flash).setOnClickListener(this);
        topLayout = rootView.findViewById(R.id.topLayout);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
        // Pushes the top bar below the status bar.
        lp.topMargin = StatusBarUtil.getStatusBarHeight(rootView.getContext());
        // The camera start is deferred to the first global layout, because the visible window
        // frame is only known once the window has been laid out.
        if (getActivity() != null)
            getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (getActivity() == null || getActivity().getWindow() == null) {
                        return;
                    }

                    // Ensure we remove the Global Layout Listener
                    getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // If getWindowVisibleDisplayFrame throws, frame stays empty, previewHeight
                    // becomes 0 and the startCamera call below returns without opening the camera.
                    Rect frame = new Rect();
                    try {
                        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                    previewHeight = frame.bottom;
                    LogFacade.debug(TAG, "activityHeight height %s", previewHeight);
                    // This is normally the first call that actually opens the camera, because an
                    // earlier onResume call finds previewHeight still at 0.
                    startCamera();
                }

            });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView =  inflater.inflate(R.layout.seabank_sdk_fragment_camera, container, false);
        // Width comes from the screen while height comes from the visible frame, so the preview
        // area ignores system bars at the bottom but spans the full width.
        previewWidth = ScreenUtils2.getScreenWidth(rootView.getContext());
        return rootView;
    }

    @Override
    public void onImagesLoaded(final List<ImageFolder> folders) {
        // The scanner callback may come from a worker thread, so gridImage is only touched after
        // posting to the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //显示图片的配置
                GlideImageLoader imageLoader = new GlideImageLoader();
                // Loads the first image of the first folder; a null or empty folder list, or an
                // empty first folder, only logs and leaves the thumbnail unchanged.
                if (getActivity() != null && (folders != null && folders.size() > 0 && folders.get(0).images != null
                        && folders.get(0).images.size() > 0)) {
                    LogFacade.debug(TAG, "---onImagesLoaded--- size is %s", folders.size());
                    imageLoader.loadImage(getActivity(), folders.get(0).images.get(0).path, gridImage, -1, -1);
                } else {
                    LogFacade.debug(TAG, "---onImagesLoaded not get any --- size is 0");
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Index 0 is CAMERA and index 1 is WRITE_EXTERNAL_STORAGE, in the order requested in
        // onResume; an empty result array still tries startCamera.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                // A denied camera permission only shows a toast, and since permissionRequested is
                // already true, later resumes will not ask again.
                Toast.makeText(rootView.getContext(), "No Camera Permission.", Toast.LENGTH_SHORT).show();
            }
        } else {
            startCamera();
        }
        if (galleryEntry) {//获取权限后，扫描最后一张图
            // The scan starts here only if storage was granted, and imageScanStarted keeps it from
            // also starting in a later onResume.
            if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (getActivity() != null && !imageScanStarted) {
                    imageScanStarted = true;
                    new ImageScanner2(getActivity(), null, this, false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) {
            return;
        }
        // Runtime permissions exist only from API 23; below that the camera is started directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both permissions must be granted to start the camera here; if either is missing
            // after the first request, resumes neither start it nor ask again.
            if ((getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                // On the first resume previewHeight is usually still 0, so this returns early and
                // the layout listener opens the camera instead; on later resumes it reopens the
                // camera released in onStop.
                startCamera();
            } else if (!permissionRequested) {
                permissionRequested = true;
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
            }
        } else {
            startCamera();
        }
        if (galleryEntry) {//避免多次执行扫描
            // The storage check applies from API 23. Below 23 the scan starts without
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (!imageScanStarted) {
                        imageScanStarted = true;
                        new ImageScanner2(getActivity(), null, this, false);
                    }
                }
            } else {
                if (!imageScanStarted) {
                    imageScanStarted = true;
                    new ImageScanner2(getActivity(), null, this, false);
                }
            }
        }
    }

    @Override
    public void onSeabankClick(View view) {
        // The stored flash choice is pushed to the camera right before the capture: torch or on
        // when enabled, off otherwise.
        if (view.getId() == R.id.iv_take) {
            LogFacade.debug(TAG, "---onClick take photo flash is %s---", flashOn);
            if (flashOn) {
                turnOnFlash();
            } else {
                turnOffFlash();
            }
            takePicture();
        } else if (view.getId() == R.id.gridImage) {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                // Forwards the crop activity name from this screen's intent, or an empty string
                // when there is no intent.
                intent.putExtra("extra_crop_activity_name", getActivity().getIntent() != null ? getActivity().getIntent().getStringExtra("extra_crop_activity_name") : "");
                getActivity().startActivityForResult(intent, 1000);
            }

        } else if (view.getId() == R.id.camera_switch) {
            // startCamera opens a new camera with its own parameters, so the flag and icon are
            // reset to off to match it.
            switchCamera();
            flashOn = false;
            flashButton.setImageResource(R.mipmap.seabank_sdk_ic_flash_off);
        } else if (view.getId() == R.id.iv_flash) {
            if (flashOn) {
                flashButton.setImageResource(R.mipmap.seabank_sdk_ic_flash_off);
            } else {
                flashButton.setImageResource(R.mipmap.seabank_sdk_ic_flash_on);
            }
            flashOn = !flashOn;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // After a capture in preview mode the camera was already released in the picture callback;
        // otherwise it is released so that other apps can open it.
        if (!isPreview) {
            releaseCamera();
        }
    }

    // Shared by the layout listener, onResume, the permission result, switchCamera and the capture
    // callback; it always tears down any open camera before opening a new one.
    public final void startCamera() {
        if (getActivity() == null) return;
        rectView.setIsPreView(isPreview);
        // Preview mode only hides the controls (the shutter stays INVISIBLE so the layout keeps
        // its space) and leaves the camera closed.
        if (isPreview) {
            if (flashButton != null) {
                flashButton.setVisibility(View.GONE);
            }
            if (takePhotoButton != null) {
                takePhotoButton.setVisibility(View.INVISIBLE);
            }
            return;
        }
        previewImage.setVisibility(View.GONE);
        // The previous camera must be closed before reopening, since a camera device cannot be
        // opened twice; this is what makes switchCamera work.
        if (camera != null) {
            camera.stopPreview();
            camera.release();

            if (cameraView != null) {
                cameraView.setReleased(true);
            }
            camera = null;
        }
        if (previewHeight <= 0) return;
        try {
            camera = CameraUtils.openCamera(cameraFacing);
        } catch (Exception e) {
            // An exception from openCamera is reported as the camera being occupied, and the
            // fragment stays without a preview.
            ToastUtil.showMessage(new ToastMessage(R.string.seabank_sdk_text_camera_is_occupied, "failure"));
            LogFacade.debug(TAG, "camera is occupied");
            return;
        }
        cameraView = new CameraView(rootView.getContext(), camera, previewWidth, previewHeight, cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT);

        cameraView.setVisibility(View.VISIBLE);
        cameraView.setReleased(false);
        // Clears the old CameraView left over from an earlier start, so only one preview surface
        // is in the container.
        cameraContainer.removeAllViews();

        Camera.Size previewSize = cameraView.getPreviewSize();
        if (previewSize == null) {
            LogFacade.debug(TAG, "previewSize is null");
            return;
        }
        // Camera preview sizes are given in landscape, so the shorter side becomes the portrait
        // width and the longer side the portrait height.
        int small = previewSize.width > previewSize.height ? previewSize.height : previewSize.width;//preview size must be rotate 90
        int bigger = previewSize.width > previewSize.height ? previewSize.width : previewSize.height;

        // ratio is the camera's portrait width-to-height and i is the screen's; the preview is
        // scaled to cover the screen, keeping its aspect, and centred with negative margins on the
        // side that overflows.
        double ratio = small * 1f / bigger;//compare preview size to overwrite image with center of the view
        double i = previewWidth * 1f / (previewHeight * 1f);//compare preview size to overwrite image with center of the view
        LogFacade.debug(TAG, "ratio compare %s, %s",ratio, i);
        float width;
        float height;
        int marginLeft;
        int marginTop;
        // Example: preview 1920x1080 gives ratio 0.5625; screen 1080x2200 gives i 0.49, so height
        // is 2200, width is 1080*2200/1920 = 1237.5 and marginLeft is (int)(-78.75) = -78.
        if (i < ratio) {//以高为基满填充
            width = small * previewHeight / (bigger * 1f);
            height = previewHeight;
            marginLeft = (int) ((previewWidth - width)/2.f);
            marginTop = 0;
        } else {
            width = previewWidth;
            height = previewWidth * bigger / 1f / small;
            marginLeft = 0;
            marginTop = (int) ((previewHeight - height)/2.f);
        }

        LogFacade.debug(TAG, "extend [%s, %s], position: [%s, %s]", width, height, marginLeft, marginTop);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) width, (int) height);
        layoutParams.topMargin = marginTop;
        layoutParams.leftMargin = marginLeft;
        try {
            // A failure to set the display orientation is only logged; the preview is still
            // attached, possibly rotated wrongly.
            CameraUtils.setCameraDisplayOrientation(getActivity(), cameraFacing, camera);
        }catch (Exception e) {
            LogFacade.debug(TAG, "set camera display orientation %s" + e.getMessage());
        }
        cameraContainer.addView(cameraView, layoutParams);

        cameraContainer.invalidate();
        if (cameraView != null) {
            cameraView.setVisibility(View.VISIBLE);
        }
        if (takePhotoButton != null) {
            takePhotoButton.setVisibility(View.VISIBLE);
        }
        rectView.setRealRectHeight(previewHeight);
        // The flash button appears only in photo-only mode and only if the open camera offers
        // torch or on mode.
        flashButton.setVisibility(takePhotoOnly && isFlashSupported() ? View.VISIBLE : View.GONE);
    }

    // Picks the first camera whose facing is opposite to the current one and restarts the preview
    // on it; on a device with a single facing, nothing changes.
    public void switchCamera() {
        int cameraCount;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();//get cameras number

        for ( int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo );//get camerainfo
            if ( cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                startCamera();
                break;
            }
            if ( cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ) {
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                startCamera();
                break;
            }
        }
    }

    public final void takePicture() {

        try {
            // If camera is null or cannot capture, the exception is printed and the tap does
            // nothing; only the third, JPEG callback is supplied.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] bytes, Camera cam) {
                    LogFacade.debug(TAG, "---onPictureTaken---%s", Thread.currentThread().getName());
                    pictureData = bytes;
                    // The camera is released as soon as the bytes arrive, so every later path
                    // works only from pictureData.
                    releaseCamera();
                    // In the CameraActivity flow, isPreview is set before startCamera so that it
                    // only hides the controls; the activity then shows its preview UI while the
                    // bitmap is decoded.
                    if (!takePhotoOnly && fromCameraActivity) {
                        isPreview = true;//是否展示预览图片
                        startCamera();
                        if (getActivity() != null && getActivity() instanceof CameraActivity) {
                            ((CameraActivity) getActivity()).showPreview(true);
                        }
                        processPreview();
                    } else {
                        saveAndReturnImage();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Synchronized on the fragment, like turnOnFlash and isFlashSupported; setParameters can throw
    // on devices that reject the mode, so errors are only printed.
    public synchronized void turnOffFlash() {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void turnOnFlash() {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                // Torch is preferred, and any other list falls back to FLASH_MODE_ON, even a null
                // list; isFlashSupported accepts the same two modes.
                if (supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                }
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Decodes the captured bytes on an IO thread into a bitmap covering the full preview area from
    // (0,0), mirrored for the front camera, and shows it on the UI thread.
    public final void processPreview() {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                byte[] imgdata = pictureData;
                Bitmap bitmap = null;
                Matrix matrix = new Matrix();
                try {
                    bitmap = ImageUtils2.processBitmap(cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT, cameraView, previewWidth, imgdata, 0, 0, previewWidth,  previewHeight, true, matrix);
                }catch (Exception e) {
                    LogFacade.debug(TAG, "create bitmap %s", e.getMessage());
                }
                return bitmap;
            }

            @Override
            public void onFail(Throwable throwable) {

            }

            @Override
            public void onSuccess(Bitmap result) {
                if (result == null) {
                    LogFacade.error(TAG, "--processPreview bitmap is null");
                    return;
                }
                // Kept in a public field so that the hosting activity can use the decoded preview
                // after this returns.
                previewBitmap = result;
                LogFacade.debug(TAG, "--create bitmap success");
                previewImage.setVisibility(View.VISIBLE);
                if (previewImage != null)
                    previewImage.setImageBitmap(result);
            }
        });
    }

    // Writes the capture to a new JPEG on an IO thread, then on the UI thread routes it to upload,
    // a crop screen or the caller's result, and adds it to the gallery.
    public void saveAndReturnImage() {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<File>() {
            @Override
            public File doInBackground() throws Throwable {
                // A detached fragment yields null, which onSuccess treats as a failure without
                // showing a toast.
                if (getActivity() == null) return null;
                final File imageFile;
                byte[] imgdata = pictureData;
                if (imgdata == null || imgdata.length <= 0) {
                    LogFacade.error(TAG, "imgdata is null or %s", imgdata != null ? imgdata.length : "");
                }
                // The UUID prefix keeps names unique, and createTempFile adds its own random
                // digits and the .jpg suffix.
                String fileName = "image-" + UUID.randomUUID().toString();
                File path = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                LogFacade.debug(TAG, "---path is %s---", path);
                if (!path.exists() && !path.isDirectory()) {
                    path.mkdirs();
                }

                try {
                    // createTempFile creates an empty file; it is deleted straight away so that
                    // saveBitmapToFile writes a fresh file at the same path.
                    imageFile = File.createTempFile(fileName, ".jpg", path);
                    if(imageFile.exists()){
                        imageFile.delete();
                    }
                    if(!imageFile.getParentFile().exists()){//生成目录
                        imageFile.getParentFile().mkdirs();
                    }
                    try {
                        Matrix matrix = new Matrix();
                        // Front images are rotated the other way and then mirrored horizontally;
                        // for example, rotate 270 becomes 90, and rotate 0 stays 0 because of the
                        // modulo.
                        int rotate = CameraUtils.getCameraDisplayOrientation(getActivity(), cameraFacing);
                        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            matrix.setRotate((360 - rotate) % 360);
                            matrix.postScale(-1.f, 1.f);//前置镜像图片
                        } else {
                            matrix.setRotate(rotate);
                        }
                        // Photo-only mode saves the whole preview area; otherwise only the region
                        // inside the rectView frame is kept.
                        ImageUtils2.saveBitmapToFile(cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT, cameraView, previewWidth, imageFile.getAbsolutePath(), imgdata,
                                takePhotoOnly ? 0 : rectView.getCropLeft(), takePhotoOnly ? 0 : rectView.getCropTop(),
                                takePhotoOnly ? previewWidth : rectView.getCropWidth(), takePhotoOnly ? previewHeight : rectView.getCropHeight(), true, matrix);
                    } catch (Exception e) {
                        // A save failure is only logged and the file is still returned; onSuccess
                        // then detects it by the missing file or its zero length.
                        LogFacade.debug(TAG, "save bitmap %s", e.getMessage());
                    }
                    return imageFile;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            }

            @Override
            public void onFail(Throwable throwable) {

            }

            @Override
            public void onSuccess(File result) {
                // A missing or empty file counts as a failed save, and the toast appears only
                // while the fragment is attached.
                if (result == null || !result.exists() || result.length() <= 0) {
                    LogFacade.error(TAG, "result is image file is fail %s", result != null ? result.length() : "");
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Failed to save photo.", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                // There are three routes: the CameraActivity flow uploads, photo-only opens a crop
                // screen for result 1001, and gallery mode returns the path as the result and
                // finishes.
                if (!takePhotoOnly && fromCameraActivity) {
                    if (getActivity() != null && getActivity() instanceof CameraActivity) {
                        ((CameraActivity) getActivity()).upload(result);
                    }
                } else {
                    if (getActivity() != null) {
                        if (takePhotoOnly) {
                            Intent intent = new Intent(getActivity(), ImageCropActivity.class);
                            // A crop activity class named in the intent replaces
                            // ImageCropActivity; if that class cannot be found, the default crop
                            // screen is used.
                            if (getActivity().getIntent() != null && !TextUtils.isEmpty(getActivity().getIntent().getStringExtra("extra_crop_activity_name"))) {
                                try {
                                    Class cls = Class.forName(getActivity().getIntent().getStringExtra("extra_crop_activity_name"));
                                    intent = new Intent(getActivity(), cls);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            intent.putExtra("key_image_path", result.getAbsolutePath());
                            intent.putExtra("key_iamge_rotation", true);
                            getActivity().startActivityForResult(intent, 1001);

                        } else {

                            Intent intent = new Intent();
                            ImageItem imageItem = new ImageItem();
                            imageItem.path = result.getAbsolutePath();
                            intent.putExtra("extra_result_items", imageItem);
                            getActivity().setResult(Activity.RESULT_OK, intent);  //单选不需要裁剪，返回数据
                            getActivity().finish();
                        }
                    }
                }
                // Runs for every successful save, whichever route was taken above.
                insertImageToGallery(result);
            }
        });
    }

    // Nulling camera makes repeated calls harmless, which matters because both the picture
    // callback and onStop call this.
    public final void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();

            if (cameraView != null) {
                cameraView.setReleased(true);
            }
            camera = null;
        }
    }

    public void insertImageToGallery(File image) {
        try {
            // MediaStore.insertImage adds a copy of the image to the system gallery, and the
            // scanner broadcast asks for the saved file itself to be indexed; any failure,
            // including a detached fragment, is only printed.
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                    image.getAbsolutePath(), image.getName(), null);
            Uri uri = Uri.fromFile(image);
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns false when no camera is open, so it gives a useful answer only after startCamera has
    // opened one, which is where it is called.
    public synchronized boolean isFlashSupported() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
            if (supportedFlashModes != null && (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) || supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON))) {
                return true;
            }
        }

        return false;
    }
}
