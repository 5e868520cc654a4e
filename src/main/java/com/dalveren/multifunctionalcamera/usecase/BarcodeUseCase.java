/*
 * Scans preview frames for QR codes and other barcodes with a ZBar ImageScanner and reports the
 * decoded strings on the main thread. Attaching registers a frame processor with the CameraView.
 * Frames are scanned only after resume sets the running flag. The first frame that yields any code
 * clears the flag, so scanning stops until resume is called again. Detaching removes the
 * processor.
 */
package com.dalveren.multifunctionalcamera.usecase;

import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.dalveren.multifunctionalcamera.frameprocessor.BaseFrameProcessor;
import com.dalveren.multifunctionalcamera.frameprocessor.FrameData;
import com.dalveren.multifunctionalcamera.function.BarcodeFunction;
import com.dalveren.multifunctionalcamera.state.CameraStateListener;
import com.yanzhenjie.zbar.Image;
import com.yanzhenjie.zbar.ImageScanner;
import com.yanzhenjie.zbar.Symbol;
import com.yanzhenjie.zbar.SymbolSet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BarcodeUseCase extends UseCase<BarcodeFunction> implements CameraStateListener {
    private FrameProcessor frameProcessor = new BarcodeFrameProcessor();
    private ImageScanner scanner = new ImageScanner();
    /**
     * Starts false, so no frame is scanned until resume; shared between the frame callback,
     * resume, pause and scanFrame.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    public BarcodeUseCase(BarcodeFunction function) {
        super(function);
        // X and Y scan density for all symbol types
        scanner.setConfig(0, 256, 1);
        scanner.setConfig(0, 257, 1);
    }

    @Override
    public void pause() {
        // Does nothing before attach, because cameraView is still null then.
        if (cameraView != null && this.running.get()) {
            this.running.set(false);
        }
    }

    @Override
    protected void onAttach(CameraView cameraView) {
        super.onAttach(cameraView);
        cameraView.addFrameProcessor(frameProcessor);
    }

    @Override
    protected void onDetach() {
        // Removes the processor while cameraView is still set; the base class clears it
        // afterwards.
        if (cameraView != null) {
            cameraView.removeFrameProcessor(frameProcessor);
        }

        super.onDetach();
    }

    @Override
    public void resume() {
        // Only sets the flag, and is a no-op without attach, so resume must follow attach.
        if (cameraView != null && !this.running.get()) {
            this.running.set(true);
        }
    }

    private class BarcodeFrameProcessor extends BaseFrameProcessor {

        /**
         * Read once when the use case is constructed, after UseCase has set function. The
         * processor keeps this listener strongly, and a listener set on the function later is not
         * seen.
         */
        private BarcodeFunction.BarcodeListener listener = function.getListener();
        private Handler handler = new Handler(Looper.getMainLooper());

        private BarcodeUseCase getOuter() {
            return BarcodeUseCase.this;
        }

        private void notifyCodes(final List<String> qrCodes, final List<String> barcodes) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked on the main thread when the post runs, so results found just before
                    // detach are dropped.
                    if (getOuter().cameraView == null || listener == null) {
                        return;
                    }
                    listener.onCodesDetected(qrCodes, barcodes);
                }
            });
        }

        private void scanFrame(FrameData data) {
            YuvImage yuv = new YuvImage(data.data, data.format, data.size.getWidth(), data.size.getHeight(), null);
            // Tagging the NV21 bytes as Y800 lets ZBar read the leading width times height
            // luminance bytes as a greyscale image; for 640x480 that is the first 307,200 bytes.
            Image barcode = new Image(yuv.getWidth(), yuv.getHeight(), "Y800");
            byte[] out = yuv.getYuvData();
            barcode.setData(out);

            // Zero means no symbol was found in this frame, so running stays true and the next
            // frame is scanned.
            int result = scanner.scanImage(barcode);
            if (result == 0) {
                return;
            }
            final SymbolSet syms = scanner.getResults();
            List<String> qrCodes = new ArrayList<>();
            List<String> barcodes = new ArrayList<>();
            for (Symbol symbol : syms) {
                String code = symbol.getData();
                // Symbols with null data are skipped, so a frame can decode symbols yet report
                // nothing.
                if (code == null) continue;
                int type = symbol.getType();
                if (type == Symbol.QRCODE) qrCodes.add(code);
                else barcodes.add(code);
            }

            // When every symbol was skipped, running stays true and scanning continues.
            if (qrCodes.size() == 0 && barcodes.size() == 0) return;

            // Clearing the flag before posting makes later frames return early until resume is
            // called again.
            running.set(false);
            notifyCodes(qrCodes, barcodes);
        }

        @Override
        public void onFrameData(FrameData data) {
            if (!running.get()) {
                return;
            }

            // An exception from one frame is printed and swallowed, leaving running unchanged, so
            // the next frame is tried.
            try {
                scanFrame(data);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
