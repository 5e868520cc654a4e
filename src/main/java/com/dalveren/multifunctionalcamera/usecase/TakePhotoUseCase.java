/*
 * Takes one photo per resume call and saves it as a full-size JPEG plus a thumbnail, then reports
 * the outcome through the function's listener. The takingAction flag keeps captures from
 * overlapping: resume sets it and starts a five-second timeout, and it is cleared on save, on
 * error, on attach or detach, and when the camera opens. When the picture arrives, onPictureTaken
 * cancels the timeout and hands rotation, decoding, scaling and JPEG compression to a
 * WorkerHandler task. If the timeout fires first, a reason-4 CameraException goes through the same
 * listener and is reported as an error. A picture that arrives later is ignored because the flag
 * is already cleared. resume does nothing until the view reports it is opened.
 */
package com.dalveren.multifunctionalcamera.usecase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.internal.WorkerHandler;
import com.otaliastudios.cameraview.size.Size;
import com.dalveren.multifunctionalcamera.FunctionalCameraView;
import com.dalveren.multifunctionalcamera.function.TakePhotoFunction;
import com.dalveren.multifunctionalcamera.state.ReadyState;
import com.dalveren.multifunctionalcamera.utils.BitmapUtils2;
import com.dalveren.multifunctionalcamera.utils.FileUtils2;
import com.dalveren.multifunctionalcamera.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class TakePhotoUseCase extends UseCase<TakePhotoFunction> implements ReadyState {

    @NonNull
    private CameraListener cameraListener = new PhotoListener();
    /**
     * Atomic because the save task clears it on the WorkerHandler thread, while listener callbacks
     * and resume read it.
     */
    private AtomicBoolean takingAction = new AtomicBoolean(false);

    /**
     * The interval equals the total, so only onFinish matters: it fires five seconds after start
     * unless it is cancelled first.
     */
    private CountDownTimer timeoutTimer = new CountDownTimer(5000L, 5000L) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Routed through the listener so that the reason-4 branch of onCameraError clears
            // takingAction and notifies the callback, just as a real camera error would.
            cameraListener.onCameraError(new CameraException(4));
        }
    };

    public TakePhotoUseCase(TakePhotoFunction photoFunction) {
        super(photoFunction);
    }

    /**
     * Logs each change with a label naming where it came from.
     */
    private void setTakingAction(boolean value, String from) {
        Log.d("multifunctionalcamera","takingAction = " + value + ", from "+from);
        takingAction.set(value);
    }

    @Override
    protected void onAttach(@NonNull CameraView cameraView) {
        super.onAttach(cameraView);
        cameraView.addCameraListener(cameraListener);
        setTakingAction(false, "onBind");
    }

    @Override
    protected void onDetach() {
        if (cameraView != null) {
            cameraView.removeCameraListener(cameraListener);
        }
        setTakingAction(false, "onUnBind");
        // Cancelled here so that a pending timeout cannot report an error after detaching.
        timeoutTimer.cancel();
        super.onDetach();
    }

    @Override
    public void resume() {
        // With a closed or missing view, the call is a no-op and no timeout starts.
        if (cameraView != null && cameraView.isOpened()) {
            if (!isTakingAction()) {
                setTakingAction(true, "takeAction");
                // The timeout starts before takePicture, so it also covers a capture that never
                // calls back.
                timeoutTimer.start();
                cameraView.takePicture();
            }
        }
    }

    public boolean isTakingAction() {
        return takingAction.get();
    }

    private class PhotoListener extends CameraListener {

        /**
         * Captured once when the listener is built. A null callback still lets the flag be
         * cleared, with no notification.
         */
        TakePhotoFunction.TakePhotoListener callback = function.getListener();

        /**
         * Wraps the user callback so that every save result or save error first clears
         * takingAction, which lets the next resume take a picture.
         */
        private TakePhotoFunction.TakePhotoListener forwardingCallback = new TakePhotoFunction.TakePhotoListener() {

            @Override
            public void onPhotoSaved(File photo, File thumbnail) {
                setTakingAction(false, "onPhotoTaken");
                if (callback != null) {
                    callback.onPhotoSaved(photo, thumbnail);
                }
            }

            @Override
            public void onError(@NonNull CameraException exception) {
                setTakingAction(false, "onPhotoError");
                if (callback != null) {
                    callback.onError(exception);
                }
            }

        };

        @Override
        public void onCameraClosed() {
            // Only the timeout is cancelled here; takingAction stays set until onCameraOpened
            // clears it.
            timeoutTimer.cancel();
        }

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            exception.printStackTrace();
            // Other errors, and errors while no capture is pending, are only printed.
            if (cameraView != null && takingAction.get() && exception.getReason() == 4) {
                timeoutTimer.cancel();
                forwardingCallback.onError(exception);
                FunctionalCameraView.LOGGER.e(exception);
            }
        }

        @Override
        public void onCameraOpened(@NonNull CameraOptions options) {
            // Clears the flag on reopen, so a capture cut short by a close does not block the next
            // one.
            setTakingAction(false, "onCameraOpen");
        }

        @Override
        public void onPictureTaken(@NonNull final PictureResult result) {
            // Ignores pictures that resume did not request, and pictures that arrive after the
            // timeout has cleared the flag.
            if (cameraView != null && takingAction.get()) {
                timeoutTimer.cancel();
                final Context appContext = cameraView.getContext().getApplicationContext();

                savePhoto(appContext, result);
            }
        }

        private void savePhoto(final Context context, final PictureResult result) {
            // Both paths are fixed before the background task runs. The thumbnail goes in the same
            // folder with a "Temp_thumb_" prefix.
            final File file = FileUtils2.createTempFile(context, function.file);
            final File thumbnailFile = FileUtils2.createThumbnailFile(file);

            WorkerHandler.execute(new Runnable() {
                @Override
                public void run() {
                    FunctionalCameraView.LOGGER.w("Saving photo to file...");
                    // Computed once and applied to both outputs, so the photo and the thumbnail
                    // get the same orientation.
                    int correctionDegrees = computeRotation(function.preferOrientation, result);

                    // First bound: maxWidth, else height, else unbounded. Second bound: maxHeight,
                    // else width. Quality: thumbnailQuality, else quality, else 100. For example,
                    // maxWidth 0 and height 800 give a first bound of 800.
                    File thumbnail = writeToFile2(
                            function.maxWidth > 0 ? function.maxWidth : function.height > 0 ? function.height : Integer.MAX_VALUE,
                            function.maxHeight > 0 ? function.maxHeight : function.width > 0 ? function.width : Integer.MAX_VALUE,
                            function.thumbnailQuality > 0 ? function.thumbnailQuality : function.quality > 0 ? function.quality : 100,
                            result, thumbnailFile, correctionDegrees);

                    // Non-positive dimensions mean unbounded, and a non-positive quality becomes
                    // 100.
                    File photo = writeToFile2(
                            function.height > 0 ? function.height : Integer.MAX_VALUE,
                            function.width > 0 ? function.width : Integer.MAX_VALUE,
                            function.quality > 0 ? function.quality : 100,
                            result, file, correctionDegrees);

                    // Success depends only on the main photo; if only the thumbnail failed,
                    // onPhotoSaved gets a null thumbnail.
                    if (photo != null) {
                        forwardingCallback.onPhotoSaved(photo, thumbnail);
                    } else {
                        // Reported directly through forwardingCallback, so it does not depend on
                        // the timeout.
                        forwardingCallback.onError(new CameraException(4));
                    }
                }
            });
        }

        // Returns -1 when the decoder should take the rotation from the EXIF data.
        private int computeRotation(TakePhotoFunction.PreferOrientation preferOrientation, final PictureResult result) {

            Size size = result.getSize();
            int correctionDegrees = result.getRotation();
            switch (correctionDegrees) {
                case 0:
                    // Example: rotation 0 with a 3000x4000 size and a LANDSCAPE preference gives
                    // 270; with any other preference, EXIF decides.
                    if (size.getWidth() < size.getHeight()) {
                        correctionDegrees = preferOrientation == TakePhotoFunction.PreferOrientation.LANDSCAPE ? 270 : -1;
                    } else if (size.getWidth() > size.getHeight()) {
                        correctionDegrees = preferOrientation == TakePhotoFunction.PreferOrientation.PORTRAIT ? 90 : -1;
                    } else {
                        correctionDegrees = -1;
                    }
                    break;

                case 180:
                    // With a PORTRAIT preference the result is 90; otherwise EXIF decides.
                    correctionDegrees = preferOrientation == TakePhotoFunction.PreferOrientation.PORTRAIT ? 90 : -1;
                    break;

                case 90:
                case 270:
                    // Returning 0 makes decodeBitmap2 skip the transform entirely; non-LANDSCAPE
                    // preferences let EXIF decide.
                    if (preferOrientation == TakePhotoFunction.PreferOrientation.LANDSCAPE) {
                        correctionDegrees = 0;
                    } else {
                        correctionDegrees = -1;
                    }
                    break;

                default:
                    // Any angle other than 0, 90, 180 or 270 falls back to EXIF.
                    correctionDegrees = -1;
            }

            return correctionDegrees;
        }

        /**
         * Returns the written file, or null when decoding yields no bitmap or any exception is
         * thrown, including one from opening the stream.
         */
        private File writeToFile2(int height, int width, int quality, PictureResult result, File file, int rotation) {
            FileOutputStream stream = null;
            try {
                FunctionalCameraView.LOGGER.w("writeToFile(): ", height, width, quality, rotation);
                // The first bound is passed as the decoder's width and the second as its height.
                Bitmap bitmap = BitmapUtils2.decodeBitmap2(
                        result.getData(),
                        height,
                        width,
                        new BitmapFactory.Options(), rotation);
                if (bitmap == null) {
                    return null;
                }

                Bitmap scaled = BitmapUtils2.scaleToFit(bitmap, height, width);
                // The decoded bitmap is recycled only when scaling produced a new object, because
                // createScaledBitmap can return its source.
                if (scaled != bitmap) bitmap.recycle();

                stream = new FileOutputStream(file);

                scaled.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                // The bitmap is freed once its JPEG bytes are written to the stream.
                scaled.recycle();
                return file;
            } catch (Exception e) {
                FunctionalCameraView.LOGGER.e("Error in TakePhotoUseCase.writeToFile(): ", e);
                return null;
            } finally {
                // Runs on every path. The stream is null when failure happened before it was
                // opened.
                IoUtils.closeQuietly(stream);

            }
        }
    }
}
