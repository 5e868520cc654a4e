/*
 * Prepares an image on a background thread without re-encoding it, then hands the result to the
 * listener on the UI thread. A compressed path already stored on the entity is reused as is. An
 * image already inside the job's product directory is used in place. Any other image is copied
 * into that directory under a random name. The listener gets the caller's request id, the file URI
 * string (or an empty string if the copy fails or an error occurs), no cover and code 0. A single
 * shared instance comes from a lazy holder class.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.img;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressListener;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;

public class ImageCompressor2 {

    /**
     * The holder class is loaded on the first call, so the shared instance is created lazily and
     * only once.
     */
    public static ImageCompressor2 getInstance() {
        return ImageCompressorHolder.INSTANCE;
    }

    public void compressImage(final Context context, final int requestId, final MediaEditBottomBarEntity entity, final CompressListener listener) {
        Task.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // A stored compressed path is returned without the file URI conversion applied at
                // the end.
                if (!TextUtils.isEmpty(entity.getCompressPath())) {
                    return entity.getCompressPath();
                }
                String tmpDir = MediaPathUtil.getPrdDir(context, entity.getJobId());
                boolean isSuccess = true;
                String outPath;
                // Files already under the job directory, such as camera captures, need no copy.
                boolean isFromCamera = !TextUtils.isEmpty(entity.getPath()) && entity.getPath().startsWith(tmpDir);
                if (isFromCamera) {
                    outPath = entity.getPath();
                } else {
                    File file = new File(entity.getPath());

                    // Example name: a UUID with its dashes removed followed by "_original"; the
                    // extension passed below is the second element of splitFileName with its dots
                    // stripped.
                    String outName = UUID.randomUUID().toString().replace("-", "") + "_original";
                    outPath = ImageCompressor.buildOutputPath(
                            context,
                            tmpDir,
                            Uri.fromFile(file),
                            FileUtils.splitFileName(entity.getPath())[1].replace(".", ""),
                            "",
                            outName
                    );
                    isSuccess = FileUtils.copyFile(file, new File(outPath));
                }

                if (isSuccess) {
                    return FileUtils.filePathToFileUriString(outPath);
                }
                return "";
            }
        }).continueWith(new Continuation<String, Void>() {
            @Override
            public Void then(Task<String> task) throws Exception {
                // An exception in the background step becomes an empty path, so the listener is
                // still called once for each compressImage call.
                String outputPath = task.isFaulted() ? "" : task.getResult();
                listener.onCompressResult(requestId, outputPath, null, 0);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private static class ImageCompressorHolder {
        private static ImageCompressor2 INSTANCE = new ImageCompressor2();
    }

}
