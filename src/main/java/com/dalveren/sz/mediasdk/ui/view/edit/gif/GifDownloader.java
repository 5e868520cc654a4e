/*
 * Downloads a gif through Fresco's image pipeline and saves it to a folder. downloadGif asks the
 * pipeline for the encoded bytes, and the subscriber copies them into a .tmp file, renames it to
 * name.gif and reports the result. The callback gets true with the File on success, and false with
 * null on a copy exception or a pipeline failure; a null callback is allowed. Because of
 * CallerThreadExecutor, both subscriber methods run on whichever thread delivers the result.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import android.content.Context;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.internal.Closeables;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalveren.sz.mediasdk.mediautils.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;

public class GifDownloader {
    public static void downloadGif(Context context, final String url, final String name, final String sdcardFolder, final GifDownloadCallback callback) {
        ImageRequest imageRequest =
                ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(url))
                        .setProgressiveRenderingEnabled(true)
                        .build();
        // fetchEncodedImage yields the raw file bytes rather than a decoded bitmap, and those
        // bytes are what gets written to disk.
        DataSource<CloseableReference<PooledByteBuffer>> dataSource =
                Fresco.getImagePipeline().fetchEncodedImage(imageRequest, context);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                CloseableReference<PooledByteBuffer> bufferRef = dataSource.getResult();
                PooledByteBuffer pooledByteBuffer = bufferRef.get();
                PooledByteBufferInputStream pooledByteBufferInputStream = new PooledByteBufferInputStream(pooledByteBuffer);
                boolean ok = false;
                // Writing under a separate .tmp name first keeps a half-written download from
                // appearing under the .gif name that readers test for.
                File file = new File(sdcardFolder, name + ".gif");
                File tmpFile = new File(sdcardFolder, name + ".tmp");
                // Clears a leftover temp file from an earlier attempt so the copy starts from an
                // empty file.
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                FileOutputStream outputStream = null;
                try {
                    tmpFile.createNewFile();
                    outputStream = new FileOutputStream(tmpFile);
                    // Copies in 1024-byte chunks until read returns -1 at the end of the buffer.
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    while ((length = pooledByteBufferInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    outputStream.flush();
                    tmpFile.renameTo(file);
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ok = false;
                } finally {
                    // Runs on success and failure alike: it closes the file, the input stream and
                    // the pooled buffer reference, releasing the pipeline's memory.
                    IOUtils.close(outputStream);
                    Closeables.closeQuietly(pooledByteBufferInputStream);
                    CloseableReference.closeSafely(bufferRef);
                }
                if (callback != null) {
                    if (ok) {
                        callback.onComplete(true, file);
                    } else {
                        callback.onComplete(false, null);
                    }
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                if (callback != null) {
                    callback.onComplete(false, null);
                }
            }
        }, CallerThreadExecutor.getInstance());
    }
}
