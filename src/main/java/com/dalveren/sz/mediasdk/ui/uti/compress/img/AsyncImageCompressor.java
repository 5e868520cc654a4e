/*
 * Compresses one image on a Bolts background thread and delivers the resulting path to a
 * CompressListener on the UI thread. Each call builds a fresh CompressHelper with a random file
 * name, writes JPEG output into the directory from MediaPathUtil.getPrdDir, and runs
 * ImageCompressor through that helper. The caller's requestCode is passed back unchanged so the
 * listener can match the result to its request.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.img;

import android.content.Context;
import android.graphics.Bitmap;

import bolts.Continuation;
import bolts.Task;

import com.dalveren.sz.mediasdk.ui.uti.compress.CompressListener;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;

public class AsyncImageCompressor {

    /**
     * The holder class is loaded only on the first getInstance call, which creates the instance
     * lazily without explicit locking.
     */
    private static class InstanceHolder {
        private static AsyncImageCompressor INSTANCE = new AsyncImageCompressor();
    }

    public static AsyncImageCompressor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void compressAsync(final Context context, final int requestCode,
                              final String sourcePath, final int quality,
                              final float maxSize, final String destDir,
                              final CompressListener listener) {
        Task.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String destinationDirectoryPath = MediaPathUtil.getPrdDir(context, destDir);
                // A UUID without dashes plus "_compress" gives each output a unique base name, so
                // concurrent calls cannot overwrite each other's files.
                String fileName = UUID.randomUUID().toString().replace("-", "") + "_compress";
                CompressHelper.Builder builder = new CompressHelper.Builder(context);
                builder.setQuality(quality);
                builder.setFileName(fileName);
                builder.setFormat(Bitmap.CompressFormat.JPEG);
                builder.setDestDir(destinationDirectoryPath);
                builder.setMaxSize(maxSize);
                CompressHelper helper = builder.build();

                final File resultFile = helper.compressFile(new File(sourcePath));
                return resultFile.getAbsolutePath();
            }
        }).continueWith(new Continuation<String, Void>() {
            @Override
            public Void then(Task<String> task) throws Exception {
                String realCompressPath = task.getResult();
                listener.onCompressResult(requestCode, realCompressPath, null, 0);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
