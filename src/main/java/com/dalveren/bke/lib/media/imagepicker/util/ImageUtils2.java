/*
 * Compresses images for the picker into JPEGs with a size cap. compressImageUri reads a picture
 * from a path or URI, downsamples it toward 1080x1920, lowers JPEG quality until it fits a KB
 * target, and writes it to the destination from getSavePath. That destination is a temp file from
 * createImageFile below Android Q, and a new MediaStore row from insertImageToMediaStore on Q and
 * later. Camera captures go through saveBitmapToFile, then processBitmap (decode, transform, turn
 * upright, scale, optionally crop to an on-screen rectangle), then compressBitmapToFile with a
 * fixed 200 KB cap. readPictureDegree separately reports EXIF rotation in degrees.
 */
package com.dalveren.bke.lib.media.imagepicker.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.media.imagepicker.fragment.CameraFragment2;
import com.dalveren.bke.lib.utils.util.FilePathUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class ImageUtils2 {

    /**
     * 类描述：压缩图片类
     */

    public static int readPictureDegree(Context context, String path) {
        int degree = 0;
        try {
            String file = path;
            // URI strings are first resolved to a file-system path by FilePathUtils, because
            // ExifInterface is built here from a path; any other string is used as a path
            // directly.
            if (file.startsWith("content") || file.startsWith("file")) {
                file = FilePathUtils.getRealPath(context, path);
            }
            ExifInterface exifInterface = new ExifInterface(file);
            // 获取图片的旋转信息 ,角度值为图片的方向数
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; normal, flipped, transposed or unknown
            // orientations leave 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An unreadable file also yields 0, since the IOException is only logged.
        return degree;
    }

    /**
     * Below Q this returns the absolute path of a newly created file, or null if none could be
     * created. On Q and later it returns a MediaStore content URI string, or null if the insert
     * fails. Callers must treat the
     * two forms differently, as compressImageUri does.
     */
    public static String getSavePath(Context context) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File file = createImageFile(context);
            if (file != null && file.exists()) {
                Uri uri = null;
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(file);
                } else {
                    String authorities = context.getPackageName() + ".provider";
                    uri = FileProvider.getUriForFile(context, authorities, file);
                }
                return file.getAbsolutePath();
            } else {
                return null;
            }
        } else {
            Uri imageUri = null;
            imageUri = insertImageToMediaStore(context);
            // A failed MediaStore insert gives a null Uri, so null is returned instead of the
            // string "null".
            return imageUri == null ? null : imageUri.toString();
        }
    }


    /**
     * 创建存储图片的文件
     */
    public static File createImageFile(Context context) {
        String imageName = "image-compress-" + UUID.randomUUID().toString();
        File storageDir = null;
        // The first choice is a "bke" folder under public DCIM; if it already exists it is used
        // even without checking that it is writable.
        storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "bke");
        if (!storageDir.exists() || !storageDir.isDirectory()) {
            // Only when mkdirs fails does the chain fall back, in order, to app external files,
            // app internal files, then the external cache directory.
            if (!storageDir.mkdirs()) {
                storageDir = context.getExternalFilesDir(null);
                if (null == storageDir || !storageDir.exists()) {
                    storageDir = context.getFilesDir();
                    if (null == storageDir || !storageDir.exists()) {
                        storageDir = new File(context.getExternalCacheDir() + File.separator);
                        if (!storageDir.exists()) {
                            storageDir.mkdirs();
                        }
                    }
                }
            }
        }

        File imageFile = null;
        try {
            // createTempFile adds a unique number between the prefix and ".jpg", so names never
            // collide; a failure is logged and null is returned.
            imageFile = File.createTempFile(
                    imageName,
                    ".jpg",
                    storageDir
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    private static Bitmap decodeUriStream(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        // The stream is closed in finally even if decoding throws; an open failure propagates as
        // an IOException to the caller.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    public static String compressImageUri(Context context, Uri uri, int targetSizeInKB) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions into options.outWidth and outHeight and
        // returns no bitmap, so no pixel memory is used.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        boolean isFile = false;
        if (uri.toString().startsWith("file://") || uri.toString().startsWith("content://")) {
            isFile = true;
        }
        try {
            if (isFile) {
                bitmap = decodeUriStream(context, uri, options);
            } else {
                bitmap = BitmapFactory.decodeFile(uri.getPath(), options);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Calculate original width and height
        int width = options.outWidth;
        int height = options.outHeight;

        // Calculate inSampleSize
        int sampleSize = 1;
        // The sample is chosen from the longer side; e.g. 4000x3000 gives (int)(4000/1080.0)=3,
        // which the decoder rounds down to a power of two, 2. A square image matches neither
        // branch and stays at 1.
        if (width > height && width > 1080) {
            sampleSize = (int) (width / 1080.0f);
        } else if (width < height && height > 1920) {
            sampleSize = (int) (height / 1920.0f);
        }
        // Covers a failed bounds read, where outWidth and outHeight are -1, and ensures
        // inSampleSize is never 0.
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;

        // Load the resized bitmap
        options.inJustDecodeBounds = false;
        try {
            if (isFile) {
                bitmap = decodeUriStream(context, uri, options);
            } else {
                bitmap = BitmapFactory.decodeFile(uri.getPath(), options);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Compress to target size
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A null here means either decode pass failed, so there is nothing to write.
        if (bitmap == null) {
            return null;
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Quality tracks the value used by the compress call above, so the loop can step it down
        // from 100.
        int quality = 100;

        // A zero or negative target falls back to 500 KB.
        if (targetSizeInKB <= 0) {
            targetSizeInKB = 500;
        }
        // Sizes are compared in whole KB by integer division, so for a 500 KB target up to 513023
        // bytes still passes. Quality runs 90, 80, …, 20, and then a final try at 10.
        while (baos.toByteArray().length / 1024 > targetSizeInKB) {
            baos.reset();
            quality -= 10;
            // At quality 10 the loop stops even if the output is still over target, so the target
            // is a goal, not a guarantee.
            if (quality < 11) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                break;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        OutputStream fos = null;
        try {
            String path = "";
            path = getSavePath(context);
            if (path == null) {
                return null;
            }
            // The string from getSavePath has two forms: on Q and later it is a content URI opened
            // through the resolver, below Q a plain file path.
            if (!VersionUtils.isBelowAndroidQ()) {
                fos = context.getContentResolver().openOutputStream(Uri.parse(path));
                // The value returned to the caller is replaced by the path FileUtils2 derives from
                // the MediaStore URI, not the URI itself.
                path = FileUtils2.getFilePathFromUri(context, Uri.parse(path));
            } else {
                File saveFile = new File(path);
                fos = new FileOutputStream(saveFile);
            }

            fos.write(baos.toByteArray());
            fos.flush();
            baos.close();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    static public File saveBitmapToFile(boolean isReversedLandscape,
                                        View surfaceView, int maxWidth,
                                        String filePath,
                                        byte[] data,
                                        int leftViewPos,
                                        int topViewPos,
                                        int viewW,
                                        int viewH,
                                        boolean needCrop,
                                        Matrix matrix) {
        // The file is returned only when processBitmap produced a bitmap; write errors inside
        // compressBitmapToFile are logged, not reported here.
        File file = new File(filePath);
        Bitmap pic = processBitmap(isReversedLandscape, surfaceView, maxWidth, data, leftViewPos, topViewPos, viewW, viewH, needCrop, matrix);
        if (pic != null) {
            compressBitmapToFile(pic, file);
            return file;
        }
        return null;
    }

    static public Bitmap processBitmap(boolean isReverseLandscape,
                                       View surfaceView, int maxWidth, byte[] data,
                                       int leftViewPos,
                                       int topViewPos,
                                       int viewW,
                                       int viewH,
                                       boolean needCrop,
                                       Matrix matrix) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // ARGB_8888 keeps full colour and alpha at 4 bytes per pixel.
        Bitmap pic = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Applies the caller's matrix, such as mirroring or rotation, with filtering; createBitmap
        // may return the same object when nothing changes, hence the identity check before
        // recycling.
        Bitmap matrixPic = Bitmap.createBitmap(pic, 0, 0,
                pic.getWidth(), pic.getHeight(), matrix, true);

        //recyle bitmap pic
        if (pic != matrixPic && !pic.isRecycled()) {
            pic.recycle();
        }

        // A wider-than-tall result is turned to portrait: 270 degrees for reversed landscape,
        // otherwise 90, about the centre.
        if (matrixPic != null && matrixPic.getWidth() > matrixPic.getHeight()) {
            Matrix tempMatrix = new Matrix();
            tempMatrix.setRotate(isReverseLandscape ? 270 : 90,
                    ((float) matrixPic.getWidth()) / 2,
                    ((float) matrixPic.getHeight()) / 2);
            try {
                Bitmap temp = Bitmap.createBitmap(matrixPic, 0, 0
                        , matrixPic.getWidth(), matrixPic.getHeight(), tempMatrix, true);
                //recyle matrixPic
                if (temp != matrixPic && !matrixPic.isRecycled()) {
                    matrixPic.recycle();
                }
                matrixPic = temp;
            } catch (OutOfMemoryError outOfMemoryError) {
                LogFacade.errorFormatted(CameraFragment2.TAG, "OutOfMemoryError %s", outOfMemoryError.getMessage());
                outOfMemoryError.printStackTrace();
            }

        }

        int picWidth = matrixPic.getWidth();
        int picHeight = matrixPic.getHeight();
        // The image is scaled so its width equals maxWidth while keeping its aspect ratio; e.g.
        // 3000x4000 with maxWidth 1080 gives ratio 0.36 and 1080x1440. A smaller source is scaled
        // up.
        float ratio = maxWidth * 1.0f / picWidth;
        int scaledWidth = (int) (picWidth * ratio);
        int scaledHeight = (int) (picHeight * ratio);
        Bitmap scaledPic = Bitmap.createScaledBitmap(matrixPic, scaledWidth, scaledHeight, true);

        //recyle pic to save memory
        if (scaledPic != matrixPic && !matrixPic.isRecycled()) {
            matrixPic.recycle();
        }

        if (needCrop) {
            int picRealWidth = picWidth;
            int picRealHeight = picHeight;
            picRealWidth = scaledPic.getWidth();
            picRealHeight = scaledPic.getHeight();

            int surfaceRealWidth = surfaceView.getWidth();
            int surfaceRealHeight = surfaceView.getHeight();
            double picRatio = picRealWidth * 1.0f / picRealHeight * 1.0f;
            double surfaceViewRatio = surfaceRealWidth * 1.0f / surfaceRealHeight;
            LogFacade.debugFormatted(CameraFragment2.TAG, "save bitmap ratio compare %s, %s", picRatio, surfaceViewRatio);


            float picViewRatio = 1f;
            // The view-to-bitmap factor comes from the side that fills the preview. E.g. a
            // 1080x1440 bitmap (0.75) in a 1080x2160 surface (0.5) uses heights, 1440/2160 ≈
            // 0.667.
            if (surfaceViewRatio < picRatio) {
                // 纵向截
                picViewRatio = picRealHeight * 1.0f / surfaceView.getHeight();
            } else {
                // 横向截
                picViewRatio = picRealWidth * 1.0f / surfaceView.getWidth();
            }

            // View positions are made relative to the surface's top-left, then converted to bitmap
            // pixels; e.g. a view 300 px below the surface top becomes a crop top of 200. The
            // rectangle must lie inside scaledPic or createBitmap throws IllegalArgumentException.
            float cropLeftPos = (leftViewPos - surfaceView.getLeft()) * picViewRatio;
            float cropTopPos = (topViewPos - surfaceView.getTop()) * picViewRatio;
            float cropNewW = viewW * picViewRatio;
            float cropNewH = viewH * picViewRatio;
            if (needCrop) {
                //开始Crop
                Bitmap rtBmp = Bitmap.createBitmap(scaledPic, (int) cropLeftPos, (int) cropTopPos,
                        (int) cropNewW, (int) cropNewH,
                        new Matrix(), false);
                if (rtBmp != null) {
                    LogFacade.debugFormatted(CameraFragment2.TAG, "after crop %s, %s", rtBmp.getWidth(), rtBmp.getHeight());
                }

                //recyle scaledPic to save memory
                if (rtBmp != scaledPic && !scaledPic.isRecycled()) {
                    scaledPic.recycle();
                }
                scaledPic = rtBmp;
            }
        }

        return scaledPic;
    }

    static public void compressBitmapToFile(Bitmap pic, File file) {
        FileOutputStream fileOutputStream = null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        pic.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;


        // The camera path uses a fixed 200 KB cap with the same 10-step quality descent and floor
        // of 10 as compressImageUri.
        final int NEED_COMPRESS_IMAGE_SIZE = 200;
        while (baos.toByteArray().length / 1024 > NEED_COMPRESS_IMAGE_SIZE) {
            baos.reset();
            quality -= 10;
            if (quality < 11) {
                pic.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                break;
            }
            pic.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        try {

            // FileOutputStream overwrites any existing content at this path.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(baos.toByteArray());

            fileOutputStream.flush();

        } catch (IOException ioException) {
            ioException.printStackTrace();
            LogFacade.errorFormatted(CameraFragment2.TAG, "compressImageToFile %s", ioException.getMessage());
        } finally {
            try {
                baos.close();
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                LogFacade.errorFormatted(CameraFragment2.TAG, "finally compressImageToFile %s", e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates an empty MediaStore image row and returns its URI for the caller to write into, or
     * null if the insert fails.
     */
    public static Uri insertImageToMediaStore(Context context) {
        String state = Environment.getExternalStorageState();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + timeStamp);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // DATE_TAKEN is stored as epoch milliseconds, the same value that names the image.
        values.put(MediaStore.MediaColumns.DATE_TAKEN, timeStamp);

        // With external storage mounted, the row goes to DCIM/Camera in the external collection;
        // otherwise it goes to the internal collection with no relative path.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // external space
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");

            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
    }


}
