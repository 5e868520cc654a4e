/*
 * Decodes, resizes, crops, rotates and writes Android bitmaps; most failures are printed and
 * turned into a null result or an output file left as it is, not thrown. compressImage builds a
 * path with generateFilePath, decodes a size-limited bitmap through getScaledBitmap, writes it
 * once, then lets binarySearchCompress lower the quality until the file fits a byte limit.
 * getScaledBitmap reads the bounds, fits the aspect ratio, picks a sample size with
 * calculateInSampleSize, redraws to the exact size and applies EXIF rotation. Byte arrays take a
 * separate route, toBitmap to decodeBitmap, with power-of-two sampling and a caller-given rotation
 * and mirror. crop does a scale-to-cover crop, which the callback form of bitmap2File runs on a
 * background task.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import bolts.Task;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片实用类
 *
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /**
     * Bitmap 转文件
     *
     * @param bitmap
     * @param filePath
     */
    public static void bitmap2File(Bitmap bitmap, String filePath) {
        // A null bitmap writes nothing. Otherwise the file is created or truncated and always gets
        // JPEG at quality 100, whatever extension filePath has; open or write errors are only
        // printed, so the caller cannot tell success from failure.
        if (null != bitmap) {
            File file = new File(filePath);
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 计算inSampleSize采样比
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Two stages: a ratio estimate, then a loop that only ever raises the value, so the result
        // is at least 1 when both targets are positive.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Taking the smaller ratio keeps the side with less excess near its target, e.g.
            // 4000x3000 against 1000x1000 gives ratios 4 and 3, so 3.
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        // 采样后的像素数不超过目标像素数的2倍
        float bitmapRoundCount = width * height;
        float thresholdRoundCount = 2 * reqWidth * reqHeight;
        // Raises the sample size until the decoded pixel count is at most twice the target area.
        // For 4000x3000 at 3: 12,000,000 / 9 = 1,333,333, which is not above 2,000,000, so 3 is
        // kept.
        while (bitmapRoundCount / (inSampleSize * inSampleSize) > thresholdRoundCount) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * 先压缩图片，再通过二分法等比压缩图片，获取一张指定宽、高以及大小的图片
     *
     * @param context context for query media
     * @param uri the image uri
     * @param minWidth maximum width
     * @param minHeight maximum height
     * @param compressFormat compress format
     * @param bitmapConfig bitmap config
     * @param quality compress quality
     * @param size file size, will use binary search to find a file with same width, height and file less than this value
     * @param targetPath compressed file path
     * @param callbackName callbackName
     * @param imageName imageName
     * @return return the compressed File after compression
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static File compressImage(
            Context context,
            Uri uri,
            float minWidth,
            float minHeight,
            Bitmap.CompressFormat compressFormat,
            Bitmap.Config bitmapConfig,
            int quality,
            long size,
            String targetPath,
            String callbackName,
            String imageName
    ) {
        FileOutputStream out = null;
        // The arguments go in the order (targetPath, callbackName) while generateFilePath names
        // its own parameters the other way round, so the file lands in the targetPath directory
        // and callbackName becomes the name prefix.
        String filename = generateFilePath(context, targetPath, uri, compressFormat.name().toLowerCase(), callbackName, imageName);

        try {
            // Opening creates or truncates the file, so it exists even when decoding later yields
            // nothing.
            out = new FileOutputStream(filename);
            // 采用二分法通过降低质量的方式，获取小于等于指定大小的bitmap
            Bitmap mBitmap = getScaledBitmap(context, uri, minWidth, minHeight, bitmapConfig);
            if (mBitmap != null) {
                mBitmap.compress(compressFormat, quality, out);
            }
            // Closed here because binarySearchCompress reopens the same path and measures its
            // length. The close in finally covers an exception thrown between opening and this
            // line.
            FileUtils.close(out);

            // A size of zero or less turns the size limit off and keeps the single write at the
            // caller's quality.
            if (mBitmap != null && size > 0) {
                binarySearchCompress(mBitmap, compressFormat, filename, quality, size);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        // A File for the computed path is returned in every case, so it can be empty or missing
        // when decoding or opening failed.
        return new File(filename);
    }

    /**
     * 通过二分法压缩质量，comprress后的图像大小小于等于maxSize
     *
     * @param bitmap         需要压缩的图
     * @param compressFormat compressFormat
     * @param targetPath     目标路径
     * @param quality        初始的compress质量
     * @param maxSize        压缩后最大值，byte
     * @throws FileNotFoundException
     */
    private static void binarySearchCompress(Bitmap bitmap, Bitmap.CompressFormat compressFormat, String targetPath,
                                             int quality, long maxSize) throws FileNotFoundException {
        File file = new File(targetPath);
        FileOutputStream out;
        // compressImage has already written the file, so this write only happens for a path that
        // does not exist yet.
        if (!file.exists()) {
            out = new FileOutputStream(targetPath);
            bitmap.compress(compressFormat, quality, out);
            FileUtils.close(out);
        }
        // length() asks the file system for the current size each time, so it reflects the most
        // recent write.
        if (file.length() <= maxSize) {
            return;
        }
        int start = 1;
        // Searches quality in steps of 5: quality = 5 * index, with index from 1 up to quality /
        // 5. For quality 80, end is 16.
        int end = quality / 5;
        // 标记最后一次压缩的结果是否超过maxSize
        boolean flag = true;
        int temp;
        // 5 * end is known to be too large; start is the best candidate so far. Trace for quality
        // 80: 40 too large (end 8), 20 fits (start 4), 30 too large (end 6), 25 fits (start 5);
        // the loop stops because end - start is 1.
        while (end - start > 1) {
            temp = (start + end) / 2;
            out = new FileOutputStream(targetPath);
            bitmap.compress(compressFormat, 5 * temp, out);
            FileUtils.close(out);
            if (file.length() > maxSize) {
                end = temp;
                flag = true;
            } else {
                start = temp;
                flag = false;
            }
        }
        // Only when the last probe was too large does the file need rewriting at 5 * start. When
        // start is still 1, quality 5 is written without a size check; for quality below 15 the
        // loop never runs and this is the only rewrite.
        if (flag) {
            out = new FileOutputStream(targetPath);
            bitmap.compress(compressFormat, 5 * start, out);
            FileUtils.close(out);
        }
    }

    /**
     * 通过Uri获取宽、高缩小后的Bitmap
     *
     * @param context Context object
     * @param uri     uri of image
     * @return Bitmap by uri
     */
    public static Bitmap getScaledBitmap(Context context, Uri uri, float maxWidth, float maxHeight,
                                         Bitmap.Config bitmapConfig) {
        // The path comes from FileUtils.getRealPathFromURI; everything after it works on that file
        // path, not on the Uri.
        String filePath = FileUtils.getRealPathFromURI(context, uri);
        return getScaledBitmap(filePath, maxWidth, maxHeight, bitmapConfig);
    }

    /**
     * 通过图片字节数据获取Bitmap
     *
     * @param bytes     bytess of the image
     * @param maxWidth
     * @param maxHeight
     * @param rotation
     * @return Bitmap by the bytes
     */
    public static Bitmap toBitmap(byte[] bytes, final int maxWidth, final int maxHeight, int rotation, boolean mirror) {
        // Each call gets fresh Options because decodeBitmap changes its fields between the bounds
        // pass and the pixel pass.
        BitmapFactory.Options options = new BitmapFactory.Options();
        return decodeBitmap(bytes, maxWidth, maxHeight, options, rotation, mirror);
    }

    /**
     * 通过路径获取宽、高缩小后的Bitmap
     *
     * @param path         file path
     * @param bitmapConfig bitmapConfig
     * @return Bitmap by the path
     */
    public static Bitmap getScaledBitmap(String path, float maxWidth, float maxHeight,
                                         Bitmap.Config bitmapConfig) {
        // 只读取图片的分辨率
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap scaledBitmap = BitmapFactory.decodeFile(path, options);
        if (scaledBitmap == null) {
            try {
                InputStream stream = new FileInputStream(path);
                BitmapFactory.decodeStream(stream, null, options);
                stream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        // -1 in outWidth or outHeight marks bounds the decoder could not read; EXIF width and
        // length are tried next, with 1 as the default when a tag is absent.
        if (actualHeight == -1 || actualWidth == -1) {
            // sometimes option.outHeight is -1, getting the actual height and width in other way
            try {
                ExifInterface exif = new ExifInterface(path);
                actualHeight = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
                actualWidth = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
            } catch (IOException e) {
                MediaLog.e(TAG, "ExifInterface error");
                e.printStackTrace();
            }
        }
        // Last resort: a full decode only to learn the size. If even that fails, the method
        // returns null.
        if (actualWidth <= 0 || actualHeight <= 0) {
            Bitmap temp = BitmapFactory.decodeFile(path);
            if (temp == null) {
                return null;
            }
            actualWidth = temp.getWidth();
            actualHeight = temp.getHeight();
        }
        // 按照比例，适当缩小宽或者高，已达到压缩的效果；然后通过doInput decode图片
        float imgRatio = actualWidth / (float) actualHeight;
        // Fits the image inside maxWidth x maxHeight while keeping its shape. For 4000x3000 into
        // 1000x1000, imgRatio 1.33 is above maxRatio 1, so the scale is 1000 / 4000 = 0.25, giving
        // 1000x750.
        float maxRatio = maxWidth / maxHeight;

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }

        // options still holds the raw bounds at this point, so the sample size compares the
        // original size with the fitted target.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KB scratch buffer handed to the decoder for its reads.
        options.inTempStorage = new byte[16 * 1024];
        try {
            // After this decode, options.outWidth and outHeight hold the sampled size, not the
            // original, and the ratios below depend on that.
            scaledBitmap = BitmapFactory.decodeFile(path, options);
            if (scaledBitmap == null) {
                try {
                    InputStream stream = new FileInputStream(path);
                    scaledBitmap = BitmapFactory.decodeStream(stream, null, options);
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        if (actualHeight <= 0 || actualWidth <= 0) {
            return null;
        }
        Bitmap outputBitmap;
        try {
            outputBitmap = Bitmap.createBitmap(actualWidth, actualHeight, bitmapConfig);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
            outputBitmap = null;
        }
        if (outputBitmap == null) {
            return null;
        }
        // These ratios stretch the sampled bitmap to the exact fitted size, e.g. a decoded width
        // of 1500 drawn into 1000 gives ratioX 0.667. The X and Y ratios can differ slightly
        // because of integer truncation.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, 0, 0);
        Canvas canvas = new Canvas(outputBitmap);
        canvas.setMatrix(scaleMatrix);

        // FILTER_BITMAP_FLAG turns on bilinear filtering so the scaled draw is smoother.
        canvas.drawBitmap(scaledBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        try {
            ExifInterface exif = new ExifInterface(path);
            // EXIF orientation values 6, 3 and 8 are the standard codes for 90, 180 and 270 degree
            // clockwise rotation. Any other value, the default 0 included, leaves the image
            // unrotated, and a 90 or 270 degree turn swaps the output width and height.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }
            outputBitmap = Bitmap.createBitmap(outputBitmap, 0, 0, outputBitmap.getWidth(),
                    outputBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            // If EXIF cannot be read, the scaled bitmap is returned without any rotation.
            e.printStackTrace();
        }
        return outputBitmap;
    }

    private static Bitmap decodeBitmap(byte[] bytes, final int maxWidth, final int maxHeight, BitmapFactory.Options options, int rotation, boolean mirror)
    {
        // A maximum of zero or less means that side has no limit.
        int desiredWidth = maxWidth > 0 ? maxWidth : Integer.MAX_VALUE;
        int desiredHeight = maxHeight > 0 ? maxHeight : Integer.MAX_VALUE;

        Bitmap result = null;
        try
        {
            // With no limit on either side the bytes are decoded once at full size; otherwise a
            // bounds pass comes before the sampled decode.
            if (desiredWidth < Integer.MAX_VALUE || desiredHeight < Integer.MAX_VALUE)
            {
                // If we have to resize this image, first get the natural bounds.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                int actualWidth = options.outWidth;
                int actualHeight = options.outHeight;

                // For 90 or 270 degree rotations the sides are swapped so the limits apply to the
                // image as it will be shown, e.g. 3000x4000 becomes 4000x3000.
                if (rotation % 180 != 0)
                {
                    int temp = actualWidth;
                    actualWidth = actualHeight;
                    actualHeight = temp;
                }

                // Then compute the sample size.
                int desiredSize = computeSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);

                // Decode to a power of 2. If inSampleSize == 4, the image is rendered at 1/4 the width and
                // 1/4 the height of the original and 1/16 the memory.
                options.inSampleSize = desiredSize;
                options.inJustDecodeBounds = false;
                result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            }
            else
            {
                result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }

            // The rotation is applied first and the horizontal mirror after it; createBitmap puts
            // the transformed pixels into a new bitmap sized to the rotated bounds.
            if (result != null && (rotation != 0 || mirror))
            {
                Matrix matrix = new Matrix();
                matrix.setRotate(rotation);
                if (mirror)
                    matrix.postScale(-1, 1);
                Bitmap old = result;
                result = Bitmap.createBitmap(old, 0, 0, old.getWidth(), old.getHeight(), matrix, true);
                // The decoded source is recycled, so only the returned bitmap may be used
                // afterwards.
                old.recycle();
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory at any step gives null instead of an error.
            result = null;
        }
        return result;
    }

    /**
     * @param width         image width
     * @param height        image height
     * @param desiredWidth  scale image width
     * @param desiredHeight scale image height
     * @return 采用2的次幂进行缩放，直到宽、高都小于目标宽、高
     */
    private static int computeSampleSize(int width, int height, int desiredWidth, int desiredHeight) {
        // Doubles until both sides are strictly below their targets, so an exact match still
        // halves once more: 4000x3000 against 1000x1000 goes 1, 2, 4, 8.
        int n = 1;
        if (height > desiredHeight || width > desiredWidth) {
            while (height / n >= desiredHeight || width / n >= desiredWidth) {
                n *= 2;
            }
        }

        return n;
    }

    /**
     * 裁剪
     *
     * @param srcBitmap   原图
     * @param dstWidth    截取的目标宽度
     * @param dstHeight   截取的目标高度
     * @param xCenterPerc x轴中心点的百分比(0~1.0f)
     * @param yCenterPerc y轴中心点的百分比(0~1.0f)
     * @return 裁剪后的图片bitmap
     */
    public static Bitmap crop(
            Bitmap srcBitmap, int dstWidth, int dstHeight, float xCenterPerc, float yCenterPerc) {
        // Both centre fractions must lie in 0 to 1 inclusive; otherwise the method throws before
        // touching the bitmap.
        if (xCenterPerc < 0 || xCenterPerc > 1 || yCenterPerc < 0 || yCenterPerc > 1) {
            throw new IllegalArgumentException(
                    "horizontalCenterPercent and verticalCenterPercent must be between 0.0f and "
                            + "1.0f, inclusive.");
        }

        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        // An exact size match returns the same instance, not a copy.
        if (dstWidth == srcWidth && dstHeight == srcHeight) {
            return srcBitmap;
        }

        Matrix m = new Matrix();
        // The larger scale makes the scaled crop cover the whole target (scale to cover). For
        // 400x300 into 100x100 the scale is max(0.25, 0.333) = 0.333.
        float factor = Math.max((float) dstWidth / (float) srcWidth,
                (float) dstHeight / (float) srcHeight);
        m.setScale(factor, factor);

        // Crop size in source pixels: 100 / 0.333 rounds to 300, so a 300x300 region is taken.
        // left is then clamped into [0, srcWidth - 300], giving 200 - 150 = 50 for a centred
        // focus.
        int srcCropWidth = Math.round((float) dstWidth / factor);
        int srcCropHeight = Math.round((float) dstHeight / factor);

        // Calculate the left/top corner of the crop rect and ensure it is within bounds of the src
        // rect. Needed if the focal point is offset to be near the edges of the src.
        int left = Math.max(Math.min(
                (int) ((float) srcWidth * xCenterPerc - srcCropWidth / 2), srcWidth
                        - srcCropWidth), 0);
        // Same clamp vertically: 150 - 150 = 0 with an upper bound of 0, so the crop starts at the
        // top edge.
        int top = Math.max(Math.min(
                (int) ((float) srcHeight * yCenterPerc - srcCropHeight / 2),
                srcHeight - srcCropHeight), 0);

        // Because of rounding the output can be a pixel off dstWidth or dstHeight.
        return Bitmap.createBitmap(srcBitmap, left, top, srcCropWidth, srcCropHeight, m, true);
    }

    /**
     * 根据图片Uri,生成目标路径
     */
    private static String generateFilePath(Context context, String callbackName, Uri uri, String format, String targetPath, String imageName) {
        // The directory comes from the second parameter and is created when missing; the result of
        // mkdirs is not checked.
        final File cacheDir = new File(callbackName);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        if (TextUtils.isEmpty(targetPath)) targetPath = "";
        // Without an imageName the name is the fifth parameter as a prefix plus the source base
        // name, taken from names[0] of FileUtils.splitFileName.
        if (TextUtils.isEmpty(imageName)) {
            String sourceFilename = FileUtils.getFileName(context, uri);
            String[] names = FileUtils.splitFileName(sourceFilename);

            imageName = targetPath + names[0];
        }
        // The extension is the format passed in, which compressImage derives from the lowercase
        // CompressFormat name.
        return cacheDir.getAbsolutePath() + File.separator + imageName + "." + format;
    }

    public static void bitmap2File(Bitmap bitmap, String cacheDir, int width, int height, OnBitmap2FileCallback callback) {
        // The work runs in a bolts background task and this method returns at once; the result
        // arrives only through the callback.
        Task.callInBackground(() -> {
            // Crops around the image centre to exactly width x height, or returns the source
            // itself when the sizes already match.
            Bitmap cropped = BitmapUtils.crop(bitmap, width, height, 0.5f, 0.5f);
            if (null == cropped) {
                return null;
            }

            if (!new File(cacheDir).exists()) {
                new File(cacheDir).mkdirs();
            }
            // The name is resolved to the second, so two calls within the same second write the
            // same file and the later one overwrites it.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");//设置日期格式
            String date = sdf.format(new java.util.Date());
            // cacheDir and the date are joined with no separator, so cacheDir must end with one
            // for the file to go inside that directory.
            File file = new File(cacheDir + date + ".jpg");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file);
                cropped.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Posted through ThreadExecutors; the callback gets the path even if writing failed,
            // and a null callback is skipped.
            ThreadExecutors.getInstance().post(() -> {
                if (null != callback) {
                    callback.onResult(file.getAbsolutePath());
                }
            });
            return null;
        });
    }

    public interface OnBitmap2FileCallback {
        void onResult(String filePath);
    }
}
