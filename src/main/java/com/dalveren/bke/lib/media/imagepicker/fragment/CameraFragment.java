/*
 * Runs a camera screen that shows a live preview, optionally with a card frame overlay, takes a
 * photo, and either saves it and hands it on or shows it as a still preview for upload.
 * onCreateView inflates the layout and records the screen width. onActivityCreated reads the
 * intent flags, wires the views, and waits for the first global layout to learn the visible window
 * height before resumeCamera opens the camera. The shutter calls takePicture; the callback stores
 * the bytes in pictureData, releases the camera, then runs saveCapturedImage or processPreview as
 * background tasks. The visibility of previewImg is the shared flag for preview mode, which
 * resumeCamera checks before reopening the camera.
 */
package com.dalveren.bke.lib.media.imagepicker.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.statusbar.StatusBarUtil;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.media.imagepicker.activity.CameraActivity;
import com.dalveren.bke.lib.media.imagepicker.activity.ImageCropActivity;
import com.dalveren.bke.lib.media.imagepicker.activity.ImageGridActivity;
import com.dalveren.bke.lib.media.imagepicker.bean.ImageFolder;
import com.dalveren.bke.lib.media.imagepicker.bean.ImageItem;
import com.dalveren.bke.lib.media.imagepicker.camera.CameraPreview2;
import com.dalveren.bke.lib.media.imagepicker.loader.GlideImageLoader;
import com.dalveren.bke.lib.media.imagepicker.service.ImageScanner2;
import com.dalveren.bke.lib.media.imagepicker.util.CameraUtils;
import com.dalveren.bke.lib.media.imagepicker.util.ImageUtils2;
import com.dalveren.bke.lib.media.imagepicker.util.ScreenUtils2;
import com.dalveren.bke.lib.media.imagepicker.widget.RectView;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;
import com.dalveren.bke.lib.toolkit.util.DisplayUtils;
import com.dalveren.bke.lib.utils.util.ThreadUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * Serves as its own click handler, dispatched through onSeabankClick, and as the receiver of
 * gallery scan results in onImagesLoaded.
 */
public class CameraFragment extends Fragment implements SeabankClickListener, ImageScanner2.OnImagesLoadedListener {

    /**
     * Set in onCreateView; onActivityCreated looks up every child view from it, so inflation must
     * already have happened.
     */
    View rootView;

    private static final String TAG = CameraFragment.class.getSimpleName();

    // 相机权限请求码
    public static final int PERMISSIONS_REQUEST_CODE = 1000;

    // 用于显示相机预览的 TextureView
    private TextureView textureView;

    // 自定义的相机辅助类
    private CameraPreview2 camera;

    // 拍摄按钮
    private ImageView takeButton;

    // 存储拍摄的图片数据
    private byte[] pictureData;

    private RoundedImageView gridImage;

    private RectView rectView;

    private FrameLayout cameraLayout;

    //ktp crop rect
    private static int rectWidth = 284;
    /**
     * The frame size and corner-image position are passed to RectView as these raw numbers, while
     * the other sizes in this class go through dpToPx.
     */
    private static int rectHeight = 179;
    private static int rectLeft = 64;
    private static int rectTop = 83;
    /**
     * Read from "extra_take_photo_only". When true, the frame overlay is hidden, camera switch and
     * flash are allowed, the full frame is saved, and the result goes to a crop screen.
     */
    private boolean takePhotoOnly = false;
    /**
     * When true, the gallery thumbnail is shown and onResume starts a gallery scan to fill it.
     */
    private boolean galleryEntry = false;
    private ImageView previewImg;
    private ImageView flashView;
    private boolean usingFrontCamera = false;
    /**
     * Screen width from onCreateView; used as the preview width and as the crop width of a
     * full-frame capture.
     */
    private int displayWidth;
    /**
     * Bottom of the visible window frame, measured once after the first layout. It stays 0 until
     * then, and resumeCamera does not open the camera while it is 0.
     */
    private int activityHeight;

    //相册加载中
    private boolean galleryLoading = false;

    private View topLayout;

