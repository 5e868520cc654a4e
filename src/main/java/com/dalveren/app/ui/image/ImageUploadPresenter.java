package com.dalveren.app.ui.image;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import bolts.Continuation;
import bolts.Task;

import com.dalveren.app.data.store.setting.ImageConfig;
import com.dalveren.app.domain.interactor.ConfigInteractor;
import com.dalveren.app.manager.BBPathManager;
import com.dalveren.app.manager.ImageProcessor;
import com.dalveren.app.manager.image.ImageManager;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.NetworkEventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import java.util.concurrent.Callable;

/**
 * The image search view's presenter (the graph's image search presenter): prepares the picture for
 * upload off the main thread (scaled down to fit the upload size, JPEG, saved under its content
 * hash), sends it through the image search upload and hands the view the upload's progress
 * (setDisplayMode, percent), its result (bindImage: the picture's id, the source picture's width
 * over the uploaded one's, the uploaded picture's bounds) or its failure (clearImage).
 */
public class ImageUploadPresenter extends BasePresenter2<MediaItemView> {

    /** A picture saved for upload. */
    private static final class PreparedImage {
        final String imageId;
        final double ratio;
        final Rect bounds;

        PreparedImage(String imageId, double ratio, Rect bounds) {
            this.imageId = imageId;
            this.ratio = ratio;
            this.bounds = bounds;
        }
    }

    private final NetworkEventBus eventBus;
    private final ConfigInteractor uploadInteractor;

    /** The upload under way; events of an earlier upload are ignored. */
    private PreparedImage current;

    /** Counts the pictures asked for; only the latest one's prepared result is used. */
    private int requestCount;

    private final EventBusListener progressListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ConfigInteractor.UploadProgress progress = (ConfigInteractor.UploadProgress) event.data;
            if (isCurrent(progress.uploadId)) {
                view.setDisplayMode(progress.percent);
            }
        }
    };

    private final EventBusListener doneListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            if (isCurrent((String) event.data)) {
                PreparedImage image = current;
                current = null;
                view.bindImage(image.imageId, image.ratio, image.bounds);
            }
        }
    };

    private final EventBusListener failedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            if (isCurrent((String) event.data)) {
                current = null;
                view.clearImage();
            }
        }
    };

    public ImageUploadPresenter(NetworkEventBus eventBus, ConfigInteractor uploadInteractor) {
        this.eventBus = eventBus;
        this.uploadInteractor = uploadInteractor;
    }

    private boolean isCurrent(String uploadId) {
        return view != null && current != null && current.imageId.equals(uploadId);
    }

    @Override
    public void onInit() {
        eventBus.subscribeNetworkCallback(ConfigInteractor.IMAGE_SEARCH_UPLOAD_PROGRESS, progressListener);
        eventBus.subscribeNetworkCallback(ConfigInteractor.IMAGE_SEARCH_UPLOAD_DONE, doneListener);
        eventBus.subscribeNetworkCallback(ConfigInteractor.IMAGE_SEARCH_UPLOAD_FAILED, failedListener);
    }

    @Override
    public void onDestroy() {
        eventBus.unregisterNetworkCallback(ConfigInteractor.IMAGE_SEARCH_UPLOAD_PROGRESS, progressListener);
        eventBus.unregisterNetworkCallback(ConfigInteractor.IMAGE_SEARCH_UPLOAD_DONE, doneListener);
        eventBus.unregisterNetworkCallback(ConfigInteractor.IMAGE_SEARCH_UPLOAD_FAILED, failedListener);
        current = null;
        view = null;
    }

    /** Prepares and sends the picture at the address (content or file); a new upload replaces the last. */
    public void uploadImage(final String imageUri) {
        final int request = ++requestCount;
        Task.callInBackground(new Callable<PreparedImage>() {
            @Override
            public PreparedImage call() {
                return prepare(imageUri);
            }
        }).continueWith(new Continuation<PreparedImage, Object>() {
            @Override
            public Object then(Task<PreparedImage> task) {
                if (view == null || request != requestCount) {
                    return null;
                }
                if (task.isFaulted() || task.getResult() == null) {
                    view.clearImage();
                    return null;
                }
                current = task.getResult();
                uploadInteractor.upload(current.imageId, BBPathManager.getInstance().getImagePath(current.imageId));
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** Null when the picture cannot be read or saved. */
    private PreparedImage prepare(String imageUri) {
        ImageConfig config = uploadInteractor.getImageConfig();
        Uri uri = Uri.parse(imageUri);
        Bitmap bitmap = ImageProcessor.getInstance().decodeBitmap(uri, config.getFullImageWidth(), config.getFullImageHeight());
        if (bitmap == null) {
            return null;
        }
        ImageProcessor.ImageSize source = ImageProcessor.decodeImageSize(uri);
        String imageId = ImageManager.getInstance().saveImage(
                ImageProcessor.getInstance().compressBitmap(bitmap, config.getFullImageQuality()));
        if (imageId == null) {
            return null;
        }
        return new PreparedImage(imageId, (double) source.width / bitmap.getWidth(),
                new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
    }
}
