/*
 * Renders a sticker's view into a PNG file in a temp directory and records the file in the edit
 * layer's map, keyed by the sticker model. Image stickers that have a URL reuse the file already
 * written for that URL through an in-memory URL-to-path map. compressAsync only hands work through
 * a single-thread executor, which posts the real work to the main looper, so the capture in
 * compress runs on the main thread. compress can also be called directly and then runs on the
 * caller's thread.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.IOUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.StickerEditLayer;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StickerCompressor {

    /**
     * Created lazily by initExecutor on the first compressAsync call; its one thread only relays
     * work to the main looper.
     */
    private ExecutorService executor;
    private Object lock = new Object();
    /**
     * Maps an image sticker's URL to the PNG path written for it; compress fills and reads it so a
     * later sticker with the same URL skips rendering.
     */
    private Map<String, String> compressedPaths = new HashMap<>();
    private String cacheDir;

    public StickerCompressor(String cacheDir) {
        this.cacheDir = cacheDir;
    }


    /**
     * Double-checked creation: the outer null test avoids taking the lock once the executor
     * exists.
     */
    private void initExecutor() {
        if (executor == null) {
            synchronized (lock) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
            }
        }
    }

    public void compressAsync(final StickerVm model, final StickerEditLayer editLayer) {
        if (model == null || editLayer == null) {
            return;
        }
        initExecutor();
        // The "already compressed" test is made when work is queued, not when compress later runs.
        if (!editLayer.getStickerCompressEntitys().containsKey(model)) {

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The pooled thread does nothing but post back; compress, which reads the
                    // View's drawing cache, runs on the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            compress(model, editLayer);
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs on the caller's thread when called directly, or on the main thread through compressAsync.
     * Returns null when nothing was written.
     */
    public StickerCompressEntity compress(final StickerVm model, final StickerEditLayer editLayer) {
        StickerCompressEntity stickerCompressEntity = null;

        if (model instanceof ImageStickerVm) {
            if (!TextUtils.isEmpty(((ImageStickerVm) model).url)){
                // Cache hit: a new entity wrapping the earlier path is stored for this model and
                // returned without drawing anything.
                if (compressedPaths.containsKey(((ImageStickerVm) model).url)) {
                    StickerCompressEntity image = new StickerCompressEntity(compressedPaths.get(((ImageStickerVm) model).url));
                    editLayer.getStickerCompressEntitys().put(model, image);
                    return image;
                }
            }
        }

        View stickerView = model.getStickerView();

        // Dropping the old drawing cache first makes buildDrawingCache below capture the view as
        // it looks now.
        stickerView.setDrawingCacheEnabled(false);
        stickerView.destroyDrawingCache();
        Bitmap newCache;
        FileOutputStream stream = null;
        try {
            String tmpDir = MediaPathUtil.getTmpDir(stickerView.getContext(), cacheDir);
            // File name is the UUID with hyphens removed plus "_mask.png", so each render gets its
            // own 32-hex-character name.
            String tmpPath = new File(tmpDir, UUID.randomUUID().toString().replace("-", "") + "_mask.png").getPath();
            File file = new File(tmpPath);
            // The file is opened, and created, before rendering; false truncates rather than
            // appends.
            stream = new FileOutputStream(file, false);
            stickerView.setDrawingCacheEnabled(true);
            stickerView.buildDrawingCache();
            newCache = stickerView.getDrawingCache();
            // When the view yields no cache bitmap, nothing is written and the method returns
            // null.
            if (newCache != null) {
                newCache.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                // The entity is registered only when bytes actually reached disk, so an empty file
                // never becomes a layer entry or a URL cache entry.
                if (file.exists() && file.length() > 0) {
                    stickerCompressEntity = new StickerCompressEntity(tmpPath);
                    editLayer.getStickerCompressEntitys().put(model, stickerCompressEntity);
                    if (model instanceof ImageStickerVm) {
                        if (!TextUtils.isEmpty(((ImageStickerVm) model).url)){
                            compressedPaths.put(((ImageStickerVm) model).url, tmpPath);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is swallowed; the return value is whatever entity had been built before
            // the exception, usually null.
            e.printStackTrace();
        } finally {
            // Closes the stream on every path, including after exceptions.
            IOUtils.close(stream);
        }
        return stickerCompressEntity;
    }


}