    /**
     * The user's flash toggle. It reaches the camera only when takePhotoOnly is true, and a camera
     * switch resets it to false.
     */
    private boolean flashOn = false;

    //上传点击回调
    boolean uploadEnabled = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no activity or no intent, all three flags keep their default false, which gives
        // frame mode with the back camera.
        if (getActivity() != null && getActivity().getIntent() != null) {
            takePhotoOnly = getActivity().getIntent().getBooleanExtra("extra_take_photo_only", false);
            galleryEntry = getActivity().getIntent().getBooleanExtra("extra_gallery_entry", false);
            usingFrontCamera = getActivity().getIntent().getBooleanExtra("extra_using_front_camera", false);
        }
        // 初始化
        previewImg = rootView.findViewById(R.id.previewImg);
        // 设置拍摄按钮的点击监听器
        takeButton = rootView.findViewById(R.id.iv_take);
        takeButton.setOnClickListener(this);

        // 初始化相机预览布局
        cameraLayout = rootView.findViewById(R.id.camera);
        // 获取 TextureView
        textureView = rootView.findViewById(R.id.textureView);
        flashView = rootView.findViewById(R.id.iv_flash);
        flashView.setVisibility(View.GONE);
        rectView = rootView.findViewById(R.id.rect);
        // The overlay shows a dim mask with white corners and a hint. Its width and height are the
        // raw frame numbers, and the third argument is a 45dp value converted to pixels.
        rectView.setMaskColor(getResources().getColor(R.color.seabank_sdk_black_alpha_big));
        rectView.setCornerColor(Color.WHITE);
        rectView.setTopOffset(0);
        rectView.setDescription(getString(R.string.seabank_sdk_desc_put_card_in_frame), DisplayUtils.dpToPx(getContext(), 13f), Color.WHITE);
        rectView.setRectSize(rectWidth, rectHeight, DisplayUtils.dpToPx(getContext(), 45f));

        rectView.setCornerImage(R.mipmap.seabank_sdk_ic_ktp_head_frame, rectLeft, rectTop, 35, 16);
        // An empty listener still makes the overlay clickable, so taps on it are consumed there
        // instead of reaching the views under it.
        rectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        if (takePhotoOnly) {
            rectView.setVisibility(View.GONE);
        }

        gridImage = rootView.findViewById(R.id.gridImage);
        // The thumbnail border, its radius and its visibility apply only when the gallery entry is
        // enabled; otherwise the view keeps its layout defaults.
        if (galleryEntry) {
            gridImage.setBorderWidth(R.dimen.dime_boder_width);
            gridImage.setBorderColor(Color.parseColor("#ffffffff"));
            gridImage.setCornerRadius(DisplayUtils.dpToPx(rootView.getContext(), 4f));
            gridImage.setVisibility(View.VISIBLE);
        }
        //相机切换按钮
        View cameraView = rootView.findViewById(R.id.camera_switch);
        cameraView.setOnClickListener(this);
        // The camera switch is shown only in take-photo-only mode; frame mode stays on the camera
        // chosen at start.
        if (!takePhotoOnly) {
            cameraView.setVisibility(View.GONE);
        }
        gridImage.setOnClickListener(this);
        rootView.findViewById(R.id.iv_flash).setOnClickListener(this);

        topLayout = rootView.findViewById(R.id.topLayout);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
        // Pushes the top controls down by the status bar height so they sit below it.
        lp.topMargin = StatusBarUtil.getStatusBarHeight(rootView.getContext());

        if (getActivity() != null) {
            // The usable window height is only known after layout, so the camera is first opened
            // from this callback, not directly here.
            getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getActivity() == null || getActivity().getWindow() == null) {
                        return;
                    }

                    // Removed at once so the measurement and the camera start run only once per
                    // fragment.
                    getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Rect rect = new Rect();
                    // If the call throws, rect stays all zeros, activityHeight becomes 0, and
                    // resumeCamera skips opening the camera.
                    try {
                        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }

                    activityHeight = rect.bottom;

