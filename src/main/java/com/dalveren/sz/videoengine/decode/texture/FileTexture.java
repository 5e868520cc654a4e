/*
 * Shows an image file as a video input. As playback nears an input's time range, the file is
 * decoded on a background task, downscaled, turned upright by its EXIF rotation and trimmed to
 * even sizes. The result is then uploaded as a GL texture through an action queued on the render
 * context. onFrameRendered drives this flow on each frame: while the range is playing it blocks
 * until the decode task ends, and once the TextureHolder exists it just renders it. setPaused
 * drops the task and, on resume, the texture, so a later frame near the range decodes again.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import bolts.Task;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.context.TextureHolder;
import com.dalveren.sz.videoengine.contracts.ContextCallback;
import com.dalveren.sz.videoengine.contracts.RenderListener;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.io.IOException;
import java.util.concurrent.Callable;

public class FileTexture implements RenderListener {




    /**
     * Image to decode; with an empty path onFrameRendered never schedules a decode.
     */
    private final String filePath;


    /**
     * Set inside the queued upload action; non-null means the texture is ready and decoding is
     * skipped.
     */
    private TextureHolder context;

    /**
     * 1000 ms, that is 1,000,000 µs: how far ahead of the range start decoding may begin.
     */
    private final long thresholdMicros = TimeUnit.MILLISECONDS.toMicros(1000);

    /**
     * Last scheduled decode: its result is 1 when a bitmap was decoded and the upload queued, and
     * 0 when decoding gave no bitmap.
     */
    private Task<Integer> decodeTask;



    public FileTexture(String filePath) {
        this.filePath = filePath;
    }


    // Doubles the sample size until both dimensions fall below the requested bounds
    private int calculateSampleSize(int width, int height, int reqW, int reqH) {
        int sampleSize = 1;
        // Images already inside both bounds keep a sample size of 1. Example: 4000x3000 with
        // bounds 1440: 4000/2 = 2000 still reaches 1440, so the loop goes on to 4, giving
        // 1000x750.
        if (height > reqH || width > reqW) {

            while (height / sampleSize >= reqH || width / sampleSize >= reqW) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }


    // Trims odd dimensions down to even sizes
    private Bitmap cropToEven(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Returns the same instance when no trim is needed, so callers may get their input back.
        if ((w % 2 == 0) && (h % 2 == 0))
            return bitmap;
        int tw = w % 2 == 0 ? w : w - 1;
        int th = h % 2 == 0 ? h : h - 1;
        // Drops the last column and/or row, e.g. 1081x720 becomes 1080x720.
        return Bitmap.createBitmap(bitmap, 0, 0, tw, th, null, false);
    }

    private Bitmap decodeScaled(RenderContext context) {
        int orient = readExifRotation(filePath);
        BitmapFactory.Options op = new BitmapFactory.Options();
        // First pass reads only the dimensions into outWidth and outHeight; no pixels are decoded.
        op.inJustDecodeBounds = true;
        op.inPurgeable = true;
        op.inInputShareable = true;
        BitmapFactory.decodeFile(filePath, op);

        int width = op.outWidth;
        int height = op.outHeight;
        boolean isTurn = orient == 90 || orient == 270;
        boolean isHigh = context.getDeviceScore() >= 450;

        // The limit lands between 1440 and 2048. Low-scoring devices get 1440. High-scoring ones
        // get half the GL max texture size capped at 2048, but never below 1440: a max of 4096
        // gives 2048, while 2048 gives 1024, which is raised to 1440.
        int maxSize = Math.max(1440, Math.min(context.getMaxTextureSize() / 2,
                isHigh ? 2048 : 1440));

        int sampleSize = calculateSampleSize(isTurn ? height : width,
                isTurn ? width : height, maxSize, maxSize);
        op.inSampleSize = sampleSize;
        op.inJustDecodeBounds = false;
        // Second pass decodes at the chosen sample size; the result may be null if the file cannot
        // be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, op);


        // rotateBitmap recycles this decoded bitmap when it returns a rotated copy.
        if (orient != 0 && bitmap != null) {
            bitmap = rotateBitmap(bitmap, orient);
        }
        return bitmap;
    }

    public static int readExifRotation(String src) {
        // Flipped or transposed orientations, a missing tag and a read failure all leave 0.
        int exifRotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(src);


            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    exifRotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    exifRotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    exifRotation = 270;
                    break;
                default:
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return exifRotation;
    }

    @Override
    public void setPaused(boolean paused) {
        if (!paused) {
            if (context != null) {
                context.release();
                context = null;
            }
        }
        decodeTask = null;
    }

    @Override
    public void onFrameRendered(RenderContext renderContext, TimeRange videoRange, long time, int inputIndex) {
        // Once the texture exists, every frame just re-renders it; with an empty path and no
        // texture, nothing is drawn.
        if (TextUtils.isEmpty(filePath) || context != null) {
            if (context != null) {
                renderContext.renderInput(context, inputIndex);
            }
        } else {
            // decodeTask stays set after scheduling, so the file is decoded at most once until
            // setPaused clears it or decoding yields no bitmap.
            if (videoRange.getStart() - time < thresholdMicros && (decodeTask == null
                    || (decodeTask.isCompleted() && Integer.valueOf(0).equals(decodeTask.getResult())))) {
                // Scheduling happens when the frame is less than a second before the range start,
                // or at any point after it, since the difference is then negative. Example: start
                // 5,000,000 µs and time 4,200,000 µs give 800,000, under the threshold.
                decodeTask = Task.callInBackground(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        // Runs on a background thread: decoding and cropping happen here, while
                        // texture creation waits for the render-context action below.
                        Bitmap decoded = decodeScaled(renderContext);
                        if (decoded == null) {
                            return 0;
                        }
                        Bitmap bitmap = cropToEven(decoded);
                        // The upload is queued as a render-context action rather than done on this
                        // background thread; the action also renders the new texture right away.
                        renderContext.addAction(new ContextCallback() {
                            @Override
                            public void onContextReady(RenderContext mRenderContext) {
                                if (bitmap != null) {
                                    int w = bitmap.getWidth();
                                    int h = bitmap.getHeight();
                                    int texId = EglHelper.createTexture(bitmap, true);
                                    context = new TextureHolder(texId, 1);
                                    context.setTextureInfo(w, h, 0);
                                    mRenderContext.renderInput(context, inputIndex);
                                }
                            }
                        });
                        // 1 marks success even though the upload itself runs later in the queued
                        // action.
                        return 1;
                    }
                });
            }

        }

        // Only inside the range is decodeTask.waitForCompletion() called.
        Task<Integer> task = decodeTask;
        // The field was read once into task, so the null check and the wait use the same task even
        // if setPaused clears decodeTask meanwhile. Inside the range the frame blocks until that
        // task has finished.
        if (videoRange.contains(time) && task != null) {
            try {
                task.waitForCompletion();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so code further up the stack can still see it.
                Thread.currentThread().interrupt();
            }
            // A decode exception is only printed. The faulted task's result is null, not 0, so no
            // new decode is scheduled until setPaused clears decodeTask.
            if (task.isFaulted()) {
                task.getError().printStackTrace();
            }
        }
    }

    /**
     * On OutOfMemoryError the unrotated bitmap is returned. When a new bitmap is made the input is
     * recycled, so callers must not use origin afterwards.
     */
    public Bitmap rotateBitmap(Bitmap origin, int angle) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap newBM = null;

        try {
            // Masking with 0xfffe clears the lowest bit, rounding the source size down to even,
            // e.g. 1081 to 1080.
            newBM = Bitmap.createBitmap(origin, 0, 0, width & 0xfffe, height & 0xfffe, matrix, true);
        } catch (OutOfMemoryError ignore) { }
        if (newBM == null) {
            newBM = origin;
        }
        if (origin != newBM) {
            origin.recycle();
        }
        return newBM;
    }
}
