/*
 * Shrinks and re-encodes images. decodeScaledBitmap reads the source twice through a
 * ReusableInputStream, first for its bounds and then for the real decode. Between those passes it
 * reads the EXIF orientation, then decodes at a power-of-two sample size from
 * calculateInSampleSize and finally rotates and scales the result with a Matrix. compressImage
 * resolves quality and maximum width from its arguments, the per-file compress config and fixed
 * fallbacks, and encodes the bitmap to a path from buildOutputPath, or copies the source when
 * decoding fails. A two-permit semaphore limits how many compressImage calls decode at once.
 * saveBitmapToFile reuses the same pipeline for an in-memory bitmap by first writing it to a
 * temporary file.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.data.SSZMediaCompressParam;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.IOUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.Semaphore;

public class ImageCompressor {

    /**
     * Writes the bitmap losslessly (quality 100) to a temporary file, re-decodes that file at the
     * size configured for bizId, writes the result to destUrl, and then deletes the temporary
     * file.
     */
    public static void saveBitmapToFile(Context context, Bitmap bitmap,
                                        Bitmap.CompressFormat compressFormat, String destUrl, String bizId) throws FileNotFoundException {
        String destPath = MediaPathUtil.getFilePath(MediaSDKSupportLibrary.get().getApplicationContext(),
                UUID.randomUUID().toString().replace("-", "") + "_compress.jpg", null);
        FileOutputStream outputStreamTmp = new FileOutputStream(destPath);
        //create a temp compress file
        bitmap.compress(compressFormat, 100, outputStreamTmp);
        FileUtils.close(outputStreamTmp);
        //start to compress it
        File file = new File(destPath);
        int quality = MediaConfigUtil.getPictureQuality(bizId);
        float maxSize = MediaConfigUtil.getPictureMaxWidth(bizId);
        SSZMediaCompressParam.CompressItem compressItem = MediaConfigUtil.getCompressItem(file);
        // Values from the business config win. The per-file compress item fills in only the values
        // that are unset or out of range, and the lines after it apply 800 and 80 as the last
        // fallback.
        if (compressItem != null) {
            maxSize = maxSize > 0 ? maxSize : compressItem.getWidth();
            quality = quality > 0 && quality <= 100 ? quality : compressItem.getCompressQuality();
        }
        maxSize = maxSize > 0 ? maxSize : 800;
        quality = quality > 0 && quality <= 100 ? quality : 80;

        // The destination stream is opened before decoding, so destUrl is created or truncated
        // even if decoding then fails.
        FileOutputStream outputStream = new FileOutputStream(destUrl);
        Bitmap maxSizeBitmap = decodeScaledBitmap(context, Uri.fromFile(file), maxSize);
        if (maxSizeBitmap != null) {
            maxSizeBitmap.compress(compressFormat, quality, outputStream);
            FileUtils.close(outputStream);
        }
        FileUtils.deleteFile(file);
    }

    /**
     * Doubles the sample size until half the dimension divided by it falls below max. For size
     * 4000 and max 800, the values 2000/1 and 2000/2 are both at least 800, so it stops at 4, and
     * the decode width is about 1000. For size 900, 450 is already below 800, so the result stays
     * 1.
     */
    public static int calculateInSampleSize(int size, int max) {
        int inSampleSize = 1;
        int imageSize = size / 2;

        // A dimension at or below max is never subsampled.
        if (size > max) { //大于max时进行压缩
            while ((imageSize / inSampleSize) >= max) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Allows at most two compressImage calls to hold a permit at once, which bounds how many
     * full-size decodes run in parallel.
     */
    private static final Semaphore concurrencySemaphore = new Semaphore(2);

    public static File compressImage(Context context, Uri imageUri,
                                     Bitmap.CompressFormat compressFormat,
                                     Bitmap.Config config,
                                     int quality,
                                     float maxWidth,
                                     String destinationDirectoryPath,
                                     String prefix,
                                     String fileName) {
        int scale = 0;
        try {
            concurrencySemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The extension comes from the format's enum name, so JPEG gives ".jpeg".
        String destinationPath = buildOutputPath(context, destinationDirectoryPath, imageUri, compressFormat.name().toLowerCase(), prefix, fileName);
        long t = System.currentTimeMillis();
        MediaLog.i("media_sdk", "压缩图片开始：" + destinationPath);
        FileOutputStream out = null;
        try {
            // The source URI is treated as a file path here to look up the per-file compress
            // config.
            SSZMediaCompressParam.CompressItem compressItem = MediaConfigUtil.getCompressItem(new File(imageUri.getPath()));
            if (compressItem != null) {
                maxWidth = maxWidth > 0 ? maxWidth : compressItem.getWidth();
                quality = quality > 0 && quality <= 100 ? quality : compressItem.getCompressQuality();
            }

            // A width of 0 or below falls back to 800, and a quality outside 1..100 falls back to
            // 80.
            maxWidth = maxWidth > 0 ? maxWidth : 800;
            quality = quality > 0 && quality <= 100 ? quality : 80;

            Bitmap desBitmap = decodeScaledBitmap(context, imageUri, maxWidth);
            // When the image cannot be decoded, the source file is copied unchanged, and its path
            // is rebuilt with the source's own extension instead of the format's.
            if (desBitmap == null) {
                String extName = FileUtils.splitFileName(imageUri.getPath())[1].replace(".", "");
                destinationPath = buildOutputPath(context, destinationDirectoryPath, imageUri, extName, prefix, fileName);
                FileUtils.copyFile(new File(imageUri.getPath()), new File(destinationPath));
            } else {
                out = new FileOutputStream(destinationPath);
                desBitmap.compress(compressFormat, quality, out);
                desBitmap.recycle();
                // Only a log flag: 1 means the image was re-encoded and 0 means it was copied.
                scale = 1;
            }
            MediaLog.i("media_sdk", "压缩图片结束：" + destinationPath + " , flag:" + scale + ",时间：" + (System.currentTimeMillis() - t));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(out);
        }
        concurrencySemaphore.release();
        return new File(destinationPath);
    }


    /**
     * Creates the directory if needed. When fileName is empty, it uses prefix plus the source base
     * name, so a source "photo.png" with an empty prefix and extName "jpeg" gives
     * "dir/photo.jpeg".
     */
    public static String buildOutputPath(Context context, String destinationDirectoryPath, Uri imageUri, String extName, String prefix, String fileName) {
        File dir = new File(destinationDirectoryPath);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        if (TextUtils.isEmpty(prefix)) {
            prefix = "";
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = prefix + FileUtils.splitFileName(FileUtils.getFileName(context, imageUri))[0];
        }
        return dir.getAbsolutePath() + File.separator + fileName + "." + extName;
    }

    /**
     * With a 90 or 270 degree EXIF rotation the stored height becomes the displayed width, so that
     * height is the dimension compared with maxSize.
     */
    private static int getSampleDimension(boolean exchange, BitmapFactory.Options options) {
        return exchange ? options.outHeight : options.outWidth;
    }

    /**
     * Returns a bitmap whose displayed width is scaled down to maxSize when it is wider, already
     * rotated upright from EXIF. It returns null when the URI cannot be opened or the decode
     * fails, including on OutOfMemoryError.
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri imageUri, float maxSize) {
        boolean exchange = false;
        Bitmap desBitmap;
        InputStream is = null;
        ReusableInputStream ris;
        try {
            is = context.getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            return null;
        }
        if (null == is) {
            return null;
        }
        // The original stream is closed right after it is wrapped, and every later pass reads
        // through ris.getStream() instead.
        ris = new ReusableInputStream(is);
        IOUtils.close(is);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        options.inInputShareable = true;

        try {
            BitmapFactory.decodeStream(ris.getStream(), null, options);
        } catch (Exception e) {
            MediaLog.e(e.getMessage());
        }
        Matrix matrix = new Matrix();
        try {
            InputStream inputStream = ris.getStream();
            // without a readable stream the image keeps its orientation
            if (null != inputStream) {
                ExifInterface exifInterface = new ExifInterface(inputStream);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                // Orientations other than the three plain rotations, including mirrored ones,
                // leave the matrix unchanged.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.postRotate(90);
                        exchange = true;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.postRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.postRotate(270);
                        exchange = true;
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            MediaLog.e(e.getMessage());
        }
        // Example: a 3000x4000 source with a 90-degree tag compares its 4000 height with maxSize
        // 800 and gets a sample size of 4.
        options.inSampleSize = calculateInSampleSize(getSampleDimension(exchange, options), (int) maxSize);

        options.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel instead of four, which halves the memory of the decoded
        // bitmap at the cost of alpha and some colour depth.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        try {
            desBitmap = BitmapFactory.decodeStream(ris.getStream(), null, options);
        } catch (Exception e) {
            desBitmap = null;
        } catch (OutOfMemoryError e) {
            MediaLog.e(e.getMessage());
            desBitmap = null;
        }

        if (null != desBitmap) {
            // After the full decode, options holds the sampled size. With the 4000-pixel example
            // it is 1000, which is above 800, so the matrix also scales by 800/1000 = 0.8.
            if (getSampleDimension(exchange, options) > maxSize) {
                float sampleSize = maxSize / (exchange ? desBitmap.getHeight() : desBitmap.getWidth());
                matrix.postScale(sampleSize, sampleSize);
            }

            try {
                // Applies rotation and scale in one pass; if this runs out of memory, the
                // unrotated and unscaled decoded bitmap is returned instead.
                desBitmap = Bitmap.createBitmap(desBitmap, 0, 0, desBitmap.getWidth(),
                        desBitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return desBitmap;
    }
}