                    LogFacade.debugFormatted(TAG, "activityHeight height %s", activityHeight);
                    // 重置 camera accordingly
                    resumeCamera();
                }
            });
        }

        // The camera helper is built here, before the layout callback runs on a later pass, so
        // resumeCamera finds it non-null.
        camera = new CameraPreview2(getActivity(), cameraLayout, textureView);
        camera.setEnforceOpened(!takePhotoOnly);
        camera.setCallback(pictureCallback);
        // The facing value 0 selects the front camera, and processPreview and saveCapturedImage
        // mirror the image for it.
        if (usingFrontCamera) {
            // 0: 前置摄像头
            camera.setCameraFacing(0);
        }
        // flashOn starts false, so the flash starts off in every mode.
        camera.setFlashEnabled(takePhotoOnly && flashOn);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.seabank_sdk_fragment_camera2, container, false);
        displayWidth = ScreenUtils2.getScreenWidth(rootView.getContext());
        return rootView;
    }

    @Override
    public void onDestroy() {
        // onStop only closes the camera; releaseThread on destroy is the final cleanup of the
        // helper.
        super.onDestroy();
        if (camera != null) {
            camera.releaseThread();
        }
    }

    /**
     * Called by CameraPreview2 after a capture and when flash support is known.
     */
    CameraPreview2.CameraCallback pictureCallback = new CameraActionListener() {
        @Override
        public void onPictureTaken(byte[] data) {
            LogFacade.debugFormatted(TAG, "---onPictureTaken---%s", Thread.currentThread().getName());
            // Kept in a field because the background tasks in processPreview and saveCapturedImage
            // read the bytes from here.
            pictureData = data;
            // 关闭相机
            camera.releaseCamera();
            // 保存拍照的
            if (takePhotoOnly || !uploadEnabled) {
                saveCapturedImage();
            } else {
                // previewImg is made visible before resumeCamera, so isPreviewShowing is true and
                // resumeCamera only hides the shutter and leaves the released camera closed.
                previewImg.setVisibility(View.VISIBLE);
                //显示预览图并开始预览
                resumeCamera();

                //show upload button
                if (getActivity() != null && getActivity() instanceof CameraActivity) {
                    ((CameraActivity) getActivity()).showPreview(true);
                }

                processPreview();
            }
        }

        @Override
        public void onFlashAvailable(boolean supported) {
            // The flash button appears only in take-photo-only mode on a camera that reports flash
            // support.
            flashView.setVisibility(takePhotoOnly && supported ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public void onSeabankClick(View v) {
        // Views are told apart by id, because one listener serves the shutter, thumbnail, camera
        // switch and flash buttons.
        if (v.getId() == R.id.iv_take) {
            LogFacade.debugFormatted(TAG, "---onClick take photo flash is %s---", flashOn);
            //拍照
            camera.takePicture();
        } else if (v.getId() == R.id.gridImage) {
            if (getActivity() != null) {
                // Opens the gallery grid and passes on any custom crop activity name, or ""
                // without an intent. It is started on the activity, so request code 1000 returns
                // there.
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                intent.putExtra("extra_crop_activity_name",
                        getActivity().getIntent() != null ? getActivity().getIntent().getStringExtra("extra_crop_activity_name") : "");
                getActivity().startActivityForResult(intent, 1000);
            }
        } else if (v.getId() == R.id.camera_switch) {
            LogFacade.debug(TAG, "---camera_switch---");
            // After a switch the flash is forced off, its icon reset, and its button shown again
            // only if the new camera reports flash support.
            camera.switchCamera();
            flashOn = false;
            camera.setFlashEnabled(false);
            flashView.setImageResource(R.mipmap.seabank_sdk_ic_flash_off);
            flashView.setVisibility(takePhotoOnly && camera.isFlashAvailable() ? View.VISIBLE : View.GONE);
        } else if (v.getId() == R.id.iv_flash) {
            LogFacade.debugFormatted(TAG, "---flash_switch---%s", flashOn);
            // The icon is set to the state being entered: when the flash was on, the off icon is
            // shown before flashOn flips to false.
            if (flashOn) {
                flashView.setImageResource(R.mipmap.seabank_sdk_ic_flash_off);
            } else {
                flashView.setImageResource(R.mipmap.seabank_sdk_ic_flash_on);
            }

            flashOn = !flashOn;

            camera.setFlashEnabled(takePhotoOnly && flashOn);
        }
    }

    @Override
    public void onStop() {
        // The camera is closed whenever the fragment stops; onResume reopens it through
        // resumeCamera.
        super.onStop();
        if (camera != null) {
            camera.releaseCamera();
        }
    }

    /**
     * Leaves preview mode. previewImg must be hidden before resumeCamera, or isPreviewShowing
     * would still be true and the camera would not reopen.
     */
    public void reset() {
        if (previewImg != null) {
            previewImg.setImageBitmap(null);
            previewImg.setVisibility(View.GONE);
        }
        resumeCamera();
        if (rectView != null) {
            rectView.setShowError(false);
        }
    }

    /**
     * 显示并预览图片
     */
    Bitmap previewBitmap;

    /**
     * Decodes pictureData off the UI thread into a bitmap sized to the full visible window and
     * shows it in previewImg. On a decode error the bitmap is null and the preview shows nothing.
     */
    private void processPreview() {
        ThreadUtils.executeTask(new ThreadUtils.Task<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                LogFacade.debug(TAG, "---processPreview---");

                byte[] data = pictureData;
                Matrix matrix = new Matrix();
                // Rotation the helper computes from the display, camera facing and sensor
                // orientation; only the front camera uses it here.
                int degrees = CameraUtils.getDisplayRotation(getActivity(), camera.getCameraFacing(), camera.getSensorOrientation());

                // For the front camera the rotation is undone and the image mirrored. For example,
                // degrees 90 gives a rotation of (360-90)%360 = 270 and then a horizontal flip.
                // For the back camera the matrix stays identity.
                if (camera.getCameraFacing() == 0) {
                    matrix.setRotate((360 - degrees) % 360);
                    matrix.postScale(-1, 1);
                }
                Bitmap bitmap = null;
                try {
                    // The crop covers the whole visible area, from 0,0 with size displayWidth by
                    // activityHeight, not the frame rectangle.
                    bitmap = ImageUtils2.processBitmap(false, textureView, displayWidth, data, 0, 0, displayWidth, activityHeight, true, matrix);
                } catch (Exception e) {
                    LogFacade.debugFormatted(TAG, "create bitmap %s", e.getMessage());
                }

                return bitmap;
            }

            @Override
            public void onSuccess(Bitmap result) {
                // 显示拍摄的图片
                previewBitmap = result;
                LogFacade.debugFormatted(TAG, "--create bitmap %s", result);
                // Runs on the task's result callback; a null result still leaves the preview
                // visible, just empty.
                previewImg.setVisibility(View.VISIBLE);
                //预览图片
                if (previewImg != null) {
                    previewImg.setImageBitmap(result);
                }
            }

            @Override
            public void onFail(Throwable t) {

            }
        });
    }

    /**
     * 恢复相机的显示
     */
    private void resumeCamera() {
        // Opens the camera for live mode unless a still preview is showing, and keeps the shutter
        // and flash buttons matching that state.
        LogFacade.debug(TAG, "---resumeCamera---");
        // The overlay is told whether a still preview is showing so it can draw for that state.
        rectView.setIsPreView(isPreviewShowing());

        // While a preview is showing, the camera stays closed and only the shutter is hidden, so
        // the still image is not replaced.
        if (isPreviewShowing()) {
            //如果预览显示中..相机不操作--
            if (takeButton != null) {
                takeButton.setVisibility(View.INVISIBLE);
            }
            return;
        }

        if (takeButton != null) {
            takeButton.setVisibility(View.VISIBLE);
        }

        LogFacade.debug(TAG, "---not in preview resumeCamera---");
        if (camera != null) {
            // Before the first layout measurement, activityHeight is 0 and the camera is left
            // closed; the layout callback calls this method again once the height is known.
            if (activityHeight > 0) {
                camera.setViewSize(displayWidth, activityHeight);
                // Any open camera is released first so that initCameraInfo starts again with the
                // size just set.
                camera.releaseCamera();
                // A failure to open is only logged; the screen stays up with no live preview.
                try {
                    camera.initCameraInfo();
                } catch (Exception e) {
                    LogFacade.errorFormatted(TAG, "--resumeCamera--%s", e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        // Reads flash support from the camera helper each time the live view is restored.
        flashView.setVisibility(takePhotoOnly && camera.isFlashAvailable() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // No activity means no context for permission checks, so neither the camera nor the
        // gallery scan is started.
        Context context = getActivity();
        if (context == null) {
            return;
        }

        // Below Android M, permissions are granted at install. From M on, both camera and storage
        // must be granted; if either is missing, both are requested and the camera is not opened
        // here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        ) {
            // 权限已经获得，继续处理逻辑
            // 重置相机
            resumeCamera();
        } else {
            // 请求相机权限
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
        }

        // A gallery scan starts at most once per fragment, because galleryLoading is never reset.
        // From M on it also needs storage permission; below M it scans without
        // checking.
        if (galleryEntry) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (!galleryLoading) {
                        galleryLoading = true;
                        new ImageScanner2(getActivity(), null, this, false);
                    }
                }
            } else {
                if (!galleryLoading) {
                    galleryLoading = true;
                    new ImageScanner2(getActivity(), null, this, false);
                }
            }
        }

    }


    /**
     * Writes the captured bytes to a new JPEG under the app's external pictures folder off the UI
     * thread, then on the result checks the file and either hands it on or returns to the live
     * camera.
     */
    public void saveCapturedImage() {
        ThreadUtils.executeTask(new ThreadUtils.Task<File>() {
            @Override
            public File doInBackground() throws Throwable {
                if (getActivity() == null) {
                    return null;
                }
                byte[] data = pictureData;
                // The UUID makes the prefix unique, and createTempFile adds its own digits and the
                // ".jpg" suffix.
                String fileName = "image-" + UUID.randomUUID().toString();
                File path = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                LogFacade.debugFormatted(TAG, "---path is %s---", path);
                if (!path.exists() && !path.isDirectory()) {
                    path.mkdirs();
                }

                try {
                    // createTempFile reserves a unique name by creating an empty file. That file
                    // is deleted so it exists again only if the save writes it.
                    File tmpFile = File.createTempFile(fileName, ".jpg", path);
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }
                    if (!tmpFile.getParentFile().exists()) {
                        tmpFile.getParentFile().mkdirs();
                    }

                    try {
                        Matrix matrix = new Matrix();

                        // Only the front camera image is mirrored here; no rotation matrix is
                        // built, unlike in processPreview.
                        if (camera.getCameraFacing() == 0) {
                            matrix.postScale(-1, 1);
                        }

                        // Take-photo-only mode saves the full frame of displayWidth by
                        // activityHeight; frame mode saves just the rectangle RectView reports as
                        // its crop area.
                        ImageUtils2.saveBitmapToFile(false, textureView, displayWidth, tmpFile.getAbsolutePath(), data,
                                takePhotoOnly ? 0 : rectView.getCropLeft(), takePhotoOnly ? 0 : rectView.getCropTop(),
                                takePhotoOnly ? displayWidth : rectView.getCropWidth(), takePhotoOnly ? activityHeight : rectView.getCropHeight(), true, matrix);
                    } catch (Exception e) {
                        // A failed write still returns tmpFile; onSuccess then finds it missing or
                        // empty and reopens the camera.
                        LogFacade.debugFormatted(TAG, "save bitmap %s", e.getMessage());
                    }

                    return tmpFile;
                } catch (Exception e) {
                    LogFacade.debugFormatted(TAG, "useBitmap %s", e.getMessage());
                }

                return null;
            }

            @Override
            public void onSuccess(File result) {
                // Each of the three checks sends the user back to the live camera when no usable
                // image was written.
                if (result == null) {
                    LogFacade.debug(TAG, "image is null");
                    resumeCamera();
                    return;
                }

                if (!result.exists()) {
                    LogFacade.debug(TAG, "image is not exists");
                    resumeCamera();
                    return;
                }

                if (result.length() <= 0) {
                    LogFacade.debug(TAG, "image is empty");
                    resumeCamera();
                    return;
                }

                // onPictureTaken saves directly only when this condition is false. This branch
                // therefore serves calls made from outside it, such as while the preview is
                // showing with uploads on.
                if (!takePhotoOnly && uploadEnabled) {
                    if (getActivity() != null) {
                        if (getActivity() instanceof CameraActivity) {
                            ((CameraActivity) getActivity()).upload(result);
                        }
                    }
                } else {
                    if (getActivity() != null) {
                        // The crop screen defaults to ImageCropActivity. A class name from
                        // "extra_crop_activity_name" replaces it, and if that class cannot be
                        // found the default is kept.
                        if (takePhotoOnly) {
                            Intent intent = new Intent(getActivity(), ImageCropActivity.class);
                            if (getActivity().getIntent() != null
                                    && !TextUtils.isEmpty(getActivity().getIntent().getStringExtra("extra_crop_activity_name"))) {
                                try {
                                    Class cls = Class.forName(getActivity().getIntent().getStringExtra("extra_crop_activity_name"));
                                    intent = new Intent(getActivity(), cls);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }

                            intent.putExtra("key_image_path", result.getAbsolutePath());
                            // The key is spelled as the receiving screen reads it, and the flag
                            // tells it the image came from this camera.
                            intent.putExtra("key_iamge_rotation", true);//use from path when from camera fragment
                            // Started on the activity, so request code 1001 returns its result
                            // there.
                            getActivity().startActivityForResult(intent, 1001);
                        } else {
                            // In frame mode without uploads, the saved path goes back to the
                            // caller as one ImageItem and the activity finishes.
                            Intent intent = new Intent();
                            ImageItem imageItem = new ImageItem();
                            imageItem.path = result.getAbsolutePath();
                            intent.putExtra("extra_result_items", imageItem);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    }
                }

                // Runs on every path that got a usable file, after it has been handed on.
                insertIntoGallery(result);
            }

            @Override
            public void onFail(Throwable t) {

            }
        });


    }

    /**
     * Copies the file into the system image store and asks the media scanner to index the original
     * path. Any failure is only logged.
     */
    public void insertIntoGallery(File result) {
        try {
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                    result.getAbsolutePath(), result.getName(), null);
            // 通知 MediaScanner 扫描文件
            Uri uri = Uri.fromFile(result);
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        } catch (Exception e) {
            LogFacade.debugFormatted(TAG, "insertIntoGallery execption %s", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shows the first image of the first folder the scanner returns as the gallery thumbnail.
     */
    @Override
    public void onImagesLoaded(List<ImageFolder> imageFolders) {
        LogFacade.debug(TAG, "---onImagesLoaded---");
        // Posting through gridImage runs the image load on the UI thread, whatever thread
        // delivered the scan.
        gridImage.post(new Runnable() {
            @Override
            public void run() {
                GlideImageLoader loader = new GlideImageLoader();
                // Both the folder list and the first folder's image list must be non-empty;
                // otherwise the thumbnail keeps its current content.
                if (getActivity() != null && imageFolders != null && imageFolders.size() > 0
                        && imageFolders.get(0).images != null && imageFolders.get(0).images.size() > 0) {
                    LogFacade.debugFormatted(TAG, "---onImagesLoaded--- size is %s", imageFolders.size());
                    loader.loadImage(getActivity(), imageFolders.get(0).images.get(0).path, gridImage, -1, -1);
                } else {
                    LogFacade.debug(TAG, "---onImagesLoaded not get any --- size is 0");
                }
            }
        });

    }

    /**
     * Read when a picture is taken and again when the saved file is handled, so a change affects
     * the next capture.
     */
    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    /**
     * Preview mode has no separate flag; it is exactly "previewImg exists and is visible".
     */
    public boolean isPreviewShowing() {
        return previewImg != null && previewImg.getVisibility() == View.VISIBLE;
    }

}
