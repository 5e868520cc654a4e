/*
 * Shows one gif sticker: createView inflates the item layout, and onBindSticker finds a local copy
 * of the sticker's gif and then displays it. The lookup tries a file in an app cache folder, then
 * Fresco's disk cache, then a download through GifDownloader, whose result comes back on the
 * view's thread through GifLoadCallback. applyGifFile loads the file into the gif view, sizes the
 * view from the view model and seeks playback to the point matching the edit layer's current
 * position. createView must run before binding, since applyGifFile uses the gif view that
 * createView sets.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import bolts.Task;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponentBase;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.ui.view.edit.StickerEditLayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class GifStickerPresenter extends StickerComponentBase<GifStickerVm> {
    private SSZMediaGifImageView gifView;
    /**
     * The last bound view model, read back by GifLoadCallback once a download finishes.
     */
    private GifStickerVm gifVm;

    public GifStickerPresenter(StickerContext ctx) {
        super(ctx);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.gif_sticker_item, getContainer(), false);
        gifView = (SSZMediaGifImageView)view.findViewById(IdRes.gif_image_view);
        return view;
    }

    public GifStickerVm getGifVm() {
        return gifVm;
    }

    @Override
    public void onBindSticker(GifStickerVm stickerVm) {
        gifVm = stickerVm;
        // A shared folder under the app cache dir; mkdir creates only this last level, which is
        // enough because the cache dir itself already exists.
        String rootPath = MediaSDKSupportLibrary.get().getApplicationContext().getCacheDir() + File.separator + "meddia_sticker";
        File file = new File(rootPath);
        if (!file.exists()) {
            file.mkdir();
        }
        final String url = com.dalveren.sz.mediasdk.sticker.framwork.common.utils.UrlUtils.resolveUrl(stickerVm.url);
        // The file name is the url's last path segment, for example "a/b/c.gif" gives "c.gif".
        final String name = url.substring(url.lastIndexOf("/") + 1);
        String pathStr = rootPath + File.separator + FileUtils.checkAndAddSuffix(name, ".gif");
        final File fp = new File(pathStr);
        if (!fp.exists()) {
            // reuse the copy already in Fresco's disk cache, if any
            ImageRequest imageRequest = ImageRequest.fromUri(url);
            DefaultCacheKeyFactory cacheKeyFactory = DefaultCacheKeyFactory.getInstance();
            // Key for the encoded bytes of this url in Fresco's main disk cache; a hit is copied
            // only when it is backed by a file.
            CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(imageRequest, null);
            BinaryResource binaryResource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            if (binaryResource != null && binaryResource instanceof FileBinaryResource) {
                FileUtils.copyFile(((FileBinaryResource) binaryResource).getFile(), fp);
            }
        }
        // Checked again so that a copy made from the disk cache skips the download.
        if (!fp.exists()) {
            final GifLoadCallback callback = new GifLoadCallback(this);
            // The download is started from a background task, and the weakly held callback lets
            // the presenter be collected while it runs.
            Task.callInBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    GifDownloader.downloadGif(MediaSDKSupportLibrary.get().getApplicationContext(), url, name, rootPath, callback);
                    return null;
                }
            });
        } else {
            applyGifFile(stickerVm, fp);
        }

    }

    public void applyGifFile(GifStickerVm stickerVm, File file) {
        // Does nothing if the file is gone. Otherwise it sizes the gif view from the view model's
        // pixel size, both through its layout params, which must be RelativeLayout params, and
        // through the view's own minimum pixel size.
        if (file.exists()) {
            stickerVm.gifFilePath = file.getPath();
            gifView.setGifPath(stickerVm.gifFilePath);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gifView.getLayoutParams();
            layoutParams.width = stickerVm.pixelWidth;
            layoutParams.height = stickerVm.pixelHeight;
            gifView.setPixelWidth(stickerVm.pixelWidth);
            gifView.setPixelHeight(stickerVm.pixelHeight);
            gifView.setLayoutParams(layoutParams);
            int duration = gifView.getDuration();
            int currentDuration = 0;
            // The position is read only when the sticker layer's getDeleteButton view is a
            // StickerEditLayer; otherwise it stays 0 and no seek happens.
            View topView = host.manager.getStickerConfig().getStickerLayer().getDeleteButton();
            if (topView instanceof StickerEditLayer) {
                currentDuration = ((StickerEditLayer) topView).getCurrentDuration();
            }
            // Wraps the position into one loop of the gif: position 2500 with a duration of 1000
            // seeks to 500. A zero in either value, for example when no drawable loaded, skips the
            // seek.
            if (currentDuration > 0 && duration > 0) {
                currentDuration = currentDuration % duration;
                gifView.seekTo(currentDuration);
            }
        }
    }

    /**
     * Holds the presenter weakly; a failed download, a non-File result or a collected presenter
     * ends with no action.
     */
    public static class GifLoadCallback implements GifDownloadCallback {

        private WeakReference<GifStickerPresenter> presenterRef;

        public GifLoadCallback(GifStickerPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onComplete(boolean ok, final Object result) {
            if (ok && result instanceof File) {
                final GifStickerPresenter presenter = presenterRef.get();
                if (presenter != null) {
                    // Posts to the view's thread because the download result can arrive on a
                    // pipeline thread; the view model used is the one bound when the runnable
                    // runs.
                    presenter.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            presenter.applyGifFile(presenter.getGifVm(), (File) result);
                        }
                    });
                }
            }
        }
    }
}
