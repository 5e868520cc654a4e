/*
 * Shows a picked image as a preview, prepares it for upload, and returns an image-search result to
 * the host activity. loadPreview registers the uploader, reads the image size in the background
 * and then loads a bitmap on the UI thread into bitmapTarget. When the bitmap is ready, the view
 * shows it, adds a progress wheel and runs prepareImageForUpload, which may re-encode a large
 * image to a temporary JPEG and then starts the upload. The overridden setDisplayMode, bindImage
 * and clearImage report progress, finish with RESULT_OK, or offer retry and cancel. imageUri,
 * bitmapRef and the image size fields are shared between the background tasks and the UI-thread
 * continuations.
 */
package com.dalveren.app.ui.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.google.gson.JsonObject;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.dalveren.app.camera.GalleryHelper;
import com.dalveren.app.manager.BBPathManager;
import com.dalveren.app.manager.ImageProcessor;
import com.dalveren.app.react.protocol.PopData;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.util.ImageLoaderUtil;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.ImageSearchData;
import com.dalveren.co.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.target.Target2;
import com.dalveren.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class ImageSearchView extends MediaItemView {
    /**
     * tracker, hostActivity, helper and imageUploader are set by ImageSearchViewMembersInjector
     * during the constructor's inject call, so they are null before that call.
     */
    TrackingV3Tracker tracker;
    Activity hostActivity;
    PresenterScope helper;
    ImageUploadPresenter imageUploader;
    /**
     * When true, bindImage saves the loaded bitmap to the gallery, and loadPreview loads the
     * bitmap fitted to the screen instead of at screen width.
     */
    private boolean saveHintPhoto;
    private boolean fromHint;

    private ProgressWheel progressWheel;

    /**
     * Starts as the caller's URI. loadPreview may replace it with a resolved file URI, and
     * prepareImageForUpload may replace it with the temporary JPEG. Its final value is what gets
     * uploaded, retried and returned.
     */
    private String imageUri;

    ImageView previewImage;

    TextView progressText;

    ImageView cancelButton;

    /**
     * Replaced by the token and ratio that bindImage receives. finishWithResult divides the
     * measured size by sizeRatio.
     */
    private String imageId;
    private double sizeRatio;

    /**
     * Stay 0 until prepareImageForUpload reads a bitmap that has not been collected.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    private double scale;

    private final boolean uploadOnLoad;

    /**
     * Held weakly, so the bitmap can be collected. Both background readers check for null and skip
     * their work in that case.
     */
    private WeakReference<Bitmap> bitmapRef;

    public ImageSearchView(Context context, String imageUri, boolean uploadOnLoad, String imageId, double sizeRatio, boolean saveHintPhoto, boolean fromHint) {
        super(context);
        ((ImageBrowserComponent) ((Provider2) context).get2()).injectBrowserFragment(this);
        this.imageUri = imageUri;
        this.uploadOnLoad = uploadOnLoad;
        this.imageId = imageId;
        this.sizeRatio = sizeRatio;
        this.saveHintPhoto = saveHintPhoto;
        this.fromHint = fromHint;
    }

    /**
     * Sends a click event for the cancel button, tagged with the image_search source.
     */
    private void trackCancelClick() {
        JsonObject object = new JsonObject();
        object.addProperty("source", "image_search");
        tracker.trackClick("cancel_button", object);
    }


    /**
     * Converts a content URI to a file URI by reading the MediaStore DATA column of the first row.
     * Other schemes come back unchanged. The cursor is closed in the finally block even when the
     * query or the read throws.
     */
    private Uri resolveFileUri(Context context, Uri contentUri) {
        Uri resultUri = contentUri;
        if (resultUri.getScheme().compareTo(ContentResolver.SCHEME_CONTENT) == 0) {
            Cursor cursor = null;
            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String s = cursor.getString(column_index);
                resultUri = Uri.fromFile(new File(s));
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return resultUri;
    }

    /**
     * The search data is serialised to JSON and placed inside a PopData, whose JSON goes under the
     * popData extra. For example, a 1080-wide bitmap with sizeRatio 0.5 reports a width of 2160,
     * and the int cast drops any fraction.
     */
    private void finishWithResult() {
        ImageSearchData searchData = new ImageSearchData();
        searchData.imageId = imageId;
        searchData.bigImageUri = imageUri;
        searchData.isFromHint = fromHint;
        searchData.boundBox = new int[]{};
        searchData.width = (int) (imageWidth / sizeRatio);
        searchData.height = (int) (imageHeight / sizeRatio);

        PopData action = new PopData();
        action.setCount(0);
        action.setData(WebRegister.GSON.toJson(searchData));

        Intent intent = new Intent();
        intent.putExtra("popData", WebRegister.GSON.toJson(action));

        hostActivity.setResult(Activity.RESULT_OK, intent);

        hostActivity.finish();
    }

    private void prepareImageForUpload() {

        // Runs the file work off the UI thread. The continuation runs on the UI thread because it
        // touches views.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {

                Bitmap bitmap = bitmapRef.get();

                if (bitmap != null) {
                    int w = imageWidth = bitmap.getWidth();
                    int h = imageHeight = bitmap.getHeight();

                    // Images smaller than the screen are only scaled; larger ones are re-encoded to a temporary JPEG
                    if (ResourceHelper.getScreenWidth() > Math.min(w, h)) {
                        // For example, on a 1080-wide screen a 720x960 bitmap gives min 720 and a
                        // scale of 1.5, and imageUri is left as it is.
                        scale = ResourceHelper.getScreenWidth() / (double) Math.min(w, h);
                    } else {
                        scale = 1.0;

                        // The current time in the name gives each run its own file, and any
                        // existing file with that name is deleted first.
                        String targetFileName = BBPathManager.getInstance().getFilePath(BBTimeHelper.now() + "_scaled.jpg.tmp");
                        File f = new File(targetFileName);
                        if (f.exists())
                            f.delete();

                        f.createNewFile();
                        FileOutputStream fos = new FileOutputStream(f);
                        // The stream is closed in the finally block even if compress throws.
                        try {
                            final int quality = 80;
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                        } finally {
                            fos.close();
                        }

                        // From here on, uploads, retries and the returned result use the
                        // re-encoded file.
                        imageUri = Uri.fromFile(f).toString();
                    }
                }

                return null;
            }
        }).continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) {
                // A failure here, such as an I/O error while writing the temporary file, leads to
                // the retry dialog. If the bitmap was collected, the task succeeds with imageUri
                // unchanged and the size fields left at 0.
                if (task.isFaulted()) {
                    Logger2.error(task.getError());
                    clearImage();
                } else {
                    // If uploadOnLoad is false, no upload starts here and the cancel button stays
                    // as it is.
                    if (uploadOnLoad) {
                        imageUploader.uploadImage(imageUri);
                        cancelButton.setVisibility(View.VISIBLE);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    @Override
    public void bindImage(final String token, double ratio, Rect rect) {
        imageId = token;
        sizeRatio = ratio;
        if (saveHintPhoto) {
            saveHintPhotoToGallery();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The wheel exists only after setupProgressWheel has run, so the progress views
                // are hidden only in that case.
                if (progressWheel != null) {
                    progressWheel.setVisibility(GONE);
                    progressText.setVisibility(GONE);
                    cancelButton.setVisibility(View.GONE);
                }
                finishWithResult();
            }
        }, 200);
    }

    @Override
    public void clearImage() {
        if (hostActivity.isFinishing()) {
            return;
        }

        DialogHelper.showConfirmDialog(getContext(), 0, R.string.sp_image_search_error_message, R.string.sp_label_cancel, R.string.sp_label_retry,
                new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onNegative(final MaterialDialog dialog) {
                        onCancel();
                    }

                    @Override
                    public void onPositive(final MaterialDialog dialog) {
                        imageUploader.uploadImage(imageUri);
                    }
                }, false);

        cancelButton.setVisibility(GONE);
        progressText.setVisibility(GONE);
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
            progressWheel.setProgress(0);
        }

    }

    @Override
    public void setDisplayMode(int mode) {
        if (progressWheel != null) {
            progressWheel.setInstantProgress(mode / 100f);
            if (progressWheel.getVisibility() != View.VISIBLE) {
                progressWheel.setVisibility(View.VISIBLE);
            }

            progressText.setText(ResourceHelper.getString(R.string.sp_upload_progress, mode));

            if (progressText.getVisibility() != View.VISIBLE) {
                progressText.setVisibility(View.VISIBLE);
            }
        }
        cancelButton.setVisibility(View.VISIBLE);
    }

    void onCancel() {
        // The activity finishes with RESULT_CANCELED and no data Intent.
        trackCancelClick();
        hostActivity.setResult(Activity.RESULT_CANCELED);
        hostActivity.finish();
    }

    void loadPreview() {
        // Registers the uploader with the presenter scope and attaches this view before any upload
        // can start, so the uploader must already be injected.
        helper.register(imageUploader);

        imageUploader.takeView(this);

        // Prepare Preview
        Task.callInBackground(new Callable<ImageProcessor.ImageSize>() {
            @Override
            public ImageProcessor.ImageSize call() {
                // Strip the "file://" prefix from a wrapped content URI
                if (imageUri.startsWith("file://content://")) {
                    // The remaining content URI is resolved through MediaStore into a plain file
                    // URI before its size is decoded.
                    imageUri = resolveFileUri(getContext(), Uri.parse(imageUri.substring(7))).toString();
                }
                // Only the dimensions are read here, and they set the preview size in the
                // continuation.
                return ImageProcessor.decodeImageSize(Uri.parse(imageUri));
            }
        }).continueWith(new Continuation<ImageProcessor.ImageSize, Object>() {
            @Override
            public Object then(Task<ImageProcessor.ImageSize> task) throws Exception {
                // A failure to resolve or decode the image shows the retry dialog.
                if (task.isFaulted()) {
                    Logger2.error(task.getError());
                    clearImage();
                } else {
                    // Hint photos are loaded to fit the screen, uncropped (they are saved to the
                    // gallery as loaded). Other images keep their aspect ratio at screen width: a
                    // 3000x4000 image on a 1080-wide screen loads as 1080x1440.
                    if (saveHintPhoto) {
                        RequestBuilder<Bitmap> builder = ImageLoaderUtil.INSTANCE.getShopeeImageLoader2().with(getContext()).asBitmap();
                        builder.loadUri(Uri.parse(imageUri));
                        builder.overrideSize(ResourceHelper.getScreenWidth(), ResourceHelper.getScreenHeight());
                        builder.fitCenter();
                        builder.intoTarget(bitmapTarget);
                    } else {
                        ImageProcessor.ImageSize data = task.getResult();
                        // Dividing as doubles keeps the fraction, and the cast in overrideSize
                        // truncates the resulting height.
                        double scaleRatio = Double.valueOf(data.height) / (double) data.width;
                        int previewWidth = ResourceHelper.getScreenWidth();
                        double previewHeight = scaleRatio * previewWidth;
                        RequestBuilder<Bitmap> builder = ImageLoaderUtil.INSTANCE.getShopeeImageLoader2().with(getContext()).asBitmap();
                        builder.loadUri(Uri.parse(imageUri));
                        builder.overrideSize(previewWidth, (int) previewHeight);
                        builder.intoTarget(bitmapTarget);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * A load failure shows the retry dialog. A loaded bitmap is kept weakly, shown in the preview,
     * and then given a progress wheel and upload preparation, in that order.
     */
    private Target2<Bitmap> bitmapTarget = new Target2<Bitmap>() {
        @Override
        public void onLoadStarted(Drawable placeholder) {

        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            clearImage();
        }

        @Override
        public void onResourceReady(Bitmap resource) {
            bitmapRef = new WeakReference<>(resource);
            previewImage.setImageBitmap(bitmapRef.get());
            setupProgressWheel();
            prepareImageForUpload();
        }
    };

    /**
     * Saves the weakly held bitmap as imageId plus .jpg and adds it to the gallery. Errors are
     * only logged, so a failed save does not stop the result from being returned.
     */
    public void saveHintPhotoToGallery() {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() {

                Bitmap bitmap = bitmapRef.get();

                if (bitmap != null) {
                    String path = ImageProcessor.getInstance().saveBitmap(bitmap, imageId + ".jpg");
                    GalleryHelper.addToGallery(path);
                    Logger2.debug("image_search image search hint photo saved " + path);
                }
                return null;
            }
        }).continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(final Task<Object> task) {
                if (task.isFaulted()) {
                    Logger2.error(task.getError());
                }
                return null;
            }

        });
    }

    /**
     * Reuses an existing wheel if there is one. It is placed bottom-centre with a margin of twice
     * the standard spacing, drawn as a white bar on a faint white rim, and advances linearly.
     */
    void setupProgressWheel() {
        if (progressWheel == null) {
            progressWheel = new ProgressWheel(getContext());
        }

        final FrameLayout.LayoutParams lparm = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lparm.gravity = Gravity.CENTER | Gravity.BOTTOM;
        lparm.bottomMargin = SpacingConstants.MARGIN * 2;
        progressWheel.setLayoutParams(lparm);

        progressWheel.setCircleRadius(SpacingConstants.RADIUS);

        progressWheel.setBarColor(ResourceHelper.getColor(R.color.white));
        progressWheel.setRimColor(ResourceHelper.getColor(R.color.white15));

        progressWheel.setBarWidth(SpacingConstants.STROKE_WIDTH);
        progressWheel.setRimWidth(SpacingConstants.STROKE_WIDTH);

        progressWheel.setLinearProgress(true);
        addView(progressWheel);
    }
}
